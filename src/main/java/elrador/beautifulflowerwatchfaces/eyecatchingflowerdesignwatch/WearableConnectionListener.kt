/*
 * Turns the watch check's answers into the activity's isWatchConnected and isWatchAppInstalled
 * flags, and logs only the negative cases.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity

/**
 * Receives the watch check's answers (SpringConnectionHelperCompleteListener) and keeps the
 * activity's connected and installed flags, which the apply steps read.
 */
class WearableConnectionListener(val activity: SpringBaseActivity) {

    fun isWearConnected(connected: Boolean = true) {
        if (!connected) {
            activity.log("app", "isWearConnected :: false")
        }
        activity.isWatchConnected = connected
    }

    /** A watch with or without the app is a connected watch. */
    fun isWearAppInstalled(installed: Boolean) {
        if (!installed) {
            activity.log("app", "isWearAppInstalled :: false")
        }
        activity.isWatchConnected = true
        activity.isWatchAppInstalled = installed
    }
}
