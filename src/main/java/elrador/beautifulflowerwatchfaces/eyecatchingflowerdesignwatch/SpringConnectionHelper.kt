package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.wearable.intent.RemoteIntent
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity

/**
 * The phone's link to the watch (the activity's installationHelper, getWatchManager() in Java):
 * checkWatch finds the connected nodes and the nodes that have the watch app
 * (SpringConnectionHelperRunnable kind 0, then SpringConnectionHelperCompleteListener), which set
 * the activity's connected and installed flags through the listener; INSTALL opens the store on
 * the watches that lack the app.
 */
class SpringConnectionHelper(val activity: SpringBaseActivity) {
    lateinit var mGoogleApiClient: GoogleApiClient
    lateinit var listener: WearableConnectionListener
    var allConnectedNodes: List<Node>? = null
    var wearNodesWithApp: Set<Node>? = null

    /** Starts the check off the main thread; the flags change when the lookups answer. */
    fun checkWatch(activity: SpringBaseActivity, listener: WearableConnectionListener) {
        this.listener = listener
        mGoogleApiClient = GoogleApiClient.Builder(activity).addApi(Wearable.API).build()
        mGoogleApiClient.connect()
        Thread(SpringConnectionHelperRunnable(0, this, listener)).start()
    }

    fun verifyNodeAndUpdateUI() {
        activity.log("app", "verifyNodeAndUpdateUI: connected " + activity.isWatchConnected +
                ", installed " + activity.isWatchAppInstalled + ", nodes " + allConnectedNodes?.size +
                ", nodes with the app " + wearNodesWithApp?.size)
    }

    /** Opens this app's store page on every connected watch that lacks the app. */
    fun openPlayStoreOnWearDevicesWithoutApp() {
        val intent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("market://details?id=" + activity.packageName))
        for (node in allConnectedNodes.orEmpty() - wearNodesWithApp.orEmpty()) {
            RemoteIntent.startRemoteActivity(activity, intent,
                SpringConnectionHelperResultReceiver(this, Handler(Looper.getMainLooper())), node.id)
        }
    }

    companion object {
        /** The capability the watch app declares (res/values/wear.xml). */
        const val CAPABILITY_WEAR_APP = "spring_watch_face_app"
    }
}
