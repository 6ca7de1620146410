/*
 * Handles completion of the two Wear lookups started by SpringConnectionHelperRunnable. Kind 0
 * handles the connected-nodes task, and any other kind handles the CAPABILITY_WEAR_APP capability
 * task. A successful branch stores its list on the shared helper, reports state to helper.listener
 * and calls verifyNodeAndUpdateUI. The capability branch reads allConnectedNodes, which may still
 * be null if the node lookup has not finished.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node as zzhg

class SpringConnectionHelperCompleteListener<T>(
    private val helper: SpringConnectionHelper,
    private val kind: Int
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (kind) {
            0 -> {
                if (task.isSuccessful) {
                    helper.activity.log("app", "ConnectedNodes request succeeded.")
                    val result = task.result as List<zzhg>?
                    helper.allConnectedNodes = result
                    if (result != null) {
                        for (node in result) {
                            // isWearConnected is called once per node, so three connected nodes
                            // give three calls and an empty list gives none.
                            helper.listener.isWearConnected()
                            helper.activity.log("app", "onComplete: allConnectedNodes " + node.displayName)
                        }
                    }
                    helper.verifyNodeAndUpdateUI()
                } else {
                    helper.activity.log("app", "ConnectedNodes request failed to return any results.")
                }
            }
            else -> {
                if (task.isSuccessful) {
                    helper.activity.log("app", "Capability request succeeded.")
                    val nodes = (task.result as CapabilityInfo).nodes
                    helper.wearNodesWithApp = nodes
                    val activity = helper.activity
                    activity.log("app", "wearNodesWithApp:" + nodes!!.size)
                    // If any node has the app, the watch counts as connected and installed.
                    // Otherwise an empty node list means not connected, a non-empty list means
                    // connected without the app, and a node list not yet stored means only not
                    // installed.
                    if (!helper.wearNodesWithApp!!.isEmpty()) {
                        helper.listener.isWearConnected()
                        helper.listener.isWearAppInstalled(true)
                    } else {
                        val allNodes = helper.allConnectedNodes
                        if (allNodes != null) {
                            activity.log("app", "allConnectedNodes:" + allNodes.size)
                            if (helper.allConnectedNodes!!.isEmpty()) {
                                helper.listener.isWearConnected(false)
                            } else {
                                helper.listener.isWearConnected()
                                helper.listener.isWearAppInstalled(false)
                            }
                        } else {
                            helper.listener.isWearAppInstalled(false)
                        }
                    }
                    helper.verifyNodeAndUpdateUI()
                } else {
                    helper.activity.log("app", "Capability request failed to return any results.")
                }
            }
        }
        // Runs for both kinds, on success or failure; the runnable sets lookupsLeft to 2 before
        // starting the two tasks.
        helper.lookupAnswered()
    }
}
