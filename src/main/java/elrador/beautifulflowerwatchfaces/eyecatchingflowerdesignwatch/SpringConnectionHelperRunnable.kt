package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.internal.zzam
import com.google.android.gms.wearable.internal.zzar
import com.google.android.gms.wearable.internal.zzfy
import com.google.android.gms.wearable.internal.zzgc
import com.google.android.gms.wearable.internal.zzgs
import com.google.android.gms.wearable.internal.zzgt
import com.google.android.gms.wearable.internal.zzz
import com.google.android.gms.wearable.zzj
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service.SpringBGWearableListenerService

/**
 * Runs one of three jobs chosen by kind; first and second must match that kind's expected types,
 * or the casts in run throw ClassCastException.
 */
class SpringConnectionHelperRunnable(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Runnable {
    /**
     * Every branch blocks on await, so run this off the main thread.
     */
    override fun run() {
        when (kind) {
            // Kind 0: first is a SpringConnectionHelper, second a WearableConnectionListener.
            0 -> {
                val  helper = first as SpringConnectionHelper
                val arg = second as WearableConnectionListener
                val googleApiClient = helper.mGoogleApiClient
                val connectedNodes = (googleApiClient.enqueue(zzgs(googleApiClient)).await() as zzgt).zzb
                val activity = arg.activity
                // With no connected nodes, neither lookup starts and the activity is marked
                // unconnected.
                if (!connectedNodes.isEmpty()){
                    val installationHelper = activity.installationHelper!!
                    val newListener = WearableConnectionListener(activity)
                    // Clear earlier results before the two lookups start, so the capability
                    // callback cannot mix in a stale node list; null means that result has not
                    // arrived.
                    installationHelper.wearNodesWithApp = null
                    installationHelper.allConnectedNodes = null
                    installationHelper.listener = newListener
                    // Capability lookup and connected-node lookup run side by side on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        launch {
                            val api: GoogleApi<*> = zzar(installationHelper.activity, GoogleApi.Settings.DEFAULT_SETTINGS)
                            val apiClient = api.zai
                            val capabilityCall = zzz(apiClient, 0)
                            apiClient.zaa.zad(0, capabilityCall)
                            PendingResultUtil.toTask(capabilityCall, zzam.zza)
                                .addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                                    SpringConnectionHelperCompleteListener(installationHelper, 1))
                        }
                        launch {
                            val helperActivity = installationHelper.activity
                            helperActivity.log("app", "findAllWearDevices")
                            val api: GoogleApi<*> = zzar(helperActivity, zzj.API, Wearable.WearableOptions.zza,
                                GoogleApi.Settings.DEFAULT_SETTINGS)
                            val apiClient = api.zai
                            val nodesCall = zzgs(apiClient)
                            apiClient.zaa.zad(0, nodesCall)
                            PendingResultUtil.toTask(nodesCall, zzam.`zza$2`)
                                .addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                                    SpringConnectionHelperCompleteListener(installationHelper, 0))
                        }
                    }
                }else{
                    activity.isWatchConnect = false
                }
            }
            // Kind 1: first is a zabe, second holds the string sent as UTF-8 bytes.
            1 -> {
                val googleApiClient = first as zabe
                googleApiClient.blockingConnect(TimeUnit.MILLISECONDS)
                val connectedNodes = (googleApiClient.enqueue(zzgs(googleApiClient)).await() as zzgt).zzb
                // Only the first node gets the message; an empty list sends nothing.
                if (!connectedNodes.isEmpty()){
                    val bytes = (second as Ref.ObjectRef<String>).element.toByteArray(Charsets.UTF_8)
                    googleApiClient.enqueue(zzfy(googleApiClient, connectedNodes[0].zza, bytes)).await()
                }
                // Disconnect runs whether or not anything was sent.
                googleApiClient.disconnect()
            }
            else -> {
                // Any other kind: first is a zabe, second the service used for logging and toasts.
                val  googleApiClient = first as zabe
                val listen = second as SpringBGWearableListenerService
                val  infoString = "info dialog"
                googleApiClient.blockingConnect(TimeUnit.MILLISECONDS)
                val connectedNodes = (googleApiClient.enqueue(zzgs(googleApiClient)).await() as zzgt).zzb
                if (!connectedNodes.isEmpty()){
                    val jsonData = infoString.toByteArray(Charsets.UTF_8)
                    val pendingResult = googleApiClient.enqueue(zzfy(googleApiClient, connectedNodes[0].zza, jsonData)).await() as zzgc
                    // A code of zero or below counts as sent; any positive code is logged as a
                    // failure.
                    if (pendingResult.zza.zzb<=0){
                        listen.log("common", "getRunningServices received Message: {info dialog} sent to: " +connectedNodes[0].zzb)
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
