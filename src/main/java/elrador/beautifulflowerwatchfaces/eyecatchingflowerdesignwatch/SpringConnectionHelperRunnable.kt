/*
 * Runs one of three blocking Wear jobs, chosen by kind. Kind 0 checks for connected nodes; if
 * there are any, it resets the activity's installationHelper and starts the capability and
 * connected-node lookups that SpringConnectionHelperCompleteListener handles, and if there are
 * none it marks the watch disconnected. Kind 1 sends a caller-supplied string, and any other kind
 * sends the text "info dialog"; both go to the first connected node on REPLY_PATH and then
 * disconnect the client. Every branch blocks on await(), so run() needs a worker thread.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import com.google.android.gms.common.api.GoogleApiClient as zabe
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service.SpringBGWearableListenerService

class SpringConnectionHelperRunnable(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val  helper = first as SpringConnectionHelper
                val arg = second as WearableConnectionListener
                val googleApiClient = helper.mGoogleApiClient
                // Blocks until the node list arrives; the list only decides whether the lookups
                // start.
                val connectedNodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await().nodes
                val activity = arg.activity
                if (!connectedNodes.isEmpty()){
                    // State is reset on activity.installationHelper, not on the helper passed as
                    // first, and the new listener replaces the old one before any result arrives.
                    val installationHelper = activity.installationHelper!!
                    val newListener = WearableConnectionListener(activity)
                    installationHelper.wearNodesWithApp = null
                    installationHelper.allConnectedNodes = null
                    installationHelper.listener = newListener
                    // Two, matching the two completion listeners launched below, each of which
                    // calls lookupAnswered once.
                    installationHelper.lookupsLeft = 2
                    // Capability lookup and connected-node lookup run side by side on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        launch {
                            // FILTER_ALL returns every node advertising the capability, reachable
                            // or not; its result goes to the listener's capability branch.
                            Wearable.getCapabilityClient(installationHelper.activity).getCapability(SpringConnectionHelper.CAPABILITY_WEAR_APP, CapabilityClient.FILTER_ALL)
                                .addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                                    SpringConnectionHelperCompleteListener(installationHelper, 1))
                        }
                        launch {
                            val helperActivity = installationHelper.activity
                            helperActivity.log("app", "findAllWearDevices")
                            Wearable.getNodeClient(helperActivity).connectedNodes
                                .addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                                    SpringConnectionHelperCompleteListener(installationHelper, 0))
                        }
                    }
                }else{
                    activity.isWatchConnected = false
                    // No lookups run in this case, so lookupAnswered is posted to the UI thread
                    // directly.
                    activity.runOnUiThread(helper::lookupAnswered)
                }
            }
            1 -> {
                val googleApiClient = first as zabe
                googleApiClient.blockingConnect(TimeUnit.MILLISECONDS)
                val connectedNodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await().nodes
                if (!connectedNodes.isEmpty()){
                    // The payload is the current element of the shared Ref, encoded as UTF-8.
                    val bytes = (second as Ref.ObjectRef<String>).element.toByteArray(Charsets.UTF_8)
                    // Only the first node in the list receives the message, even when several are
                    // connected.
                    Wearable.MessageApi.sendMessage(googleApiClient, connectedNodes[0].id, SpringBGWearableListenerService.REPLY_PATH, bytes).await()
                }
                // Disconnects whether or not a node was found.
                googleApiClient.disconnect()
            }
            else -> {
                val  googleApiClient = first as zabe
                val listen = second as SpringBGWearableListenerService
                val  infoString = "info dialog"
                googleApiClient.blockingConnect(TimeUnit.MILLISECONDS)
                val connectedNodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await().nodes
                if (!connectedNodes.isEmpty()){
                    val jsonData = infoString.toByteArray(Charsets.UTF_8)
                    val pendingResult = Wearable.MessageApi.sendMessage(googleApiClient, connectedNodes[0].id, SpringBGWearableListenerService.REPLY_PATH, jsonData).await()
                    // The send status only changes the log line; a failed send is not retried.
                    if (pendingResult.status.isSuccess){
                        listen.log("common", "getRunningServices received Message: {info dialog} sent to: " +connectedNodes[0].displayName)
                    }else{
                        listen.log("common", "getRunningServices received ERROR: failed to send Message:")
                    }
                }else{
                    listen.toast("Wear OS Watch not connected")
                }
                googleApiClient.disconnect()
            }
        }
    }
}
