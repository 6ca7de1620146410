/*
 * Shows a list of watch-face urls in a recycler view with one url marked as selected, and asks
 * through an exit dialog before leaving. onCreate reads the list and selected url from the
 * launching intent, reverses the list when the stored preference asks for it, then hands both to
 * the adapter and animates the first layout. The back key and the matching menu item both run
 * onBackPressed.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity

import app.watchface.SeeAllWatchFacesAdapter
import app.ads.AdManager
import exit.ExitCallback
import exitdialog.ExitDialogBuilder as ExitDialog
import app.nativeads.NativeAdRenderer as AdRequest
import common.AppPreferences as PrefsStore
import callbacks.ActivityCallback as ClickListener
import databinding.SpringSeeAllBinding

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.appcompat.app.AppCompatActivity

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R

class SpringSeeAllWatchFacesActivity : AppCompatActivity() {
    lateinit var binding: SpringSeeAllBinding
    lateinit var adapter: SeeAllWatchFacesAdapter
    lateinit var context: SpringSeeAllWatchFacesActivity
    @JvmField
    var urlList: ArrayList<String> = arrayListOf()
    lateinit var selectedUrl: String
    lateinit var sharedPreferences: PrefsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpringSeeAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdManager.showSeeAllAd(this, AdRequest(this, binding.adContainer, this, 9))
        context = this
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        sharedPreferences = PrefsStore(this)
        // The launching intent must supply url_list as a string array list.
        urlList = intent.getStringArrayListExtra("url_list") as ArrayList<String>
        // The list is reversed before it reaches the adapter, so the adapter sees only the
        // reversed order.
        if ((sharedPreferences.isReverseOrder())){
            urlList.reverse()
        }
        val selectedPosition: Int = intent.getIntExtra("selected_pos", 0)
        // A selected_url extra is required; the non-null assertion throws if it is absent.
        selectedUrl = intent.getStringExtra("selected_url")!!
        adapter = SeeAllWatchFacesAdapter(
            context,
            selectedUrl,
            urlList,
            ClickListener(this, 3)
        )

        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layer_animation)
        binding.recyclerView.layoutAnimation = controller
        adapter.paths = urlList
        // The animation is scheduled before the adapter is attached, so it plays when the items
        // first lay out.
        binding.recyclerView.scheduleLayoutAnimation()
        binding.recyclerView.adapter = adapter
        adapter.selectedPath = selectedUrl
        adapter.refresh()
    }

    override fun onBackPressed() {
        val exitDialog: ExitDialog = ExitDialog(this, ExitCallback(this))
        // The dialog is tinted with the spring theme colour, white text and spring rounded buttons
        // before it may be shown.
        var color = exitDialog.context.resources.getColor(R.color.spring_primary_color)
        exitDialog.cardView.setCardBackgroundColor(color)
        exitDialog.titleView.setTextColor(Color.WHITE)
        exitDialog.setButtonTextColor(Color.WHITE)
        exitDialog.leftButton.background =
            exitDialog.context.resources.getDrawable(R.drawable.spring_rounded_button, null)
        exitDialog.rightButton.background =
            exitDialog.context.resources.getDrawable(R.drawable.spring_rounded_button, null)
        exitDialog.setButtonColor(Color.GRAY)

        // Leave directly when the dialog is not shown
        if (!(exitDialog.showIfNeeded(this, true))){
            // The caller receives RESULT_CANCELED with an empty intent.
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This id runs the same exit-dialog flow as the back key, and the superclass result is
        // returned in every case.
        if (item.itemId == 16908332) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
