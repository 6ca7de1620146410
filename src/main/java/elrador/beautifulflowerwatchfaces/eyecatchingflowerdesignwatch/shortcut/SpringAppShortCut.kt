/*
 * Keeps four corner shortcuts for a watch face: the shortcut number each corner holds and a touch
 * area per corner. getCurrentValue needs sharedPreferences set first, and executeShortcut needs
 * context set. getShortCutType turns a shortcut number into its label.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.toast

class SpringAppShortCut {

    lateinit var mShortcutTLeft: SpringCheckInteractiveArea
    lateinit var mShortcutTRight: SpringCheckInteractiveArea
    lateinit var mShortcutBLeft: SpringCheckInteractiveArea
    lateinit var mShortcutBRight: SpringCheckInteractiveArea
    var mInteractiveAreas = HashMap<String?, SpringCheckInteractiveArea>()
    var mScale = 0f
    var mIsRound: Boolean = false

    var context: Context? = null
    var mType: Int = 0

    var topLeft: Int = 0
    var topRight: Int = 0
    var bottomLeft: Int = 0
    var bottomRight: Int = 0

    var sharedPreferences: SharedPreferences? = null

    /**
     * Builds an explicit ACTION_MAIN intent for the given component. NEW_TASK lets a context that
     * is not an activity start it. If startActivity throws, for example when that app is missing,
     * a toast appears instead of a crash.
     */
    fun executeShortcut(packageName: String, className: String) {
        val mContext = context
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.component = ComponentName(packageName, className)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            mContext!!.startActivity(intent)
        } catch (e: Exception) {
            toast(mContext!!,"app not installed")
        }

    }

    fun getCurrentValue(){
        val preferences = sharedPreferences
        // With nothing stored, the corners default to shortcuts 1, 2, 3 and 4 in clockwise order
        // from top left.
        topLeft = preferences!!.getInt("tl_position",1)
        topRight = preferences!!.getInt("tr_position",2)
        bottomLeft = preferences!!.getInt("bl_position",3)
        bottomRight = preferences!!.getInt("br_position",4)
    }

    companion object {

        @JvmStatic
        fun getShortCutType(i: Int): String {

            var shortcutName = ""

            // Numbers outside 1 to 10 match no branch, so the empty initial name is returned.
            when (i) {
                1 -> shortcutName = "     ALARM"
                2 -> shortcutName = "   CALENDAR"
                3 -> shortcutName = " FIND.PHONE"
                4 -> shortcutName = "     FLASH"
                5 -> shortcutName = "     G.MAPS"
                6 -> shortcutName = "     G.PLAY"
                7 -> shortcutName = "   SETTINGS"
                8 -> shortcutName = "  STOPWATCH"
                9 -> shortcutName = "     TIMER"
                10 -> shortcutName = " TRANSLATE"

            }
            return shortcutName
        }
    }
}
