/*
 * Receives a watch face and its settings from the phone over the Wearable data layer and stores
 * them where the face reads them. onDataChanged keeps changed items on /springmedata. It copies
 * each listed asset into a digital or analog folder under filesDir, records the saved paths under
 * keys "0" to size − 1, and writes layout, offsets and toggles to the app-named preferences. It
 * then sends the local BG_CHANGE broadcast that makes the face reload, and answers the phone.
 * onMessageReceived handles toggle-only updates, loading start and stop, and replies.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Binder as zzag
import android.os.Handler as zzs
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.data.DataBufferIterator
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent as zzdj
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable as zzj
import com.google.android.gms.wearable.Wearable.WearableOptions
import com.google.android.gms.wearable.WearableListenerService

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref

import org.apache.commons.io.FileUtils

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringConnectionHelperRunnable
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringWatchFace
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.log

class SpringBGWearableListenerService : WearableListenerService() {

    /**
     * Blocks on getFdForAsset, reads the whole stream into memory 4 KB at a time, and writes it to
     * filesDir/<digital data or analog data>/<assetKey>. It then stores that path under the key
     * assetIndex, the numbered key the face's loaders read. A null asset throws
     * IllegalArgumentException.
     */
    fun loadByteArrayFromAsset(asset: Asset?, assetKey: String, assetIndex: Int, isDigital: Boolean) {
        if (asset == null) {
            log(this, "common",
                "loadByteArrayFromAsset - asset null")
            throw IllegalArgumentException("Asset must be non-null")
        }
        // Request a file descriptor for the asset through the Wearable data API
        val task = zzj.getDataClient(this).getFdForAsset(asset)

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
        // A finished task is checked at once; otherwise Tasks.await blocks this thread. A failed
        // task is rethrown as ExecutionException.
        val isComplete = task.isComplete
        val result: Any?
        if (isComplete) {
            if (!task.isSuccessful) {
                throw ExecutionException(task.exception)
            }
            result = task.result
        } else {
            Tasks.await(task)
            if (!task.isSuccessful) {
                throw ExecutionException(task.exception)
            }
            result = task.result
        }
        val response = result as DataClient.GetFdForAssetResponse
        val assetInputStream: InputStream?
        assetInputStream = response.inputStream
        var bos = ByteArrayOutputStream()
        val buffer = ByteArray(4096)

        var next: Int

        try {
            while ((assetInputStream!!.read(buffer).also { next = it }) != -1) {
                bos.write(buffer, 0, next)
            }
        } finally {
            assetInputStream?.close()
        }

        // Example: assetKey "bg.png" on a digital face gives <filesDir>/digital data/bg.png, and
        // this string, not the canonical form, is what gets stored.
        val filePath: String = if (isDigital) {
            "${filesDir.absolutePath}/digital data/${assetKey}"
        } else {
            "${filesDir.absolutePath}/analog data/${assetKey}"
        }
        val file = File(filePath)
        val baseDir = File(filesDir, if (isDigital) "digital data" else "analog data")
        // The canonical path must lie inside the folder. Keys such as "../x" are rejected, and the
        // trailing separator also rejects the folder itself and siblings such as "digital data2".
        if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
            throw IllegalArgumentException("invalid asset key")
        }

        // Commons IO creates missing parent folders and overwrites an existing file.
        FileUtils.writeByteArrayToFile(file, bos.toByteArray())

        log(this, "common",
            "SpringBGWearableListenerService - loadByteArrayFromAsset - saved :: $assetKey")

        editor.putString("$assetIndex", filePath).apply()
    }

    /**
     * The plain Binder onBind returns for the Wearable listener actions; created in
     * initWearableListener.
     */
    private var wearableClient: zzag? = null
    /**
     * Created in onCreate on the app-named preferences, the same file the watch face reads; each
     * write is applied at once with apply().
     */
    private lateinit var editor: SharedPreferences.Editor
    private val lock = Any()
    private var isDestroyed = false
    private val START_LOADING_PATH = "/spring_wear_start_loading"
    private val STOP_LOADING_PATH = "/spring_wear_stop_loading"

    private var serviceComponent: ComponentName? = null
    private var listenerIntent: Intent? = null
    private var serviceHandler: zzs? = null

    private var handlerLooper: Looper? = null
    /**
     * Returns the binder only for the listed Wearable actions; a null intent or any other action
     * gets null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        if (intent == null) {
            return null
        }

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

    /**
     * initWearableListener runs first because it calls super.onCreate and creates the handler that
     * releaseWearableListener later requires.
     */
    override fun onCreate() {
        initWearableListener()
        val appName = resources.getString(R.string.app_name)
        val iPrefs = getSharedPreferences(appName, MODE_PRIVATE)
        editor = iPrefs.edit()
        log(this, "common",  "SpringBGWearableListenerService - onCreate")
    }

    private fun initWearableListener(){
        super.onCreate()
        serviceComponent = ComponentName(this, SpringBGWearableListenerService::class.java.name)
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onCreate: $serviceComponent"
        }
        // The handler thread is created only once per service; its looper is quit in
        // releaseWearableListener.
        if (handlerLooper == null) {
            val handlerThread = HandlerThread("WearableListenerService")
            handlerThread.start()
            handlerLooper = handlerThread.looper
        }
        serviceHandler = zzs(
            handlerLooper!!
        )
        listenerIntent = Intent("com.google.android.gms.wearable.BIND_LISTENER").setComponent(serviceComponent)
        wearableClient = zzag()
    }

    /**
     * Largest time value received so far; it only moves forward, and onDataChanged stores it as
     * time_stamp.
     */
    private var latestTimestamp = 0L


    override fun onDataChanged(buffer: DataEventBuffer) {
        // Keep only changed data items on the "/springmedata" path
        val filteredDataItems = ArrayList<zzdj>()
        val iterator = DataBufferIterator(buffer)
        while (iterator.hasNext()) {
            val dataEvent = iterator.next() as zzdj
            if (dataEvent.type == zzdj.TYPE_CHANGED) {
                val path = Uri.parse(
                    dataEvent.dataItem.uri.toString()
                ).path
                if (path == "/springmedata") {
                    filteredDataItems.add(dataEvent)
                }
            }
        }

        // These hold the last matching item's values. With no matching item, the defaults are
        // written as they stand: an analog face with size 0, which makes the face fall back to its
        // bundled images.
        var jsonString = ""
        var size = 0
        var isDigital = false
        var is24Hour = true
        var hourOffSet = 0
        var minOffSet = 5
        var serOffSet = 29
        for (dataItem in filteredDataItems) {
            val dataMap: DataMap = DataMapItem.fromDataItem(dataItem.dataItem).dataMap
            val dataValues = dataMap.toBundle()
            // A missing type gives false (analog), and a missing is24Hour gives false, unlike the
            // true the local starts with.
            isDigital = dataValues["type"] as? Boolean ?: false
            is24Hour = dataValues["is24Hour"] as? Boolean ?: false
            jsonString = dataMap.getString("jsonString") ?: ""
            var shortcutString = dataMap.getString("shortcutString")?:""
            // Lists split on "_": shortcuts as "toggleShort_true_1_2_3_4" (flag, then the tl, tr,
            // bl and br types) and complications as "toggleCom_true_1_2_3" (flag, then left, right
            // and center positions).
            val share_money_holding = shortcutString.split("_")
            val complicationStringData = dataMap.getString("complicationString")?:""
            val complication = complicationStringData.split("_")

            complication.toString()
            share_money_holding.toString()
            applyToggles(share_money_holding, complication)
            log(this, "common", "jsonString  :: $jsonString")
            // size and the keys "0" to size − 1 name asset entries in the same item. A missing key
            // or asset throws, which ends onDataChanged before anything after it is stored or
            // broadcast.
            if (isDigital) {
                size = dataMap.getInt("size")
                log(this, "common","size  :: $size")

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
                // Only analog items carry hand offsets and a complication color; when the color is
                // missing, the default in this line applies.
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
            if (timestamp >= latestTimestamp) {
                latestTimestamp = timestamp
                log(
                    this, "common",
                    "SpringBGWearableListenerService - onDataChanged - timestamp :: $timestamp"
                )
            }
        }

        // Written after the loop, so with several matching items the last one's values win.
        editor.putBoolean("watch_type_digital",isDigital).apply()
        editor.putBoolean("is24Hour",is24Hour).apply()

            if (isDigital) {
                editor.putInt("size", size).apply()
                // An empty JSON string removes the key, so digitalWatchFaceData falls back to its
                // default layout.
                if (jsonString.isEmpty()) {
                    editor.remove("jsonString").apply()
                } else {
                    editor.putString("jsonString", jsonString).apply()
                }
            } else {
                editor.putInt("size", size).apply()

                editor.putInt("share_hour_offset", hourOffSet).apply()
                editor.putInt("share_minute_offset", minOffSet).apply()
                editor.putInt("share_second_offset", serOffSet).apply()
                editor.putString("share_complicaion_color", colorcomplication).apply()

            }
            editor.putLong("time_stamp", latestTimestamp).apply()

            // Marks a full face update; the message path sets it true for toggle-only updates.
            editor.putBoolean("only_shortcut",false).apply()

         // Without a "loading" extra, the face's BG_CHANGE receiver reloads everything and ends
         // the loading animation.
         var intetnt = Intent("${this.packageName}.BG_CHANGE")

         LocalBroadcastManager.getInstance(this@SpringBGWearableListenerService)
             .sendBroadcast(intetnt)
        // Sends "done_false" to the phone.
        answerDone(false)


        log(this, "common", "SpringBGWearableListenerService - onDataChanged")

        // Looks for the watch face service among running services; only when it isn't found does
        // SpringConnectionHelperRunnable kind 2 run on a new thread with a fresh client.
        val complicationComponent = ComponentName(this, SpringWatchFace::class.java)
        fun isRunning(complicationComponent: ComponentName): Boolean {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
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
                SpringConnectionHelperRunnable(2, mGoogleApiClient, this).run()
            }

            thread.start()
        }

    }
    /**
     * Phone to watch: the toggles on "/message_path" ("toggleShort_…" or "toggleCom_…"), applied as
     * those of a data item, then the face reloads and the phone gets "done_true". Watch to phone: the
     * watch's answer on REPLY_PATH, handed to the phone's screen (SpringBaseActivity) as a local
     * broadcast with the text under "message". Start/stop loading: handed to the running watch face as
     * BG_CHANGE with "loading" true/false; it plays its loading animation until the face arrives.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        // The payload is read as UTF-8 text for every path.
        val message = String(messageEvent.data, Charsets.UTF_8)
        log(this, "common", "onMessageReceived ${messageEvent.path} :: $message")
        if (messageEvent.path == REPLY_PATH) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("${this.packageName}.WATCH_REPLY").putExtra("message", message))
        } else if (messageEvent.path == "/message_path") {
            // The same list is passed as both arguments, so whichever prefix it starts with is
            // applied. Example: "toggleCom_true_1_2_0" enables complications with left 1, right 2
            // and center hidden.
            applyToggles(message.split("_"), message.split("_"))
            editor.putBoolean("only_shortcut", true).apply()
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("${this.packageName}.BG_CHANGE"))
            answerDone(true)
        } else if (messageEvent.path == START_LOADING_PATH || messageEvent.path == STOP_LOADING_PATH) {
            // The start path sends loading true and the stop path sends false.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("${this.packageName}.BG_CHANGE").putExtra("loading", messageEvent.path == START_LOADING_PATH))
        }
    }

    /** Stores the shortcut toggle and corners, and the complication toggle and providers. */
    private fun applyToggles(share_money_holding: List<String>, complication: List<String>) {
        // Index 1 is read with toBoolean, which is true only for "true" in any letter case; the
        // following entries must parse as integers. The shortcut list needs 6 entries and the
        // complication list 5.
        if(share_money_holding[0]=="toggleShort"){
            editor.putBoolean("toggle_button_status", share_money_holding[1].toBoolean()).apply()
            editor.putInt("tl_position", share_money_holding[2].toInt()).apply()
            editor.putInt("tr_position", share_money_holding[3].toInt()).apply()
            editor.putInt("bl_position", share_money_holding[4].toInt()).apply()
            editor.putInt("br_position", share_money_holding[5].toInt()).apply()
        }
        if(complication[0]=="toggleCom"){

            editor.putBoolean("toggle_button_complication_status", complication[1].toBoolean()).apply()
                    editor.putInt("l_position", complication[2].toInt()).apply()
                    editor.putInt("r_position", complication[3].toInt()).apply()
                    editor.putInt("c_position", complication[4].toInt()).apply()

        }
    }

    /** Tells the phone that what it sent is applied: "done_false" a whole face, "done_true" the toggles. */
    private fun answerDone(onlyShortcut: Boolean) {
        // Sends "done_" followed by the flag through SpringConnectionHelperRunnable kind 1 on a
        // new thread, with its own client.
        val client = GoogleApiClient.Builder(this).addApi(zzj.API).build()
        val message = Ref.ObjectRef<String>()
        message.element = "done_$onlyShortcut"
        Thread(SpringConnectionHelperRunnable(1, client, message)).start()
    }

    override fun onDestroy() {
        releaseWearableListener()
    }

    /**
     * Marks the service destroyed under the lock and quits the handler thread's looper. It throws
     * IllegalStateException if onCreate never set the handler, then calls the base onDestroy.
     */
    private fun releaseWearableListener() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onDestroy: $serviceComponent"
        }
        synchronized(lock) {
             isDestroyed = true

            val serviceHandler: zzs = serviceHandler ?: throw IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=$serviceComponent")
            serviceHandler.looper.quit()
        }

        super.onDestroy()
    }


    /**
     * Overwritten by each analog item and stored as share_complicaion_color; for digital items the
     * value is not written.
     */
    var colorcomplication = "#FFBDBE"

    companion object {
        /** The path of the watch's answers to the phone ("done…", "info dialog"). */
        const val REPLY_PATH = "/spring_wear_reply"
    }



}
