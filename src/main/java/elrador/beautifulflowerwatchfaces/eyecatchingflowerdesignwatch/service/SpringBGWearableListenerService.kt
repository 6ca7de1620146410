package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.GoogleApi.Settings
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.zabv
import com.google.android.gms.common.data.DataBufferIterator
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.zzad
import com.google.android.gms.tasks.zzh
import com.google.android.gms.tasks.zzl
import com.google.android.gms.tasks.zzr
import com.google.android.gms.tasks.zzt
import com.google.android.gms.tasks.zzw
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.ChannelApi.ChannelListener
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable.WearableOptions
import com.google.android.gms.wearable.internal.zzam
import com.google.android.gms.wearable.internal.zzar
import com.google.android.gms.wearable.internal.zzbg
import com.google.android.gms.wearable.internal.zzbu
import com.google.android.gms.wearable.internal.zzcs
import com.google.android.gms.wearable.internal.zzcy
import com.google.android.gms.wearable.internal.zzdg
import com.google.android.gms.wearable.internal.zzdj
import com.google.android.gms.wearable.internal.zzdq
import com.google.android.gms.wearable.zzag
import com.google.android.gms.wearable.zzj
import com.google.android.gms.wearable.zzs

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

import org.apache.commons.io.FileUtils

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringWatchFace

class SpringBGWearableListenerService : Service(), ChannelListener {

    /**
     * The asset must be non-null, have zzd set and zzc unset, and the caller must be off the main
     * and GoogleApiHandler threads. The bytes are written to a file, and that file's path is
     * stored under the key assetIndex.
     */
    fun loadByteArrayFromAsset(asset: Asset?, assetKey: String, assetIndex: Int, isDigital: Boolean) {
        if (asset == null) {
            log(this, "common",
                "loadByteArrayFromAsset - asset null")
            throw IllegalArgumentException("Asset must be non-null")
        }
        // Request a file descriptor for the asset through the Wearable data API
        val apiClient: zabv = zzar(this, zzj.API, WearableOptions.zza, Settings.DEFAULT_SETTINGS).zai
        if (asset.zzd == null) {
            throw IllegalArgumentException("invalid asset")
        }
        if (asset.zzc != null) {
            throw IllegalArgumentException("invalid asset")
        }
        val pendingResult = zzcs(apiClient, asset)
        apiClient.zaa.zad(0, pendingResult)
        val task: zzw = zzah.toTask(pendingResult, zzam.`zza$1`)

        // Block until the task completes; not allowed on the main or GoogleApiHandler thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException("Must not be called on the main application thread")
        }
        val looper = Looper.myLooper()
        if (looper != null) {
            val threadName = looper.thread.name
            if (threadName == "GoogleApiHandler") {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }
        }
        zzah.checkNotNull(task, "Task must not be null")
        // The completion flag is read under the task's own lock.
        val isComplete = synchronized(task.zza) { task.zzc }
        val result: Any?
        if (isComplete) {
            if (!task.isSuccessful) {
                throw ExecutionException(task.exception)
            }
            result = task.result
        } else {
            val latchHolder = zzad(0)
            val executor: zzt = TaskExecutors.zza
            val listeners: zzr = task.zzb
            listeners.zza(zzl(executor, latchHolder, 1))
            task.zzi()
            listeners.zza(zzl(executor, latchHolder, 0))
            task.zzi()
            listeners.zza(zzh(executor, latchHolder))
            task.zzi()
            (latchHolder.zza as CountDownLatch).await()
            if (!task.isSuccessful) {
                throw ExecutionException(task.exception)
            }
            result = task.result
        }
        val response: zzcy = (result as zzdg).zza
        if (response.zzd) {
            throw IllegalStateException("Cannot access the input stream after release().")
        }
        val assetInputStream: InputStream?
        if (response.zzb == null) {
            assetInputStream = null
        } else {
            if (response.zzc == null) {
                // The stream is created once and cached in response.zzc, so later reads of this
                // response reuse it.
                response.zzc = ParcelFileDescriptor.AutoCloseInputStream(response.zzb)
            }
            assetInputStream = response.zzc
        }
        var bos = ByteArrayOutputStream()
        val buffer = ByteArray(4096)

        var next: Int

        // The stream is read in 4096-byte chunks, and only next bytes are copied each time, so a
        // 10000-byte asset is copied as 4096 + 4096 + 1808. When response.zzb is null the stream
        // is null and !! throws.
        while ((assetInputStream!!.read(buffer).also { next = it }) != -1) {
            bos.write(buffer, 0, next)
        }

        val filePath: String = if (isDigital) {
            "${filesDir.absolutePath}/digital data/${assetKey}"
        } else {
            "${filesDir.absolutePath}/analog data/${assetKey}"
        }
        val file = File(filePath)
        val baseDir = File(filesDir, if (isDigital) "digital data" else "analog data")
        // Comparing canonical paths rejects keys such as "../x" that resolve outside baseDir. The
        // trailing separator keeps a sibling like "digital data2" from passing the check, and it
        // also rejects a key that resolves to baseDir itself.
        if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
            throw IllegalArgumentException("invalid asset key")
        }

        FileUtils.writeByteArrayToFile(file, bos.toByteArray())

        log(this, "common",
            "SpringBGWearableListenerService - loadByteArrayFromAsset - saved :: $assetKey")

        // The key is the index as a string ("0", "1", ...), so a later asset with the same index
        // replaces the stored path.
        editor.putString("$assetIndex", filePath).apply()
    }

    private var wearableClient: zzag? = null
    /**
     * This is assigned in onCreate. Any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editor: SharedPreferences.Editor
    private val lock = Any()
    private var isDestroyed = false
    private val taskDispatcher = zzbg(zzad(21, this))
    private val START_LOADING_PATH = "/spring_wear_start_loading"
    private val STOP_LOADING_PATH = "/spring_wear_stop_loading"

    private var serviceComponent: ComponentName? = null
    private var listenerIntent: Intent? = null
    private var serviceHandler: zzs? = null

    private var handlerLooper: Looper? = null
    override fun onBind(intent: Intent?): IBinder? {
        if (intent == null) {
            return null
        }

        // Only these Wearable actions receive the binder; any other action gets null.
        return when (intent.action) {
            "com.google.android.gms.wearable.BIND_LISTENER",
            "com.google.android.gms.wearable.DATA_CHANGED",
            "com.google.android.gms.wearable.NODE_MIGRATED",
            "com.google.android.gms.wearable.CHANNEL_EVENT",
            "com.google.android.gms.wearable.REQUEST_RECEIVED",
            "com.google.android.gms.wearable.MESSAGE_RECEIVED",
            "com.google.android.gms.wearable.CAPABILITY_CHANGED" -> {
                wearableClient
            }
            else -> {
                if (Log.isLoggable("WearableLS", Log.DEBUG)) {
                    intent.toString()
                }
                null
            }
        }
    }

    override fun onChannelClosed(channel: zzbu) {

    }

    override fun onChannelOpened(channel: zzbu) {

    }

    override fun onCreate() {
        initWearableListener()
        val appName = resources.getString(R.string.app_name)
        val iPrefs = getSharedPreferences(appName, MODE_PRIVATE)
        editor = iPrefs.edit()
        log(this, "common",  "SpringBGWearableListenerService - onCreate")
    }

    private fun initWearableListener(){
        // This is called first from onCreate, so the platform onCreate runs before any setup here.
        super.onCreate()
        serviceComponent = ComponentName(this, SpringBGWearableListenerService::class.java.name)
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onCreate: $serviceComponent"
        }
        // The handler thread is started at most once per instance and then reused.
        if (handlerLooper == null) {
            val handlerThread = HandlerThread("WearableListenerService")
            handlerThread.start()
            handlerLooper = handlerThread.looper
        }
        serviceHandler = zzs(this,
            handlerLooper!!
        )
        listenerIntent = Intent("com.google.android.gms.wearable.BIND_LISTENER").setComponent(serviceComponent)
        wearableClient = zzag(this)
    }

    private var latestTimestamp = 0L


    fun onDataChanged(buffer: DataEventBuffer) {
        // Keep only changed data items on the "/springmedata" path
        val filteredDataItems = ArrayList<zzdj>()
        val iterator = DataBufferIterator(buffer)
        while (iterator.hasNext()) {
            val dataEvent = iterator.next() as zzdj
            if (dataEvent.integer == 1) {
                val dataRow = dataEvent.mDataRow
                val dataHolder = dataEvent.mDataHolder
                zzah.checkNotNull(dataHolder)
                // The row must lie in 0 until zad, or the lookup below is refused.
                if (dataRow < 0 || dataRow >= dataHolder.zad) {
                    throw IllegalStateException()
                }
                val windowIndex = dataHolder.getWindowIndex(dataRow)
                dataHolder.zae(dataRow, "path")
                val path = Uri.parse(
                    dataHolder.zah[windowIndex].getString(dataRow, dataHolder.zab.getInt("path"))
                ).path
                // Only the path part of the URI is compared, so the host is ignored.
                if (path == "/springmedata") {
                    filteredDataItems.add(dataEvent)
                }
            }
        }

        // If no item matches, these defaults are still written to preferences below, and the
        // broadcast is still sent.
        var jsonString = ""
        var size = 0
        var isDigital = false
        var is24Hour = true
        var hourOffSet = 0
        var minOffSet = 5
        var serOffSet = 29
        // Each item overwrites these locals, so only the last item's values reach preferences.
        for (dataItem in filteredDataItems) {
            val data = zzdq(dataItem.mDataHolder, dataItem.mDataRow, dataItem.zza)
            val dataMap = zzad(data)
                .zza as DataMap
            val dataValues = dataMap.zza
            isDigital = dataValues["type"] as? Boolean ?: false
            // Inside the loop a missing flag falls back to false, not to the initial true.
            is24Hour = dataValues["is24Hour"] as? Boolean ?: false
            jsonString = dataMap.getString("jsonString") ?: ""
            var shortcutString = dataMap.getString("shortcutString")?:""
            val share_money_holding = shortcutString.split("_")
            val complicationStringData = dataMap.getString("complicationString")?:""
            val complication = complicationStringData.split("_")

            complication.toString()
            share_money_holding.toString()
            // The expected form is "toggleShort_true_1_2_3_4". Fewer than six parts throws
            // IndexOutOfBoundsException, and a non-integer position throws NumberFormatException.
            // An empty string splits to [""], so index 0 always exists.
            if(share_money_holding[0]=="toggleShort"){
                editor.putBoolean("toggle_button_status", share_money_holding[1].toBoolean()).apply()
                editor.putInt("tl_position", share_money_holding[2].toInt()).apply()
                editor.putInt("tr_position", share_money_holding[3].toInt()).apply()
                editor.putInt("bl_position", share_money_holding[4].toInt()).apply()
                editor.putInt("br_position", share_money_holding[5].toInt()).apply()
            }
            // The expected form is "toggleCom_true_1_2_3"; it needs five parts.
            if(complication[0]=="toggleCom"){

                editor.putBoolean("toggle_button_complication_status", complication[1].toBoolean()).apply()
                        editor.putInt("l_position", complication[2].toInt()).apply()
                        editor.putInt("r_position", complication[3].toInt()).apply()
                        editor.putInt("c_position", complication[4].toInt()).apply()

            }
            log(this, "common", "jsonString  :: $jsonString")
            if (isDigital) {
                size = dataMap.getInt("size")
                log(this, "common","size  :: $size")

                // Each index i names a key whose value is the asset key. A missing key makes !!
                // throw, and a non-Asset value makes loadByteArrayFromAsset throw, which skips the
                // remaining assets.
                for (i in 0 until size) {
                    log(this, "common", "i  :: $i")
                    val assetKey = dataMap.getString("$i")
                    log(this, "common", "assetKey  :: $assetKey")
                    val asset: Asset? = dataValues[assetKey!!] as? Asset
                    loadByteArrayFromAsset(asset, assetKey, i, isDigital)
                }
            } else {

                size = dataMap.getInt("size")
                log(this, "common","size  :: $size")
                hourOffSet = dataMap.getInt("hour_offset")
                minOffSet = dataMap.getInt("minute_offset")
                serOffSet = dataMap.getInt("second_offset")
                // The digital branch leaves this field alone, so it keeps its previous value.
                colorcomplication = dataMap.getString("complication_color") ?: "#eec869"

                for (i in 0 until size) {
                    log(this, "common", "i  :: $i")
                    val assetKey = dataMap.getString("$i")
                    log(this, "common", "assetKey  :: $assetKey")
                    val asset: Asset? = dataValues[assetKey!!] as? Asset

                    loadByteArrayFromAsset(asset, assetKey, i, isDigital)
                }
            }

            val timestamp = dataValues["time"] as? Long ?: 0L
            // With >=, an equal timestamp is still accepted. latestTimestamp never decreases, and
            // a missing "time" value counts as 0.
            if (timestamp >= latestTimestamp) {
                latestTimestamp = timestamp
                log(
                    this, "common",
                    "SpringBGWearableListenerService - onDataChanged - timestamp :: $timestamp"
                )
            }
        }

        editor.putBoolean("watch_type_digital",isDigital).apply()
        editor.putBoolean("is24Hour",is24Hour).apply()

            // size is written in both modes. jsonString and the offsets are written for one mode
            // only, so the other mode's stored values are left untouched.
            if (isDigital) {
                editor.putInt("size", size).apply()
                editor.putString("jsonString", jsonString).apply()
            } else {
                editor.putInt("size", size).apply()

                editor.putInt("share_hour_offset", hourOffSet).apply()
                editor.putInt("share_minute_offset", minOffSet).apply()
                editor.putInt("share_second_offset", serOffSet).apply()
                editor.putString("share_complicaion_color", colorcomplication).apply()

            }
            editor.putLong("time_stamp", latestTimestamp).apply()

            editor.putBoolean("only_shortcut",false).apply()

         // The intent is delivered only within this process. Its action is the package name plus
         // ".BG_CHANGE".
         var intetnt = Intent("${this.packageName}.BG_CHANGE")

         LocalBroadcastManager.getInstance(this@SpringBGWearableListenerService)
             .sendBroadcast(intetnt)


        log(this, "common", "SpringBGWearableListenerService - onDataChanged")

        val complicationComponent = ComponentName(this, SpringWatchFace::class.java)
        fun isRunning(complicationComponent: ComponentName): Boolean {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE places no cap on the list, so every running service is checked against
            // the component.
            val service: ActivityManager.RunningServiceInfo? =
                activityManager.getRunningServices(Int.MAX_VALUE)
                    .firstOrNull { it.service == complicationComponent }
            return (service != null)
        }

        val isServiceRunning = isRunning(complicationComponent)
        log(this, "common", "SpringBGWearableListenerService - active service $isServiceRunning")
        if(!isServiceRunning) {
            val mGoogleApiClient =
                GoogleApiClient.Builder(this@SpringBGWearableListenerService)
                    .addApi(zzj.API).build()
            val thread = Thread {
            }

            thread.start()
        }

    }
    override fun onDestroy() {
        releaseWearableListener()
    }

    private fun releaseWearableListener() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onDestroy: $serviceComponent"
        }
        // isDestroyed is set under lock. If onCreate never set serviceHandler, this throws
        // instead.
        synchronized(lock) {
             isDestroyed = true

            val serviceHandler: zzs = serviceHandler ?: throw IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=$serviceComponent")
            // Quitting the looper ends the handler thread that was started in
            // initWearableListener.
            serviceHandler.looper.quit()
            serviceHandler.zzd()
        }

        super.onDestroy()
    }

    override fun onInputClosed(channel: zzbu) {

    }

    override fun onOutputClosed(channel: zzbu) {

    }

    var colorcomplication = "#FFBDBE"



}
