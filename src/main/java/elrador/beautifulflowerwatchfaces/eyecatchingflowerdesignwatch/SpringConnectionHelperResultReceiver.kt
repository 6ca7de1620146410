/*
 * Turns result codes delivered to this ResultReceiver into user feedback: code 0 is ignored, and
 * code 1 shows a toast saying the watch's Play Store request failed.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class SpringConnectionHelperResultReceiver(private val helper: SpringConnectionHelper, handler: Handler?) : ResultReceiver(
    handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        helper.activity.log("common", "onReceiveResult: $resultCode")
        // Any code other than 0 or 1 throws IllegalStateException.
        when (resultCode) {
            0 -> {}
            1 -> {
                helper.activity.toast("Play Store Request Failed. Wear device(s) may not support Play Store, " +
                                " that is, the Wear device may be version 1.0.")
            }
            else -> throw IllegalStateException("Unexpected result $resultCode")
        }
    }

}
