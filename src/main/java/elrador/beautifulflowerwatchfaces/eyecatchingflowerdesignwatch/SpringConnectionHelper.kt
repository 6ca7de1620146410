/*
 * Checks for a watch on a background thread and lets one apply step wait for that check.
 * checkWatch connects a Wearable client, sets the number of outstanding lookups to one and starts
 * the lookup runnable. Each answer calls lookupAnswered, and when the count reaches zero the step
 * held by waitForCheck runs. The node lists filled by the lookups then decide which watches the
 * store page is sent to.
 */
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
    /**
     * Both lists are null until the lookups fill them, and they are read through orEmpty(), so a
     * missing list counts as empty.
     */
    var allConnectedNodes: List<Node>? = null
    var wearNodesWithApp: Set<Node>? = null
    /** Lookups of the running check that have not answered yet; 0 when no check is running. */
    @Volatile var lookupsLeft = 0
    /**
     * Only one step is held, so a second waitForCheck before the answer replaces the first.
     */
    private var waitingStep: Runnable? = null

    /** Starts the check off the main thread; the flags change when the lookups answer. */
    fun checkWatch(activity: SpringBaseActivity, listener: WearableConnectionListener) {
        this.listener = listener
        // The count is set before the thread starts, so a waitForCheck made right after this call
        // already sees a running check.
        lookupsLeft = 1
        mGoogleApiClient = GoogleApiClient.Builder(activity).addApi(Wearable.API).build()
        // connect() returns at once, and the client finishes connecting in the background.
        mGoogleApiClient.connect()
        Thread(SpringConnectionHelperRunnable(0, this, listener)).start()
    }

    /** Holds an apply step until the running check has answered; false when none is running. */
    fun waitForCheck(step: Runnable): Boolean {
        // With no check running, nothing is stored, and the caller learns this from the false
        // result.
        if (lookupsLeft == 0) return false
        waitingStep = step
        return true
    }

    /** Called on the main thread as each lookup answers; after the last, the held step runs. */
    fun lookupAnswered() {
        // The greater-than-zero test keeps late or extra answers from pushing the count below
        // zero.
        if (lookupsLeft > 0 && --lookupsLeft == 0) {
            val step = waitingStep
            // The field is cleared before the step runs, so a step that waits again keeps its new
            // step instead of having it wiped.
            waitingStep = null
            step?.run()
        }
    }

    fun verifyNodeAndUpdateUI() {
        // This only logs; before the lookups answer, both node counts print as null.
        activity.log("app", "verifyNodeAndUpdateUI: connected " + activity.isWatchConnected +
                ", installed " + activity.isWatchAppInstalled + ", nodes " + allConnectedNodes?.size +
                ", nodes with the app " + wearNodesWithApp?.size)
    }

    /** Opens this app's store page on every connected watch that lacks the app. */
    fun openPlayStoreOnWearDevicesWithoutApp() {
        val intent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("market://details?id=" + activity.packageName))
        // Nodes listed as having the app are subtracted from the connected ones. Before any check
        // answers, both lists are null and no intent is sent.
        for (node in allConnectedNodes.orEmpty() - wearNodesWithApp.orEmpty()) {
            // The result receiver's handler is on the main looper, so its answers arrive on the
            // main thread.
            RemoteIntent.startRemoteActivity(activity, intent,
                SpringConnectionHelperResultReceiver(this, Handler(Looper.getMainLooper())), node.id)
        }
    }

    companion object {
        /** The capability the watch app declares (res/values/wear.xml). */
        const val CAPABILITY_WEAR_APP = "spring_watch_face_app"
    }
}
