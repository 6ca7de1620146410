/*
 * Draws a watch face that shows either text time and date placed on a 1024-unit design grid, or
 * scaled bitmap hands, with up to three complications and four corner shortcuts that work only
 * while interactive. The Engine handles raw system commands itself in onCommand. It queues its
 * style, active complications and default providers until the binder arrives. invalidate posts one
 * Choreographer frame, which locks the surface and calls onDraw. Images, fonts, layout and toggles
 * come from app-named shared preferences that the listener service writes, and its BG_CHANGE
 * broadcast triggers a reload. Engine.onCreate loads the bitmaps and face data, which
 * onSurfaceChanged then scales and lays out.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.RemoteException
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.IWatchFaceService
import android.support.wearable.watchface.WatchFaceService.ProviderConfig
import android.support.wearable.watchface.WatchFaceStyle
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.Log
import android.util.SparseArray
import android.view.Choreographer
import android.view.SurfaceHolder
import android.view.WindowInsets
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.res.ResourcesCompat as Trace
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import org.json.JSONObject
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.shortcut.SpringAppShortCut
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.shortcut.SpringCheckInteractiveArea

/**
 * Service-level fields below (loading movie, design-grid coordinates, layout flags) are shared
 * with the inner Engine: digitalWatchFaceData writes them and onDraw, drawComplicationsBGView and
 * the tap code read them.
 */
class SpringWatchFace : CanvasWatchFaceService() {


    /**
     * COMPLICATION_IDS doubles as the slot key everywhere: drawComplicationsBGView treats 0 as
     * left, 1 as right and 2 as center, and initializeComplications stores one
     * ComplicationDrawable per ID and maps l_position, r_position and c_position to IDs 0, 1 and
     * 2.
     */
    companion object {
        // Unique IDs for each Complication.
        val COMPLICATION_IDS =  intArrayOf(
            0,1, 2
        )

        /** The interactive timer's period: the face is redrawn once a second. */
        const val INTERACTIVE_UPDATE_RATE_MS = 1000L
    }

    /**
     * Indexed by a stored position pref minus one, so position 1 selects the first entry. The
     * chosen value becomes the fallback system provider.
     * Positions 1 to 10 (0 is none): date, day of week, day and date, next event, time and date,
     * step count, sunrise and sunset, watch battery, world clock, unread notification count.
     */
    val COMPLICATION_VALUES = intArrayOf(
        2,
        13,
        16,
        9,
        3,
        4,
        12,
        1,
        5,
        7)

    /**
     * Replaced with a new retriever on every initializeComplications call, so each reload gets its
     * own; retrieveInitialComplicationsData reads it with !!, so it must be set before that call.
     */
    var mProviderInfoRetriever: ProviderInfoRetriever? = null

    /**
     * Read from the layout JSON's is_bottom. True: one HH:mm text with left and right
     * complications beside it. False: hours and minutes as separate texts, with only the right
     * complication, placed under the hours.
     */
    var isBottom = false
    /**
     * While true, onDraw plays the loading animation over black instead of the face; the BG_CHANGE
     * receiver sets it from a "loading" extra and clears it after a full reload.
     */
    var isInProcess = false
    /**
     * Component of this service, built in initializeComplications and passed to the provider info
     * request so the system reports providers for this face.
     */
    var mWatchFaceComponentName: ComponentName? = null

    /**
     * Decodes the loading animation once per service. If the asset can't be opened the exception
     * is only printed, ins stays null, and that null goes to Movie.decodeStream.
     */
    override fun onCreate() {
        super.onCreate()

        var ins: InputStream? = null
        try {
            ins = assets.open("progress_update.gif")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        movie = Movie.decodeStream(ins)
        ins?.close()
    }

    override fun onCreateEngine(): Engine {
        return Engine()
    }

    /**
     * movieStart is the uptime of the first loading frame; onDraw sets it only while it is 0, so a
     * later loading run keeps the same time origin.
     */
    var movie: Movie? = null
    var movieStart:Long = 0

    /**
     * Design-grid coordinates (0 to 1024) from the layout JSON; callers scale them by screen size
     * / 1024. x1,y1 place the hour or HH:mm box, x2,y2 the minutes, x3,y3 the date. Example: x1 =
     * 333 on a 454-pixel canvas gives 333 × 454 / 1024 ≈ 147.6 pixels.
     */
    var x1 = 0f
    var x2 = 0f
    var y1 = 0f
    var y2 = 0f
    var x3 = 0f
    var y3 = 0f
    /**
     * Design-grid y of the right complication in the split layout; digitalWatchFaceData overwrites
     * the 200 with the JSON value, which is 0 in the default JSON.
     */
    var com_y1 = 200F

    /**
     * Chooses the HH patterns when true and hh when false; digitalWatchFaceData reloads it from
     * the is24Hour preference, using the current value as the default.
     */
    var is24Hour = true

    /**
     * Implements service callback methods.
     */
    inner class Engine : CanvasWatchFaceService.Engine()
    {

        /**
         * The outer service, used as the Context for resources, preferences, receivers and system
         * services.
         */
        private val watchFace: SpringWatchFace = this@SpringWatchFace

        /**
         * Kind 0 only redraws; updateTimeTickReceiver registers it with the ambient or the
         * interactive filter, depending on the mode.
         */
        private val mTimeTickReceiver: EngineReceiver = EngineReceiver(this, 0)

        /**
         * Created in onCreateWatchFaceEngine and set to non-reference-counted, so each acquire
         * replaces the previous hold instead of stacking.
         */
        private lateinit var mAmbientUpdateWakelock: PowerManager.WakeLock
        private val mAmbientTimeTextPaint: TextPaint = TextPaint()
        /**
         * The two ambient backgrounds are rescaled to the canvas size in every ambient frame;
         * after the first frame the size already matches.
         */
        private lateinit var mAmbientBackgroundBitmap: Bitmap
        private lateinit var mAmbientBackgroundBitmap_analog: Bitmap
        /**
         * Ambient hands are decoded again from resources on every onSurfaceChanged and scaled on
         * the 1024 grid there.
         */
        private lateinit var mAmbientHourBitmap: Bitmap
        private lateinit var mAmbientMinuteBitmap: Bitmap

        /**
         * Latest ComplicationData per complication ID, filled by the COMPLICATION_DATA command and
         * read by the tap test; null until initializeComplications runs, which also empties it.
         */
        var mActiveComplicationDataSparseArray: SparseArray<ComplicationData>? = null
        /**
         * One ComplicationDrawable per ID 0, 1 and 2; their bounds come from
         * drawComplicationsBGView, and an empty Rect hides one from tapping.
         */
        var mComplicationDrawableSparseArray: SparseArray<ComplicationDrawable>? = null

        /**
         * False until the first successful doSetActiveComplications, which writes 1 in its parcel
         * only on that first call and 0 afterwards.
         */
        private var mComplicationsActivated = false
        private lateinit var mBackgroundPaint: Paint

        private var mTimeTickRegistered = false
        /**
         * Null until the SET_BINDER command; while it is null, style, active complications and
         * default providers are kept pending and sent when it arrives.
         */
        private var mWatchFaceService: IWatchFaceService? = null
        /**
         * Style still waiting to be sent; cleared only after a send succeeds, so a RemoteException
         * leaves it pending.
         */
        private var mWatchFaceStyle: WatchFaceStyle? = null
        /**
         * Last requested style, kept even after sending so the REQUEST_STYLE command can send it
         * again.
         */
        private var mLastWatchFaceStyle: WatchFaceStyle? = null
        var mDestroyed = false
        private val mPeekCardPosition = Rect(0, 0, 0, 0)
        /**
         * Ambient mode listens only for date, time and time-zone changes; the interactive copy
         * adds ACTION_TIME_TICK, which the system sends once a minute.
         */
        private val mAmbientTimeTickFilter = IntentFilter()
        private val mInteractiveTimeTickFilter: IntentFilter
        /**
         * mActiveComplicationsPending waits for the binder and is cleared once sent;
         * mLastActiveComplicationsPending is kept so REQUEST_STYLE can send the IDs again.
         */
        private var mActiveComplicationsPending: IntArray? = null
        private var mLastActiveComplicationsPending: IntArray? = null
        /**
         * Copy of the last indicator_status bundle, replaced only when one of the status keys
         * differs.
         */
        private var mLastStatusBundle: Bundle? = null
        /**
         * Complication ID to fallback provider config, awaiting the binder; a second put for the
         * same ID replaces the first, and doSetPendingDefaultComplicationProviders clears the map
         * after a full successful pass.
         */
        private val mDefaultProviderConfigsPending = SparseArray<ProviderConfig>()

        private var mRegisteredTimeZoneReceiver: Boolean = false
        /**
         * The system's ambient state as given by BACKGROUND_ACTION; mAmbient mirrors it for
         * drawing and for the timer checks.
         */
        private var mInAmbientMode: Boolean = false

        /**
         * From the watch_type_digital preference; selects the digital or analog data loader,
         * scaling, layouts and drawing path.
         */
        private var isDigital = true
        var sharedPreferences: SharedPreferences? = null
        var height = 0
        var width = 0
        /**
         * File paths that analogWatchFaceData and digitalWatchFaceData collect from preferences.
         * null means no such file was listed, and the face then falls back to bundled resources.
         */
        var path: String? = null
        var fontTimePath: String? = null
        var minutePath: String? = null
        var hourPath: String? = null
        var secondPath: String? = null
        /**
         * Color string from the layout JSON (digital) or from share_complicaion_color (analog);
         * Color.parseColor turns it into text and complication colors, so it must hold a valid
         * color when those run.
         */
        var mtimecolor: String? = null
        /**
         * offSet*Height are pivot offsets in source-bitmap pixels from preferences;
         * scaleAnalogData converts them into scaled-pixel offsets stored in hourOffSet,
         * minuteOffSet and secondOffSet.
         */
        var offSetHourHeight = 0
        var offSetMinuteHeight = 5
        var offSetSecondHeight = 29
        var minuteOffSet = 5
        var secondOffSet = 29
        /**
         * Screen width / background bitmap width, set when the background is scaled and handed to
         * the shortcut model for its touch areas and label insets.
         */
        var scale = 0f
        /**
         * From the layout JSON's is_left; on digital faces it decides which corner shortcut labels
         * onDraw shows.
         */
        private var isleft = true
        private val mChoreographer: Choreographer
        private val mFrameCallback: EngineFrameCallback
        /**
         * True while a frame callback is posted, so repeated invalidate calls before the frame
         * runs produce only one draw.
         */
        var mFrameCallbackPending: Boolean = false
        private val mHandler: EngineHandler
        private var mCenterX = 0f
        private var mCenterY = 0f
        /**
         * API version the system reports on SET_BINDER; 2 or more selects the newer
         * default-provider transaction.
         */
        var systemApiVersion: Int = 0
        /**
         * Last complication rectangles from drawComplicationsBGView; the analog onDraw draws the
         * complication background bitmap at their top-left corners.
         */
        private var rectLeft: Rect? = null
        private var rectCenter: Rect? = null
        private var rectRight: Rect? = null

        /**
         * Set by SET_PROPERTIES and checked in onSurfaceChanged.
         */
        private var mLowBitAmbient: Boolean = false
        private var mBurnInProtection: Boolean = false
        var hourOffSet = 0
        var hourAmbientOffSet = 0
        var minuteAmbientOffSet = 0
        private var mTimeTextPaint: TextPaint = TextPaint()
        private var mDateTextPaint: TextPaint = TextPaint()

        /**
         * Kind 1 handles the listener service's BG_CHANGE local broadcast; registered once in
         * onCreate and removed in onDestroy.
         */
        private var mAnimationReceiver = EngineReceiver(this, 1)
        private var mRegisteredAnimationReceiver: Boolean = false
        /**
         * Time color used when no custom background or font file is listed.
         */
        private var default_time_color = "#621436"
        /**
         * Font sizes on the design grid: textSize = width × size / 1024, so 156 on a 454-pixel
         * screen gives 69 pixels; digitalWatchFaceData replaces both from the JSON.
         */
        var timeFontSize = 156
        var dateFontSize = 35
        lateinit var mCalendar: Calendar

        //ShortCut Parameter
        lateinit var springAppShortCut: SpringAppShortCut
        /**
         * Background drawn behind each analog complication; reset to the bundled image on reload,
         * replaced by a listed complication file, and rescaled to the complication size in
         * drawComplicationsBGView.
         */
        private var mComplicationBitmap: Bitmap? = null
        /**
         * Drawn full-screen over the face while shortcuts are on; scaled to the screen width in
         * onSurfaceChanged.
         */
        private lateinit var mOverlayBitmap: Bitmap
        private var shortcutPaint: TextPaint = TextPaint()
        private var mUnreadCount = 0
        private var mNotificationCount = 0

        /**
         * The hour, minute and HH:mm layouts are first built from sample text to fix box sizes;
         * onDraw rebuilds them with the live text each frame and centers that text in the stored
         * box size.
         */
        lateinit var dynamicLayout_hour: DynamicLayout
        var dynamic_hour_width = 0
        var dynamic_hour_height = 0

        lateinit var dynamicLayout_min: DynamicLayout
        var dynamic_min_width = 0
        var dynamic_min_height = 0

        lateinit var dynamicLayout_bottom: DynamicLayout
        var dynamic_bottom_width = 0
        var dynamic_bottom_height = 0

        lateinit var dynamicLayout_date: DynamicLayout

        /* Handler to update the time in interactive mode. */
        private val mUpdateTimeHandler: EngineHandler = EngineHandler(this, 2)
        /**
         * Kind 2 sets the calendar's time zone to the new default and redraws; registered only
         * while the face is visible.
         */
        private val mTimeZoneReceiver: EngineReceiver = EngineReceiver(this, 2)

        private var mWatchHandColor: Int = 0
        private var mWatchTextColor: Int = 0
        private var mInterruptionFilter: Int = 0

        lateinit var mBackgroundBitmap: Bitmap
        private lateinit var mMinuteBitmap: Bitmap
        private lateinit var mSecondBitmap: Bitmap

        private lateinit var mHourBitmap: Bitmap
        var mAmbient: Boolean = false

        private lateinit var mHourPaint: Paint
        private lateinit var mMinutePaint: Paint
        private lateinit var mSecondPaint: Paint

        /**
         * Builds the two tick filters and the frame-drawing objects before any lifecycle callback
         * can use them.
         */
        init {
            mAmbientTimeTickFilter.addAction(Intent.ACTION_DATE_CHANGED)
            mAmbientTimeTickFilter.addAction(Intent.ACTION_TIME_CHANGED)
            mAmbientTimeTickFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)

            // The copy constructor carries over the three ambient actions, so the interactive
            // filter gets those plus TIME_TICK.
            mInteractiveTimeTickFilter = IntentFilter(mAmbientTimeTickFilter)
            mInteractiveTimeTickFilter.addAction(Intent.ACTION_TIME_TICK)

            mChoreographer = Choreographer.getInstance()
            mFrameCallback = EngineFrameCallback(this)
            mHandler = EngineHandler(this, 1)
        }

        /**
         * Runs the base Engine.onCreate and prepares the initial style and the wake lock; onCreate
         * calls it first and then replaces this style with its own.
         */
        fun onCreateWatchFaceEngine(holder: SurfaceHolder) {
            super.onCreate(holder)

            val context: Context = watchFace

            mWatchFaceStyle = WatchFaceStyle(ComponentName(context, context.javaClass), false)

            mAmbientUpdateWakelock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "WatchFaceService[AmbientUpdate]"
            )

            mAmbientUpdateWakelock.setReferenceCounted(false)
        }

        /**
         * Stops the second timer and the local receiver, then runs the chain onDestroyCanvasEngine
         * → onDestroyWatchFaceEngine → super.onDestroy.
         */
        override fun onDestroy() {
            mUpdateTimeHandler.removeMessages(0)
            if (mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = false
                LocalBroadcastManager.getInstance(watchFace).unregisterReceiver(mAnimationReceiver)
            }
            onDestroyCanvasEngine()
        }

        fun onDestroyCanvasEngine() {
            // Set first so a frame callback that is already queued draws nothing; removing the
            // callback then drops any frame still waiting.
            mDestroyed = true
            mHandler.removeMessages(0)
            mChoreographer.removeFrameCallback(mFrameCallback)
            onDestroyWatchFaceEngine()
        }

        fun onDestroyWatchFaceEngine() {
            if (mTimeTickRegistered) {
                mTimeTickRegistered = false
                watchFace.unregisterReceiver(mTimeTickReceiver)
            }
            super.onDestroy()
        }

        /**
         * Places the four shortcut touch areas at the corners, inset 200 × scale on round screens
         * or 150 × scale on square ones. Example: a 454 × 454 round screen with scale 0.5 gives a
         * = 100, so the areas sit at (100,100), (354,100), (100,354) and (354,354). width, height
         * and scale come from onSurfaceChanged and are 0 until it runs, and insets must be
         * non-null.
         */
        override fun onApplyWindowInsets(insets: WindowInsets?) {
            super.onApplyWindowInsets(insets)
            val cutShortCut = springAppShortCut
            val isRound = insets!!.isRound

            cutShortCut.mIsRound = isRound
            cutShortCut.mScale = scale

            if (isRound) {
                val a = 200f * scale

                val widthHeight = width - a
                val heightHeight = height - a
                cutShortCut.mShortcutTLeft.setTouchAreaPositions(a, a, scale)

                cutShortCut.mShortcutTRight.setTouchAreaPositions(widthHeight, a, scale)

                cutShortCut.mShortcutBLeft.setTouchAreaPositions(a, heightHeight, scale)

                cutShortCut.mShortcutBRight.setTouchAreaPositions(widthHeight, heightHeight, scale)
            } else {
                val a = 150f * scale

                val widthHeight = width - a
                val heightHeight = height - a
                cutShortCut.mShortcutTLeft.setTouchAreaPositions(a, a, scale)

                cutShortCut.mShortcutTRight.setTouchAreaPositions(widthHeight, a, scale)

                cutShortCut.mShortcutBLeft.setTouchAreaPositions(a, heightHeight, scale)

                cutShortCut.mShortcutBRight.setTouchAreaPositions(widthHeight, heightHeight, scale)
            }

            // Lays out the complication bounds again after the shortcut areas change.
            drawComplicationsBGView()

        }


        /**
         * Handles the raw wallpaper commands: ambient and status updates, ambient ticks, display
         * properties, the binder, style requests, touches and complication data. It always returns
         * null.
         */
        override fun onCommand(
            command: String?,
            x: Int,
            y: Int,
            z: Int,
            bundle: Bundle?,
            z2: Boolean
        ): Bundle? {
            val str = "WatchFaceService"
            if (Log.isLoggable(str, 3)) {
                "received command: $command"
            }
            if ("com.google.android.wearable.action.BACKGROUND_ACTION" == command) {
                if (bundle!!.containsKey("ambient_mode")) {
                    val booleanValue = bundle.getBoolean("ambient_mode", false)
                    // Acts only on a real change: it recolors the paints, restarts or stops the
                    // second timer and re-registers the tick receiver with the matching filter.
                    if (mInAmbientMode != booleanValue) {
                        mInAmbientMode = booleanValue
                        Log.isLoggable(str, 3)
                        mAmbient = mInAmbientMode
                        // Analog: all hands turn white in ambient. Leaving ambient restores only
                        // the hour and minute hands, because the second hand is white in both
                        // modes.
                        if (!isDigital) {
                            if (mInAmbientMode) {
                                mHourPaint.color = Color.WHITE
                                mMinutePaint.color = Color.WHITE
                                mSecondPaint.color = Color.WHITE
                            } else {

                                mHourPaint.color = mWatchHandColor
                                mMinutePaint.color = mWatchHandColor

                            }
                        } else {
                            if (mInAmbientMode) {
                                mTimeTextPaint.color = Color.WHITE
                                mDateTextPaint.color = Color.WHITE
                                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                            } else {

                                mTimeTextPaint.color = mWatchTextColor
                                mDateTextPaint.color = mWatchTextColor

                                PorterDuffColorFilter(mWatchTextColor, PorterDuff.Mode.SRC_IN)
                            }
                        }
                        // The timer is always stopped first and restarted only when visible and
                        // interactive; in ambient, the tick receiver and AMBIENT_UPDATE drive
                        // redraws.
                        mUpdateTimeHandler.removeMessages(0)
                        if (isVisible() && !mAmbient) {
                            mUpdateTimeHandler.sendEmptyMessage(0)
                        }
                        updateTimeTickReceiver()
                    }
                }
                if (bundle.containsKey("interruption_filter")) {
                    val i = bundle.getInt("interruption_filter", 1)
                    if (i != mInterruptionFilter) {
                        mInterruptionFilter = i
                    }
                }
                // The peek card Rect is copied into the existing mPeekCardPosition object only
                // when it differs.
                if (bundle.containsKey("card_location")) {
                    val unflattenFromString =
                        Rect.unflattenFromString(bundle.getString("card_location"))
                    if (unflattenFromString != mPeekCardPosition) {
                        mPeekCardPosition.set(unflattenFromString!!)
                    }
                }
                if (bundle.containsKey("unread_count")) {
                    val i2 = bundle.getInt("unread_count", 0)
                    if (i2 != mUnreadCount) {
                        mUnreadCount = i2
                    }
                }
                if (bundle.containsKey("notification_count")) {
                    val i3 = bundle.getInt("notification_count", 0)
                    if (i3 != mNotificationCount) {
                        mNotificationCount = i3
                    }
                }
                val bundle2 = bundle.getBundle("indicator_status")
                if (bundle2 != null) {
                    val lastStatus = mLastStatusBundle
                    // Only keep a new copy when one of the status keys changed
                    if (lastStatus == null || CanvasWatchFaceService.STATUS_KEYS.any { bundle2[it] != lastStatus[it] }) {
                        mLastStatusBundle = Bundle(bundle2)
                    }
                }
            } else if ("com.google.android.wearable.action.AMBIENT_UPDATE" == command) {
                // Ignored unless in ambient. invalidate only posts a frame, so the lock is taken
                // before it, and acquire(100) then re-arms the non-counted lock with a 100 ms
                // timeout so it releases on its own after the frame has had time to run.
                if (mInAmbientMode) {
                    Log.isLoggable(str, 3)
                    mAmbientUpdateWakelock.acquire()
                    setTimeAndDate()
                    invalidate()
                    mAmbientUpdateWakelock.acquire(100)
                }
            } else if ("com.google.android.wearable.action.SET_PROPERTIES" == command) {
                // Stores the two display flags; onSurfaceChanged reads them.
                mLowBitAmbient = bundle!!.getBoolean("low_bit_ambient", false)
                mBurnInProtection = bundle.getBoolean("burn_in_protection", false)
            } else if ("com.google.android.wearable.action.SET_BINDER" == command) {
                // Wraps the binder: queryLocalInterface gives the local object when the service is
                // in the same process, otherwise a Proxy is built. Then the API version is read,
                // and the pending style, active complications and default providers are sent in
                // that order, so systemApiVersion is known before the provider transaction is
                // chosen.
                val binder = bundle!!.getBinder("binder")
                if (binder != null) {
                    val asInterface =
                        binder.queryLocalInterface("android.support.wearable.watchface.IWatchFaceService")
                    val service: IWatchFaceService = if (asInterface is IWatchFaceService) {
                        asInterface
                    } else {
                        IWatchFaceService.Stub.Proxy(
                            binder,
                            "android.support.wearable.watchface.IWatchFaceService",
                            1
                        )
                    }
                    mWatchFaceService = service
                    try {
                        val proxy = service as IWatchFaceService.Stub.Proxy
                        // Reads the system's API version from the reply and recycles the reply; on
                        // RemoteException, systemApiVersion keeps its previous value, 0 at first.
                        val reply = proxy.transactAndReadException(proxy.obtainAndWriteInterfaceToken(), 8)
                        val apiVersion = reply.readInt()
                        reply.recycle()
                        systemApiVersion = apiVersion
                    } catch (e: RemoteException) {
                    }

                    val watchFaceStyle = mWatchFaceStyle
                    if (watchFaceStyle != null) {
                        try {
                            val proxy = mWatchFaceService as IWatchFaceService.Stub.Proxy
                            val parcel = proxy.obtainAndWriteInterfaceToken()
                            parcel.writeInt(1)
                            watchFaceStyle.writeToParcel(parcel, 0)
                            proxy.transactAndReadExceptionReturnVoid(parcel, 1)
                            // Cleared only after the transaction succeeds, so a failed send keeps
                            // the style pending.
                            mWatchFaceStyle = null
                        } catch (unused3: RemoteException) {
                        }

                    }

                    // Sends the IDs queued before the binder existed and then drops the pending
                    // copy; mLastActiveComplicationsPending still keeps them.
                    val pending = mActiveComplicationsPending
                    if (pending != null) {
                        doSetActiveComplications(pending)
                        if (Log.isLoggable(str, 3)) {
                            val str5 = Arrays.toString(mActiveComplicationsPending).toString()
                            if (str5.isNotEmpty()) {
                                "onSetBinder set active complications to $str5"
                            }
                        }
                        mActiveComplicationsPending = null
                    }
                    // Sends default providers queued before the binder existed.
                    doSetPendingDefaultComplicationProviders()
                }
            } else if ("com.google.android.wearable.action.REQUEST_STYLE" == command) {
                // Sends the last style and the last active complication IDs again, both kept for
                // this request.
                if (mLastWatchFaceStyle != null) {
                    setWatchFaceStyle(mLastWatchFaceStyle)
                } else {
                    Log.isLoggable(str, 3)
                }
                if (mLastActiveComplicationsPending != null) {
                    setActiveComplications(*mLastActiveComplicationsPending!!)
                }
            } else if ("com.google.android.wearable.action.REQUEST_DECOMPOSITION" == command) {
            } else if ("android.wallpaper.touch" == command || "android.wallpaper.touch_cancel" == command || "android.wallpaper.tap" == command
            ) {
                bundle!!.getLong("tap_time")
                // Maps the command to 0 for touch, 1 for cancel and 2 for tap; only taps act, and
                // every touch command ends in a redraw.
                val iFromCommand = when (command) {
                    "android.wallpaper.touch_cancel" -> 1
                    "android.wallpaper.tap" -> 2
                    else -> 0
                }
                if (iFromCommand == 2) {

                    sharedPreferences!!.getBoolean("toggle_button_status", false)

                    val booleanShortCutValue = sharedPreferences!!.getBoolean("toggle_button_status", false)

                    // Shortcuts respond only while the toggle preference is on and the face is
                    // interactive.
                    if (booleanShortCutValue && !mAmbient) {

                        val cut = springAppShortCut
                        val x = x.toFloat()
                        val y = y.toFloat()

                        val bottomComplication = isBottom

                        // Hit test: each area is a rectangle centered on (mTPosX, mTPosY), or on
                        // (mPX, mPY) when mTPosX is −1, reaching mTAreaW to each side and mTAreaH
                        // up and down. Example: center (100,100) with 40 and 40 accepts x and y
                        // from 60 to 140. The loop stops at the first hit, and HashMap order
                        // decides between overlapping areas.
                        for (mapEntry in cut.mInteractiveAreas.entries) {
                            val checkInteractiveArea = mapEntry.value

                            if (checkInteractiveArea.mTPosX == -1f) {
                                if (x > checkInteractiveArea.mPX + checkInteractiveArea.mTAreaW || x < checkInteractiveArea.mPX - checkInteractiveArea.mTAreaW) {
                                    continue
                                }
                                if (!(y <= checkInteractiveArea.mPY + checkInteractiveArea.mTAreaH) || !(y >= checkInteractiveArea.mPY - checkInteractiveArea.mTAreaH)) {
                                    continue
                                }
                            } else {
                                if (x > checkInteractiveArea.mTPosX + checkInteractiveArea.mTAreaW || x < checkInteractiveArea.mTPosX - checkInteractiveArea.mTAreaW) {
                                    continue
                                }
                                if (!(y <= checkInteractiveArea.mTPosY + checkInteractiveArea.mTAreaH) || !(y >= checkInteractiveArea.mTPosY - checkInteractiveArea.mTAreaH)) {
                                    continue
                                }
                            }

                            val shortcutPreferences = cut.sharedPreferences
                            // Loads the hit corner's shortcut type from its position preference,
                            // defaulting to 1 to 4 for the four corners; an unknown key leaves
                            // mType unchanged.
                            when (checkInteractiveArea.mKeyValue) {
                                "SHORTCUT_TLEFT" -> {
                                    cut.mType = shortcutPreferences!!.getInt("tl_position", 1)
                                }
                                "SHORTCUT_TRIGHT" -> {
                                    cut.mType = shortcutPreferences!!.getInt("tr_position", 2)
                                }
                                "SHORTCUT_BLEFT" -> {
                                    cut.mType = shortcutPreferences!!.getInt("bl_position", 3)
                                }
                                "SHORTCUT_BRIGHT" -> {
                                    cut.mType = shortcutPreferences!!.getInt("br_position", 4)
                                }
                            }

                            when {
                                // Each type starts a package and activity pair through
                                // executeShortcut. Types 4, 7, 1, 9, 2, 8 and 3 use a different
                                // pair when Build.BRAND, lowercased with Locale.ROOT, contains the
                                // brand string in the condition; types 10, 5 and 6 have one pair;
                                // any other type starts nothing.
                                cut.mType == 4 -> {

                                    if (Build.BRAND.lowercase(Locale.ROOT)
                                            .contains("samsung")
                                    ) {
                                        cut.executeShortcut(
                                            "com.samsung.android.watch.flashlight",
                                            "com.samsung.android.watch.flashlight.FlashLightActivity"
                                        )

                                    } else {
                                        cut.executeShortcut(
                                            "com.google.android.clockwork.flashlight",
                                            "com.google.android.clockwork.flashlight.FlashlightActivity"
                                        )
                                    }

                                }
                                cut.mType == 7 -> {

                                    if (Build.BRAND.lowercase(Locale.ROOT)
                                            .contains("samsung")
                                    ) {
                                        cut.executeShortcut(
                                            "com.google.android.apps.wearable.settings",
                                            "com.samsung.android.clockwork.settings.StMainSettingsActivity"
                                        )

                                    } else {
                                        cut.executeShortcut(
                                            "com.google.android.apps.wearable.settings",
                                            "com.google.android.clockwork.settings.MainSettingsActivity"
                                        )
                                    }
                                }
                                cut.mType == 10 -> {
                                    cut.executeShortcut(
                                        "com.google.android.apps.translate",
                                        "com.google.android.wearable.translate.MainActivity"
                                    )
                                }
                                cut.mType == 1 -> {
                                    if (Build.BRAND.lowercase(Locale.ROOT)
                                            .contains("samsung")
                                    ) {
                                        cut.executeShortcut(
                                            "com.samsung.android.watch.alarm",
                                            "com.samsung.android.watch.alarm.activity.AlarmMainActivity"
                                        )
                                    } else {
                                        cut.executeShortcut(
                                            "com.google.android.deskclock",
                                            "com.google.android.deskclock.AlarmGatewayActivity"
                                        )
                                    }
                                }
                                cut.mType == 9 -> {
                                    if (Build.BRAND.lowercase(Locale.ROOT)
                                            .contains("samsung")
                                    ) {
                                        cut.executeShortcut(
                                            "com.samsung.android.watch.timer",
                                            "com.samsung.android.watch.timer.activity.TimerHomeActivity"
                                        )
                                    } else {
                                        cut.executeShortcut(
                                            "com.google.android.deskclock",
                                            "com.google.android.deskclock.TimerGatewayActivity"
                                        )
                                    }
                                }
                                cut.mType == 5 -> {
                                    cut.executeShortcut(
                                        "com.google.android.apps.maps",
                                        "com.google.android.apps.gmmwearable.MainActivity"
                                    )
                                }
                                cut.mType == 2 -> {
                                    if (Build.BRAND.lowercase(Locale.ROOT)
                                            .contains("samsung")
                                    ) {
                                        cut.executeShortcut(
                                            "com.samsung.android.calendar",
                                            "com.samsung.android.app.calendar.view.daily.DailyActivity"
                                        )
                                    } else {
                                        cut.executeShortcut(
                                            "com.google.android.wearable.app",
                                            "com.google.android.clockwork.home.calendar.AgendaActivity"
                                        )
                                    }
                                }
                                cut.mType == 6 -> {
                                    cut.executeShortcut(
                                        "com.android.vending",
                                        "com.google.android.finsky.wearmainactivity.WearMainActivity"
                                    )
                                }
                                cut.mType == 8 -> {
                                    if (Build.BRAND.lowercase(Locale.ROOT)
                                            .contains("samsung")
                                    ) {
                                        cut.executeShortcut(
                                            "com.samsung.android.watch.stopwatch",
                                            "com.samsung.android.watch.stopwatch.activity.StopwatchActivity"
                                        )

                                    } else {
                                        cut.executeShortcut(
                                            "com.google.android.deskclock",
                                            "com.google.android.deskclock.StopwatchActivity"
                                        )
                                    }
                                }
                                cut.mType == 3 -> {
                                    if (Build.BRAND.lowercase(Locale.ROOT)
                                            .contains("samsung")
                                    ) {
                                        cut.executeShortcut(
                                            "com.samsung.android.watch.findmyphone",
                                            "com.samsung.android.watch.findmyphone.ui.main.MainActivity"
                                        )

                                    } else {
                                        cut.executeShortcut(
                                            "com.google.android.gms",
                                            "com.google.android.gms.mdm.RingMyPhoneActivity"
                                        )
                                    }
                                }
                                else -> {

                                }
                            }

                            // At most one shortcut runs per tap.
                            break
                        }
                    }

                    // Checked separately from the shortcut block, so one tap can both run a
                    // shortcut and open a complication.
                    val mBool = sharedPreferences!!.getBoolean(
                        "toggle_button_complication_status",
                        false
                    )

                    if (mBool) {
                        val now = System.currentTimeMillis()
                        var tappedComplicationId = -1

                        val complicationIds = COMPLICATION_IDS

                        // Takes the first complication in ID order whose data is active at this
                        // moment, whose data type isn't 1 or 2, and whose bounds contain the tap;
                        // hidden complications have empty bounds and never match.
                        for (complicationId in complicationIds) {

                            val complicationData =
                                mActiveComplicationDataSparseArray!!.get(complicationId)
                            if (complicationData != null && complicationData.isActive(now)) {
                                if (complicationData.mType != 1 && complicationData.mType != 2) {
                                    val complicationDrawable =
                                        mComplicationDrawableSparseArray!!.get(complicationId)
                                    val complicationBounds = complicationDrawable.bounds
                                    if (complicationBounds.width() > 0 && complicationBounds.contains(
                                            x,
                                            y
                                        )
                                    ) {
                                        tappedComplicationId = complicationId
                                        break
                                    }
                                }

                            }
                        }

                        // With a tap action, its PendingIntent is sent and a cancelled intent is
                        // ignored. Without one, data of type 9 opens ComplicationHelperActivity
                        // with the permission-request action and this face's component as an
                        // extra.
                        if (tappedComplicationId != -1) {
                            val complicationData =
                                mActiveComplicationDataSparseArray!!.get(tappedComplicationId)
                            if (complicationData != null) {

                                if (complicationData.tapAction != null) {
                                    try {
                                        complicationData.tapAction!!.send()
                                    } catch (e: PendingIntent.CanceledException) {
                                    }

                                } else if (complicationData.mType == 9) {

                                    val componentName = ComponentName(
                                        watchFace.applicationContext,
                                        SpringWatchFace::class.java
                                    )
                                    val intent = Intent(
                                        watchFace.applicationContext,
                                        ComplicationHelperActivity::class.java
                                    )
                                    intent.action =
                                        "android.support.wearable.complications.ACTION_PERMISSION_REQUEST_ONLY"
                                    intent.addFlags(8388608)
                                    intent.putExtra(
                                        "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME",
                                        componentName
                                    )
                                    intent.addFlags(268435456)

                                    try {
                                        watchFace.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        watchFace.toast("Complication not found")
                                    }

                                }
                            } else {
                                watchFace.log("wear", "No PendingIntent for complication $tappedComplicationId.")
                            }

                        }
                    }
                }
                invalidate()
            } else if ("com.google.android.wearable.action.COMPLICATION_DATA" == command) {
                // The Bundle's class loader must be set before getParcelable, so the bundle can
                // rebuild ComplicationData. The data is then kept for tap tests and handed to that
                // ID's drawable.
                bundle!!.classLoader = ComplicationData::class.java.classLoader
                val complicationId = bundle.getInt("complication_id")
                val complicationData = bundle.getParcelable<ComplicationData>("complication_data")
                mActiveComplicationDataSparseArray!!.put(complicationId, complicationData)
                mComplicationDrawableSparseArray!!.get(complicationId).setComplicationData(complicationData)
                invalidate()
            }
            return null
        }

        /**
         * Order matters: the base setup and style come first, then the calendar, the BG_CHANGE
         * receiver, the shortcut model, preferences, bitmaps and paints. Next the analog or
         * digital data loads, because initializeComplications reads the fontTimePath and
         * mtimecolor it sets.
         */
        override fun onCreate(holder: SurfaceHolder) {
            onCreateWatchFaceEngine(holder)

            // This style replaces the one built in onCreateWatchFaceEngine; it is sent now if the
            // binder exists, or else on SET_BINDER.
            setWatchFaceStyle(
                WatchFaceStyle(ComponentName(this.watchFace, this.watchFace.javaClass), true)
            )
            mCalendar = Calendar.getInstance()


            // Receives background change broadcasts
            if (!mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = true
                val mImageFilter = IntentFilter(watchFace.packageName + ".BG_CHANGE")
                LocalBroadcastManager.getInstance(watchFace)
                    .registerReceiver(mAnimationReceiver, mImageFilter)
            }

            // Shortcut touch areas
            val context = watchFace
            // Builds the shortcut model: four touch areas keyed by their key strings, corner slots
            // 1 to 4, and the same app-named preferences file, with each area registered in
            // mInteractiveAreas, the map the tap test walks.
            SpringAppShortCut().apply {
                this.mInteractiveAreas = HashMap()


                val shortcutLeftPositionOne = SpringCheckInteractiveArea(watchFace, "SHORTCUT_TLEFT")
                this@apply.mShortcutTLeft = shortcutLeftPositionOne

                val shortcutRightPositionTwo = SpringCheckInteractiveArea(watchFace, "SHORTCUT_TRIGHT")
                this@apply.mShortcutTRight = shortcutRightPositionTwo


                val shortcutLeftPostionlThree = SpringCheckInteractiveArea(watchFace, "SHORTCUT_BLEFT")
                this@apply.mShortcutBLeft = shortcutLeftPostionlThree

                val shortcutRightPostionFour = SpringCheckInteractiveArea(watchFace, "SHORTCUT_BRIGHT")
                this@apply.mShortcutBRight = shortcutRightPostionFour


                this@apply.topLeft = 1
                this@apply.topRight = 2
                this@apply.bottomLeft = 3
                this@apply.bottomRight = 4
                this@apply.context = context

                val pref = context.getSharedPreferences(
                    context.resources.getString(R.string.app_name),
                    Context.MODE_PRIVATE
                )
                this@apply.sharedPreferences = pref
                pref.edit()

                this@apply.getCurrentValue()

                val key = shortcutLeftPostionlThree.mKeyValue

                // Register the touch areas by key
                mInteractiveAreas[key] = shortcutLeftPostionlThree
                val key1 = shortcutRightPostionFour.mKeyValue
                mInteractiveAreas[key1] = shortcutRightPostionFour
                val key2 = shortcutRightPositionTwo.mKeyValue
                mInteractiveAreas[key2] = shortcutRightPositionTwo
                val key3 = shortcutLeftPositionOne.mKeyValue
                mInteractiveAreas[key3] = shortcutLeftPositionOne

            }.also { springAppShortCut = it }

            val watchFaceContext = watchFace
            sharedPreferences = watchFaceContext.getSharedPreferences(
                watchFaceContext.resources.getString(R.string.app_name),
                Context.MODE_PRIVATE
            )
            sharedPreferences!!.edit()
            // Loaded at its resource size; onSurfaceChanged scales it to the screen width.
            mOverlayBitmap = BitmapFactory.decodeResource(
                watchFace.resources,
                R.drawable.shortcut_overlay
            )
            // Bundled complication background; analogWatchFaceData may replace it with a listed
            // file, and drawComplicationsBGView scales it.
            mComplicationBitmap = BitmapFactory.decodeResource(
                watchFace.resources,
                R.drawable.spring_complication
            )

            shortcutPaint.color = Color.WHITE
            shortcutPaint.typeface = Trace.getFont(watchFace, R.font.shortcut)
            shortcutPaint.textSize = 15f

            isDigital = sharedPreferences!!.getBoolean(
                "watch_type_digital",
                true
            )

            mAmbientBackgroundBitmap = BitmapFactory.decodeResource(
                watchFace.resources,
                R.drawable.ambient_bg_digital
            )

            mAmbientBackgroundBitmap_analog = BitmapFactory.decodeResource(
                watchFace.resources,
                R.drawable.ambient_bg_analog
            )
            // Paint for the centered ambient digital time.
            mAmbientTimeTextPaint.color = Color.parseColor("#C4BCBC")
            mAmbientTimeTextPaint.textSize = 90f
            mAmbientTimeTextPaint.typeface = Trace.getFont(watchFace, R.font.ambient_ttf)
            val mainPaint = Paint()
            mainPaint.color = Color.BLACK
            mBackgroundPaint = mainPaint
            mWatchHandColor = Color.WHITE


            // The hands are bitmaps drawn with these paints, so isFilterBitmap smooths them when
            // rotated; stroke widths differ per hand.
            mHourPaint = Paint()
            mHourPaint.color = mWatchHandColor
            mHourPaint.strokeWidth = 5f
            mHourPaint.isAntiAlias = true
            mHourPaint.strokeCap = Paint.Cap.ROUND
            mHourPaint.isFilterBitmap = true

            mMinutePaint = Paint()
            mMinutePaint.color = mWatchHandColor
            mMinutePaint.strokeWidth = 3f
            mMinutePaint.isAntiAlias = true
            mMinutePaint.strokeCap = Paint.Cap.ROUND
            mMinutePaint.isFilterBitmap = true

            mSecondPaint = Paint()
            mSecondPaint.color = Color.WHITE
            mSecondPaint.strokeWidth = 2f
            mSecondPaint.isAntiAlias = true
            mSecondPaint.strokeCap = Paint.Cap.ROUND
            mSecondPaint.isFilterBitmap = true

            mWatchTextColor = Color.WHITE
            setTimeAndDate()
            // Loads the face's bitmaps, paths, layout and colors; this must run before
            // initializeComplications.
            if (!isDigital) {
                analogWatchFaceData()

            } else {
                digitalWatchFaceData()
            }
            initializeComplications()
        }

        /**
         * Stores the surface size, then scales the overlay to the screen width while keeping its
         * aspect ratio. Example: a 1024 × 1024 overlay on a 454-pixel screen gives factor 0.443,
         * so 454 × 454. The factor is taken from the overlay's current width, so a second call at
         * the same width keeps factor 1.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            onSurfaceChangedCanvasEngine(holder, format, width, height)
            this.width = width
            this.height = height
            var factor = this.width.toFloat() / mOverlayBitmap.width
            mOverlayBitmap = Bitmap.createScaledBitmap(
                mOverlayBitmap,
                (mOverlayBitmap.width * factor).toInt(),
                (mOverlayBitmap.height * factor).toInt(),
                true
            )

            val context = watchFace
            // The ambient hands are decoded fresh each time, so repeated calls don't stack
            // scaling. Size = screen × bitmap size / 1024, and the pivot offset is 90 × new height
            // / old height in integer math. Example: a 40 × 400 hand on a 454 × 454 screen becomes
            // 17 × 177, with offset 90 × 177 / 400 = 39.
            mAmbientHourBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ambient_hour
            )
            mAmbientMinuteBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ambient_minute
            )

            var widthAmbientHourNewBitmap = this.width * mAmbientHourBitmap.width / 1024
            var heightAmbientHourNewBitmap = this.height * mAmbientHourBitmap.height / 1024

            var heightAmbientHourOffsetNewBitmap = 90 * heightAmbientHourNewBitmap
            heightAmbientHourOffsetNewBitmap /= mAmbientHourBitmap.height
            hourAmbientOffSet = heightAmbientHourOffsetNewBitmap
            mAmbientHourBitmap = Bitmap.createScaledBitmap(
                mAmbientHourBitmap,
                widthAmbientHourNewBitmap,
                heightAmbientHourNewBitmap,
                true
            )


            var widthAmbientMinuteNewBitmap = this.width * mAmbientMinuteBitmap.width / 1024
            var heightAmbientMinuteNewBitmap = this.height * mAmbientMinuteBitmap.height / 1024

            // Same scaling for the minute hand, with a source offset of 101 pixels.
            var heightAmbientMinuteOffsetNewBitmap = 101 * heightAmbientMinuteNewBitmap
            heightAmbientMinuteOffsetNewBitmap /= mAmbientMinuteBitmap.height
            minuteAmbientOffSet = heightAmbientMinuteOffsetNewBitmap
            mAmbientMinuteBitmap = Bitmap.createScaledBitmap(
                mAmbientMinuteBitmap,
                widthAmbientMinuteNewBitmap,
                heightAmbientMinuteNewBitmap,
                true
            )



            // Scales the background, and for analog also the hands, from the bitmaps the data
            // loader last set.
            if (!isDigital) {
                scaleAnalogData()
            } else {
                scaleDigitalData()
            }
            if (!mBurnInProtection && !mLowBitAmbient) {
                Bitmap.createBitmap(
                    mBackgroundBitmap.width,
                    mBackgroundBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
            }

            // The text boxes must exist before the complication layout, because
            // drawComplicationsBGView reads the hour and HH:mm layout sizes.
            DyamicLayoutIntialization()

            // Lay out complication bounds
            drawComplicationsBGView()
        }


        /**
         * Sets the time paint's font and color, then measures sample strings to fix box sizes that
         * onDraw centers live text in. With no background or font file, the bundled font and
         * default color are used; otherwise the font file is used and the date paint takes
         * mtimecolor. Text size follows the 1024 grid: 454 × 174 / 1024 = 77 pixels.
         */
        private fun DyamicLayoutIntialization() {
            val metaJSONFile: String? = path
            val dp1: TextPaint = this.mDateTextPaint
            val dp: TextPaint = this.mTimeTextPaint
            val fpath = fontTimePath



            if (metaJSONFile == null || fpath == null) {
                dp.typeface = Trace.getFont(watchFace, R.font.spring_myttf)
                dp.color = Color.parseColor(default_time_color)
            } else {
                val tf = Typeface.createFromFile(fpath)
                dp.typeface = tf

                dp1.color = Color.parseColor(mtimecolor)
            }



            dp.textSize = (this.width * this.timeFontSize / 1024).toFloat()

            // "00:00" sizes the joined HH:mm box, and "00" sizes the hour and minute boxes, so the
            // boxes don't change size with the digits shown.
            val mTwoIndigits = "00"
            var widhtT = "00:00"
            var lft = dp.measureText(widhtT).toInt()
            this.dynamicLayout_bottom = DynamicLayout(
                "00:00",
                dp,
                lft,
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                false
            )
            this.dynamic_bottom_width = this.dynamicLayout_bottom.width
            this.dynamic_bottom_height = this.dynamicLayout_bottom.height

            widhtT = mTwoIndigits

            lft = dp.measureText(widhtT).toInt()
            this.dynamicLayout_hour = DynamicLayout(
                widhtT,
                dp,
                lft,
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                false
            )

            this.dynamic_hour_width = this.dynamicLayout_hour.width
            this.dynamic_hour_height = this.dynamicLayout_hour.height


            widhtT = mTwoIndigits


            lft = dp.measureText(widhtT).toInt()
            this.dynamicLayout_min = DynamicLayout(
                mTwoIndigits,
                dp,
                lft,
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                false)
            this.dynamic_min_width = this.dynamicLayout_min.width
            this.dynamic_min_height = this.dynamicLayout_min.height

            widhtT = "Thu Mon 00"

            lft = dp1.measureText(widhtT).toInt()
            this.dynamicLayout_date = DynamicLayout(
                "Thu Mon 00",
                dp1,
                lft,
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                false
            )
            this.dynamicLayout_date.width
            this.dynamicLayout_date.height
        }


        /**
         * scale = screen width / background width, and the background is resized by it. Example: a
         * 1024-wide background on 454 pixels gives scale 0.443 and width 454; the height keeps the
         * ratio.
         */
        private fun scaleDigitalData() {
            this.mCenterX = this.width / 2f
            this.mCenterY = this.height / 2f

            scale = this.width.toFloat() / mBackgroundBitmap.width
            mBackgroundBitmap = Bitmap.createScaledBitmap(
                mBackgroundBitmap,
                (mBackgroundBitmap.width * scale).toInt(),
                (mBackgroundBitmap.height * scale).toInt(),
                true
            )
        }

        /**
         * The background is scaled as in scaleDigitalData, and each hand is sized on the 1024
         * grid. Its pivot offset is scaled by new height / old height in integer math. Example:
         * minute offset 5 on a 400-pixel hand that becomes 177 gives 5 × 177 / 400 = 2.
         */
        private fun scaleAnalogData() {
            scale = this.width.toFloat() / mBackgroundBitmap.width

            mBackgroundBitmap =
                Bitmap.createScaledBitmap(
                    mBackgroundBitmap,
                    (mBackgroundBitmap.width * scale).toInt(),
                    (mBackgroundBitmap.height * scale).toInt(),
                    true
                )

            mCenterX = this.width / 2f
            mCenterY = this.height / 2f
            var widthHourNewBitmap = this.width * mHourBitmap.width / 1024
            var heightHourNewBitmap = this.height * mHourBitmap.height / 1024
            var heightHourOffsetNewBitmap = offSetHourHeight * heightHourNewBitmap
            heightHourOffsetNewBitmap /= mHourBitmap.height
            hourOffSet = heightHourOffsetNewBitmap

            mHourBitmap = Bitmap.createScaledBitmap(
                mHourBitmap,
                widthHourNewBitmap,
                heightHourNewBitmap,
                true
            )

            var widthMinuteNewBitmap = this.width * mMinuteBitmap.width / 1024
            var heightMinuteNewBitmap = this.height * mMinuteBitmap.height / 1024
            var heightMinuteOffsetNewBitmap = offSetMinuteHeight * heightMinuteNewBitmap
            heightMinuteOffsetNewBitmap /= mMinuteBitmap.height
            minuteOffSet = heightMinuteOffsetNewBitmap
            mMinuteBitmap = Bitmap.createScaledBitmap(
                mMinuteBitmap,
                widthMinuteNewBitmap,
                heightMinuteNewBitmap,
                true
            )

            var widthSecondNewBitmap = this.width * mSecondBitmap.width / 1024
            var heightSecondNewBitmap = this.height * mSecondBitmap.height / 1024
            var heightSecondOffsetNewBitmap = offSetSecondHeight * heightSecondNewBitmap
            heightSecondOffsetNewBitmap /= mSecondBitmap.height
            secondOffSet = heightSecondOffsetNewBitmap
            mSecondBitmap = Bitmap.createScaledBitmap(
                mSecondBitmap,
                widthSecondNewBitmap,
                heightSecondNewBitmap,
                true
            )

        }

        /**
         * Sizes square complications (width / 4.5 for the digital split layout, width / 5
         * otherwise; 100 or 90 on 454 pixels) and places them. Slots whose position preference is
         * 0 or less get empty bounds, which also keeps them out of the tap test. The rectLeft,
         * rectCenter and rectRight fields it sets feed the analog onDraw.
         */
        private fun drawComplicationsBGView() {
            val mBoolean = isDigital

            val lft: Int
            val top: Int

            if (mBoolean) {
                if (!isBottom) {
                    lft = (width / 4.5).toInt()
                    top = (width / 4.5).toInt()
                } else {
                    lft = width / 5
                    top = width / 5
                }
            } else {
                lft = width / 5
                top = width / 5
            }

            // Rescales from the current bitmap to the new square size without filtering.
            mComplicationBitmap = Bitmap.createScaledBitmap(
                mComplicationBitmap!!,
                lft,
                top,
                false
            )

            if (isDigital) {
                // The right complication is centered under the hour box: x = width × x1 / 1024 +
                // hour width / 2 − size / 2, and its top is height × com_y1 / 1024 − hour height /
                // 1.2. The left and center slots are hidden in this layout.
                if (!isBottom) {
                    // Right complication sits under the hour text
                    val rectTopY = height * com_y1 / 1024f - dynamicLayout_hour.height / 1.2f
                    val rectLeftX = width * x1 / 1024f + dynamicLayout_hour.width / 2 - lft / 2

                    rectRight = Rect(rectLeftX.toInt(), rectTopY.toInt(), (lft + rectLeftX).toInt(), (top + rectTopY).toInt())
                    val rightBounds = Rect(rectLeftX.toInt(), rectTopY.toInt(), (lft + rectLeftX).toInt(), (top + rectTopY).toInt())

                    val complication_value = sharedPreferences!!.getInt("r_position", 2)

                    val rightDrawing = mComplicationDrawableSparseArray!!.get(1)
                    if (complication_value > 0) {
                        rightDrawing.bounds = rightBounds
                    } else {
                        rightDrawing.bounds = Rect(0, 0, 0, 0)
                    }

                    sharedPreferences!!.getInt("l_position", 1)
                    val leftDrawing = mComplicationDrawableSparseArray!!.get(0)
                    leftDrawing.bounds = Rect(0, 0, 0, 0)
                } else {
                    // The left complication starts half a size from the left edge and is centered
                    // vertically on the HH:mm box (height × y1 / 1024 + box height / 2 − size /
                    // 2). The right one starts at width − size − size / 2.5. Example: width 454
                    // and size 90 give left x 45..135 and right x 328..418.
                    val leftComplicationPos = lft / 2
                    val rected_topy_y = height * y1 / 1024 + dynamicLayout_bottom.height / 2 - top / 2

                    val right_x = leftComplicationPos + lft
                    val bottom_y = (top + rected_topy_y).toInt()
                    rectLeft = Rect(leftComplicationPos, rected_topy_y.toInt(), right_x, bottom_y)
                    val leftBounds = Rect(leftComplicationPos, rected_topy_y.toInt(), right_x, bottom_y)

                    val mBoolean1 = sharedPreferences!!.getInt("l_position", 1)

                    val leftDrawing = mComplicationDrawableSparseArray!!.get(0)
                    if (mBoolean1 > 0) {
                        leftDrawing.bounds = leftBounds
                    } else {
                        leftDrawing.bounds = Rect(0, 0, 0, 0)
                    }

                    val leftComplicationPos_y = (this.width - lft).toFloat()
                    val rightComplicationPos = leftComplicationPos_y - lft.toFloat() / 2.5f
                    val rictright_y = rightComplicationPos.toInt()
                    val right_bottom_btmy = (lft + rightComplicationPos).toInt()

                    rectRight = Rect(rictright_y, rected_topy_y.toInt(), right_bottom_btmy, bottom_y)
                    val rightBounds = Rect(rictright_y, rected_topy_y.toInt(), right_bottom_btmy, bottom_y)
                    val complication_value = sharedPreferences!!.getInt("r_position", 2)

                    val rightDrawing = mComplicationDrawableSparseArray!!.get(1)
                    if (complication_value > 0) {
                        rightDrawing.bounds = rightBounds
                    } else {
                        rightDrawing.bounds = Rect(0, 0, 0, 0)
                    }
                }
                // Digital layouts never show the center slot.
                val mutableCenterComplication = mComplicationDrawableSparseArray!!.get(2)
                mutableCenterComplication.bounds = Rect(0, 0, 0, 0)
            } else {

                // Center complication near the bottom edge, left and right beside it
                val leftSideComplicationPos = this.width / 2f
                val rectcompl_rignt_pos_y =
                    (this.height.toDouble() - top.toDouble() / 1.5).toFloat()
                val complication_top_y = leftSideComplicationPos - lft / 2

                val complication_bottom_y = rectcompl_rignt_pos_y - top.toDouble() / 1.2

                val rightComplicationPos = lft.toFloat()
                val rectcompl_top_x = complication_top_y.toInt()
                val rectcompl_rignt_pos_x = complication_bottom_y.toInt()
                val rect_bottom_top_x = (complication_top_y + rightComplicationPos).toInt()
                val rect_rignt_pos_x =
                    (top.toDouble() + complication_bottom_y).toInt()
                rectCenter =
                    Rect(
                        rectcompl_top_x,
                        rectcompl_rignt_pos_x,
                        rect_bottom_top_x,
                        rect_rignt_pos_x
                    )
                val centerBounds =
                    Rect(
                        rectcompl_top_x,
                        rectcompl_rignt_pos_x,
                        rect_bottom_top_x,
                        rect_rignt_pos_x
                    )
                val preferences = this.sharedPreferences

                val mSum = preferences!!.getInt("c_position", 3)

                val mutableCenterComplication = mComplicationDrawableSparseArray!!.get(2)
                if (mSum > 0) {
                    mutableCenterComplication.bounds = centerBounds
                } else {
                    mutableCenterComplication.bounds = Rect(0, 0, 0, 0)
                }

                val leftComplicationPos_x = this.rectCenter!!.left - lft
                val rectcompl_bottom_pos_y = rectcompl_rignt_pos_y - rightComplicationPos - top / 5

                val rect_left_right_x = leftComplicationPos_x + lft
                val rectTopY = rectcompl_bottom_pos_y.toInt()
                val rectBottomY = (top + rectcompl_bottom_pos_y).toInt()
                this.rectLeft = Rect(leftComplicationPos_x, rectTopY, rect_left_right_x, rectBottomY)
                val leftBoundss = Rect(
                    leftComplicationPos_x, rectTopY, rect_left_right_x, rectBottomY
                )
                val mIntLeft = preferences.getInt("l_position", 1)
                val complication_bottom_y_second = mComplicationDrawableSparseArray!!.get(0)
                if (mIntLeft > 0) {
                    complication_bottom_y_second.bounds = leftBoundss
                } else {
                    complication_bottom_y_second.bounds = Rect(0, 0, 0, 0)

                }

                val rectRighfLeft = this.rectCenter!!.right
                val rectRightRight = lft + rectRighfLeft
                rectRight = Rect(rectRighfLeft, rectTopY, rectRightRight, rectBottomY)
                val rightBounds = Rect(
                    rectRighfLeft, rectTopY, rectRightRight, rectBottomY
                )
                val SumRight = preferences.getInt("r_position", 2)
                val rightDrawing = mComplicationDrawableSparseArray!!.get(1)
                if (SumRight > 0) {
                    rightDrawing.bounds = rightBounds
                } else {
                    rightDrawing.bounds = Rect(0, 0, 0, 0)
                }

            }

        }

        /**
         * Returns without drawing when no canvas is available. Otherwise it draws the face when
         * visible or black when not, and the finally block posts the canvas even if onDraw throws.
         */
        fun draw(holder: SurfaceHolder) {
            val canvas = holder.lockCanvas() ?: return
            try {
                if (isVisible()) {
                    onDraw(canvas, holder.surfaceFrame)
                } else {
                    canvas.drawColor(Color.BLACK)
                }
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * Queues a first frame once the surface exists.
         */
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            Log.isLoggable("CanvasWatchFaceService", 3)
            super.onSurfaceCreated(holder)
            invalidate()
        }

        fun onSurfaceChangedCanvasEngine(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            Log.isLoggable("CanvasWatchFaceService", 3)
            super.onSurfaceChanged(holder, format, width, height)
            invalidate()
        }

        /**
         * Draws at once, not through the Choreographer, because the system asks for the frame now.
         */
        override fun onSurfaceRedrawNeeded(holder: SurfaceHolder) {
            Log.isLoggable("CanvasWatchFaceService", 3)
            super.onSurfaceRedrawNeeded(holder)
            this.draw(holder)
        }

        /**
         * Runs the base chain, keeps the time-zone receiver registered only while visible, and
         * syncs the calendar's zone when shown. It then restarts the second timer only if visible
         * and interactive.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            onVisibilityChangedCanvasEngine(visible)
            val timeZoneReceiver = mTimeZoneReceiver
            val mContext: Context = watchFace
            if (visible) {
                if (!mRegisteredTimeZoneReceiver) {
                    mRegisteredTimeZoneReceiver = true
                    mContext.registerReceiver(
                        timeZoneReceiver,
                        IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
                    )
                }
                mCalendar.timeZone = TimeZone.getDefault()
                invalidate()
            } else if (mRegisteredTimeZoneReceiver) {
                mRegisteredTimeZoneReceiver = false
                mContext.unregisterReceiver(timeZoneReceiver)
            }

            mUpdateTimeHandler.removeMessages(0)
            if (isVisible() && !mAmbient) {
                mUpdateTimeHandler.sendEmptyMessage(0)
            }
        }

        fun onVisibilityChangedCanvasEngine(visible: Boolean) {
            onVisibilityChangedWatchFaceEngine(visible)
            if (!visible) {
                invalidate()
            }
        }

        /**
         * Broadcasts the visibility in a REQUEST_STATE intent and re-registers the tick receiver
         * for the new state.
         */
        fun onVisibilityChangedWatchFaceEngine(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Log.isLoggable("WatchFaceService", 3)
            val intent = Intent("com.google.android.wearable.watchfaces.action.REQUEST_STATE")
            intent.putExtra("watch_face_visible", visible)
            watchFace.sendBroadcast(intent)
            updateTimeTickReceiver()
        }

        /**
         * Always unregisters first, so the receiver is never registered twice. When visible, it
         * registers again with the ambient or interactive filter and redraws.
         */
        private fun updateTimeTickReceiver() {
            if (Log.isLoggable("WatchFaceService", 3)) {
                isVisible()
            }
            if (mTimeTickRegistered) {
                watchFace.unregisterReceiver(mTimeTickReceiver)
                mTimeTickRegistered = false
            }
            if (isVisible()) {
                if (mInAmbientMode) {
                    watchFace.registerReceiver(mTimeTickReceiver, mAmbientTimeTickFilter)
                } else {
                    watchFace.registerReceiver(mTimeTickReceiver, mInteractiveTimeTickFilter)
                }
                mTimeTickRegistered = true
                setTimeAndDate()
                invalidate()
            }
        }

        private fun setTimeAndDate() {
            val lnow = System.currentTimeMillis()
            val now = Date(lnow)
            val formatter = SimpleDateFormat("dd MMM yyyy")
            val newFormatt = formatter.format(now)
            val bm: BatteryManager =
                watchFace.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel: Int = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val batlevel = batLevel.toString()

        }

        /**
         * Keeps the style as both pending and last, and sends it at once if the binder exists: a 0
         * marker for null, or 1 followed by the parcelled style. Pending is cleared only after
         * success.
         */
        private fun setWatchFaceStyle(watchFaceStyle: WatchFaceStyle?) {
            if (Log.isLoggable("WatchFaceService", 3)) {
                StringBuilder(watchFaceStyle.toString().length + 18)
            }
            mWatchFaceStyle = watchFaceStyle
            mLastWatchFaceStyle = watchFaceStyle
            val service = mWatchFaceService
            if (service != null) {
                try {
                    val proxy = service as IWatchFaceService.Stub.Proxy
                    val parcel = proxy.obtainAndWriteInterfaceToken()
                    if (watchFaceStyle == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        watchFaceStyle.writeToParcel(parcel, 0)
                    }
                    proxy.transactAndReadExceptionReturnVoid(parcel, 1)
                    mWatchFaceStyle = null
                } catch (e: RemoteException) {
                }

            }
        }

        /**
         * Keeps the IDs as both pending and last; with a binder it sends them now and clears
         * pending, otherwise SET_BINDER sends them later.
         */
        private fun setActiveComplications(vararg iArr: Int) {
            if (Log.isLoggable("WatchFaceService", 3)) {
                val str2 = Arrays.toString(iArr).toString()
                if (str2.isNotEmpty()) {
                    "setActiveComplications $str2"
                }
            }
            mActiveComplicationsPending = iArr
            mLastActiveComplicationsPending = iArr
            if (mWatchFaceService != null) {
                doSetActiveComplications(iArr)
                mActiveComplicationsPending = null
                return
            }
            Log.isLoggable("WatchFaceService", 3)
        }

        /**
         * Queues the fallback provider i2 for complication i, replacing an earlier entry for the
         * same ID, and flushes the queue if the binder exists.
         */
        private fun setDefaultSystemComplicationProvider(i: Int, i2: Int) {
            Log.isLoggable("WatchFaceService", 3)
            mDefaultProviderConfigsPending.put(i, ProviderConfig(i2))
            if (mWatchFaceService != null) {
                doSetPendingDefaultComplicationProviders()
            } else {
                Log.isLoggable("WatchFaceService", 3)
            }
        }

        /**
         * Sends the ID array and a flag that is 1 only before the first successful send; a
         * RemoteException leaves mComplicationsActivated false.
         */
        private fun doSetActiveComplications(iArr: IntArray) {
            try {
                val proxy = mWatchFaceService as IWatchFaceService.Stub.Proxy
                val parcel = proxy.obtainAndWriteInterfaceToken()
                parcel.writeIntArray(iArr)
                parcel.writeInt(if (!mComplicationsActivated) 1 else 0)
                proxy.transactAndReadExceptionReturnVoid(parcel, 2)
                mComplicationsActivated = true
            } catch (e: RemoteException) {
            }

        }

        /**
         * For API 2 or more, each entry sends its ID, a null provider list, the fallback and 3.
         * Older systems get the ID, fallback and 3 only when the fallback isn't −1. A
         * RemoteException skips the clear, so every entry stays queued for the next flush.
         */
        private fun doSetPendingDefaultComplicationProviders() {
            Log.isLoggable("WatchFaceService", 3)
            try {
                var i = 0
                while (i < mDefaultProviderConfigsPending.size()) {
                    val complicationId = mDefaultProviderConfigsPending.keyAt(i)
                    val config = mDefaultProviderConfigsPending.valueAt(i)
                    if (systemApiVersion >= 2) {
                        val proxy = mWatchFaceService as IWatchFaceService.Stub.Proxy
                        val parcel = proxy.obtainAndWriteInterfaceToken()
                        parcel.writeInt(complicationId)
                        parcel.writeTypedList<ComponentName>(null)
                        parcel.writeInt(config.fallbackSystemProvider)
                        parcel.writeInt(3)
                        proxy.transactAndReadExceptionReturnVoid(parcel, 7)
                    } else {
                        val fallbackSystemProvider = config.fallbackSystemProvider
                        if (fallbackSystemProvider != -1) {
                            val proxy = mWatchFaceService as IWatchFaceService.Stub.Proxy
                            val parcel = proxy.obtainAndWriteInterfaceToken()
                            parcel.writeInt(complicationId)
                            parcel.writeInt(fallbackSystemProvider)
                            parcel.writeInt(3)
                            proxy.transactAndReadExceptionReturnVoid(parcel, 4)
                        }
                    }
                    i++
                }
                mDefaultProviderConfigsPending.clear()
            } catch (e: RemoteException) {
            }
        }

        /**
         * Posts at most one frame callback; EngineFrameCallback clears the flag just before
         * drawing.
         */
        fun invalidate() {
            if (!mFrameCallbackPending) {
                mFrameCallbackPending = true
                mChoreographer.postFrameCallback(mFrameCallback)
            }

        }

        /**
         * Rebuilds the complication setup: new retriever, an empty data array, and three drawables
         * from one style resource with the face's fonts and color. It then queues each enabled
         * slot's default provider, marks IDs 0 to 2 active and requests their provider info.
         * Calling it again drops previously received complication data.
         */
        private fun initializeComplications() {
            watchFace.log("wear", "initializeComplications()")
            val dataRetriever = ProviderInfoRetriever(
                watchFace.applicationContext,
                Executors.newCachedThreadPool()
            )

            mProviderInfoRetriever = dataRetriever
            dataRetriever.init()
            mWatchFaceComponentName = ComponentName(watchFace, SpringWatchFace::class.java)
            val ids = COMPLICATION_IDS
            mActiveComplicationDataSparseArray = SparseArray(ids.size)

            val drawableOne =
                watchFace.getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable

            drawableOne.setContext(watchFace.applicationContext)


            val drawableTwo =
                watchFace.getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable

            drawableTwo.setContext(watchFace.applicationContext)

            val drawableThree =
                watchFace.getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            drawableThree.setContext(watchFace.applicationContext)

            mComplicationDrawableSparseArray = SparseArray(COMPLICATION_IDS.size)

            mComplicationDrawableSparseArray!!.put(0, drawableOne)
            mComplicationDrawableSparseArray!!.put(1, drawableTwo)
            mComplicationDrawableSparseArray!!.put(2, drawableThree)


            for (i in COMPLICATION_IDS.indices) {
                val watchFaceComplicationId = COMPLICATION_IDS[i]
                val complicationDrawable =
                    mComplicationDrawableSparseArray!!.get(watchFaceComplicationId)

                // Each setter builds its own Typeface from the font file; without a file, the
                // bundled asset font is used for all four.
                if (this.fontTimePath != null) {

                    complicationDrawable.setTextTypefaceActive(this.fontTimePath?.let {
                        Typeface.createFromFile(
                            it
                        )
                    })
                    complicationDrawable.setTitleTypefaceActive(this.fontTimePath?.let {
                        Typeface.createFromFile(
                            it
                        )
                    })



                    complicationDrawable.setTextTypefaceAmbient(this.fontTimePath?.let {
                        Typeface.createFromFile(
                            it
                        )
                    })

                    complicationDrawable.setTitleTypefaceAmbient(this.fontTimePath?.let {
                        Typeface.createFromFile(
                            it
                        )
                    })


                } else {



                    complicationDrawable.setTextTypefaceActive(
                        Typeface.createFromAsset(watchFace.assets, "shortcut_font.ttf")
                    )

                    complicationDrawable.setTitleTypefaceActive(
                        Typeface.createFromAsset(watchFace.assets, "shortcut_font.ttf")
                    )

                    complicationDrawable.setTextTypefaceAmbient(
                        Typeface.createFromAsset(watchFace.assets, "shortcut_font.ttf")
                    )

                    complicationDrawable.setTitleTypefaceAmbient(
                        Typeface.createFromAsset(watchFace.assets, "shortcut_font.ttf")
                    )

                }


                // All active and ambient colors come from mtimecolor, so it must be a valid color
                // string here.
                complicationDrawable.setTextColorActive((Color.parseColor(mtimecolor)))
                complicationDrawable.setTitleColorActive((Color.parseColor(mtimecolor)))


                complicationDrawable.setIconColorActive((Color.parseColor(mtimecolor)))

                complicationDrawable.setRangedValuePrimaryColorActive((Color.parseColor(mtimecolor)))

                complicationDrawable.setTextColorAmbient((Color.parseColor(mtimecolor)))
                complicationDrawable.setTitleColorAmbient((Color.parseColor(mtimecolor)))


                complicationDrawable.setIconColorAmbient((Color.parseColor(mtimecolor)))

                complicationDrawable.setRangedValuePrimaryColorAmbient((Color.parseColor(mtimecolor)))

            }
            // Default system complication providers
            val leftPreVal = sharedPreferences!!.getInt("l_position", 1)
            val rightPreVal = sharedPreferences!!.getInt("r_position", 2)
            val centerPreVal = sharedPreferences!!.getInt("c_position", 3)
            if (leftPreVal > 0) {
                setDefaultSystemComplicationProvider(
                    0,
                    COMPLICATION_VALUES[leftPreVal - 1]
                )
            }

            if (rightPreVal > 0) {
                setDefaultSystemComplicationProvider(
                    1,
                    COMPLICATION_VALUES[rightPreVal - 1]
                )

            }

            if (centerPreVal > 0) {
                setDefaultSystemComplicationProvider(
                    2,
                    COMPLICATION_VALUES[centerPreVal - 1]
                )
            }
            // copyOf passes a fresh array, so the stored pending arrays don't share
            // COMPLICATION_IDS.
            setActiveComplications(*COMPLICATION_IDS.copyOf(COMPLICATION_IDS.size))

            // Provider info is requested only when at least one slot is enabled.
            if (leftPreVal > 0 || rightPreVal > 0 || centerPreVal > 0) {
                retrieveInitialComplicationsData()
            }

        }

        private fun retrieveInitialComplicationsData() {
            mProviderInfoRetriever!!.retrieveProviderInfo(
                ComplicationCallback(10, watchFace, this@Engine),
                mWatchFaceComponentName,
                *COMPLICATION_IDS.copyOf(COMPLICATION_IDS.size)
            )

        }

        /**
         * Three paths: the loading animation, the ambient face (centered time or two hands over an
         * ambient background), or the interactive face with background, complications, hands or
         * text, and the shortcut overlay. The calendar is set to the current time first so all
         * parts show the same moment.
         */
        fun onDraw(canvas: Canvas, mBounds: Rect) {
            val currenttime = System.currentTimeMillis()
            mCalendar.timeInMillis = currenttime


            if (watchFace.isInProcess) {
                canvas.drawColor(Color.BLACK)
                val now = SystemClock.uptimeMillis()

                if (watchFace.movieStart == 0L) {
                    watchFace.movieStart = now
                }

                // Loops the animation by elapsed uptime modulo its duration; for example, 4500 ms
                // since start with a 2000 ms movie gives frame time 500. The invalidate at the end
                // keeps frames coming while loading.
                val relTime: Int = ((now - watchFace.movieStart) % watchFace.movie!!.duration()).toInt()

                watchFace.movie?.setTime(relTime)

                canvas.save()

                // Stretches the movie to fill the canvas in each direction separately.
                canvas.scale(
                    canvas.width.toFloat() / watchFace.movie!!.width(),
                    canvas.height.toFloat() / watchFace.movie!!.height()
                )

                watchFace.movie!!.draw(canvas, 0f, 0f)
                canvas.restore()

                invalidate()

            } else {
                if (mAmbient) {

                    if (!isDigital) {


                        mAmbientBackgroundBitmap_analog =
                            Bitmap.createScaledBitmap(
                                mAmbientBackgroundBitmap_analog,
                                canvas.width,
                                canvas.height,
                                false
                            )
                        canvas.drawBitmap(mAmbientBackgroundBitmap_analog, 0f, 0f, Paint())

                        // The value named seconds holds the minute angle (minute × 6); hours =
                        // hour × 30 + minute / 2. Example: 3:20 gives hour angle 100° and minute
                        // angle 120°. Rotations accumulate, so rotating by (minute angle − hours)
                        // after hours leaves the canvas at the minute angle.
                        val seconds = mCalendar[Calendar.MINUTE] * 6f
                        val minutes = (mCalendar[Calendar.MINUTE] / 2f)
                        val hours = ((mCalendar[Calendar.HOUR] * 30) + minutes)
                        canvas.save()
                        canvas.rotate(hours, mCenterX, mCenterY)

                        // Each hand is centered horizontally with its top at center − (height −
                        // offset), so the bottom offset pixels extend past the pivot.
                        canvas.drawBitmap(
                            mAmbientHourBitmap,
                            (width / 2).toFloat() - mAmbientHourBitmap.width / 2,
                            (height / 2).toFloat() - (mAmbientHourBitmap.height - hourAmbientOffSet),
                            mHourPaint
                        )

                        canvas.rotate(seconds - hours, mCenterX, mCenterY)

                        canvas.drawBitmap(
                            mAmbientMinuteBitmap,
                            (width / 2).toFloat() - mAmbientMinuteBitmap.width / 2,
                            (height / 2).toFloat() - (mAmbientMinuteBitmap.height - minuteAmbientOffSet),
                            mMinutePaint
                        )

                        canvas.restore()
                    } else {
                        mAmbientBackgroundBitmap = Bitmap.createScaledBitmap(
                            mAmbientBackgroundBitmap,
                            canvas.width,
                            canvas.height,
                            false
                        )


                        canvas.drawBitmap(mAmbientBackgroundBitmap, 0f, 0f, Paint())
                        val dateFormat: String
                        if (!is24Hour) {
                            dateFormat = SimpleDateFormat("hh:mm", Locale.getDefault()).format(mCalendar.time)
                        } else {
                            dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).format(mCalendar.time)
                        }


                        // Centers the ambient time: left = (canvas width − text width) / 2 and top
                        // = (canvas height − text height) / 2, and the baseline is top − ascent.
                        // Example: text 200 wide on 454 pixels gives left 127.
                        val bounds = Rect(0, 0, canvas.width, canvas.height)

                        val textBounds = RectF(bounds)

                        val tcTextLen = dateFormat.length

                        textBounds.right = mAmbientTimeTextPaint.measureText(dateFormat, 0, tcTextLen)


                        textBounds.bottom = mAmbientTimeTextPaint.descent() - mAmbientTimeTextPaint.ascent()

                        textBounds.left += ((bounds.width() - textBounds.right) / 2f)

                        textBounds.top += ((bounds.height() - textBounds.bottom) / 2f)

                        canvas.drawText(
                            dateFormat,
                            textBounds.left,
                            (textBounds.top - mAmbientTimeTextPaint.ascent()),
                            mAmbientTimeTextPaint
                        )


                    }
                } else {
                    // The interactive background is drawn at the origin, already scaled in
                    // onSurfaceChanged.
                    canvas.drawBitmap(mBackgroundBitmap, 0f, 0f, mBackgroundPaint)
                }
                if (!mAmbient) {
                    // When the complication toggle is on, analog faces draw the complication
                    // background at each enabled rectangle first, then every drawable draws
                    // itself; hidden ones have empty bounds.
                    val boolean = sharedPreferences!!.getBoolean("toggle_button_complication_status", false)
                    if (boolean) {
                        for (complicationId in COMPLICATION_IDS) {
                            val complicationDrawable =
                                mComplicationDrawableSparseArray!!.get(complicationId)
                            if (!isDigital) {
                                if (complicationId == 2) {
                                    val integer = sharedPreferences!!.getInt("c_position", 3)
                                    if (integer > 0) {

                                        if (!isDigital)
                                            canvas.drawBitmap(
                                                mComplicationBitmap!!,
                                                rectCenter!!.left.toFloat(),
                                                rectCenter!!.top.toFloat(),
                                                null
                                            )
                                    }

                                } else if (complicationId == 0) {
                                    val integer = sharedPreferences!!.getInt("l_position", 1)
                                    if (integer > 0) {
                                        if (!isDigital)
                                            canvas.drawBitmap(
                                                mComplicationBitmap!!,
                                                rectLeft!!.left.toFloat(),
                                                rectLeft!!.top.toFloat(),
                                                null
                                            )
                                    }

                                } else if (complicationId == 1) {
                                    val integer = sharedPreferences!!.getInt("r_position", 2)
                                    if (integer > 0) {
                                        if (!isDigital)
                                            canvas.drawBitmap(
                                                mComplicationBitmap!!,
                                                rectRight!!.left.toFloat(),
                                                rectRight!!.top.toFloat(),
                                                null
                                            )
                                    }
                                }
                            }
                            complicationDrawable.draw(canvas, currenttime)
                        }
                    }

                    if (!isDigital) {


                        // The second angle includes the millisecond fraction (15.5 s → 93°), the
                        // minute angle uses whole minutes, and the hour angle is hour × 30 +
                        // minute / 2, so 10:30 gives 315°. Each rotate is relative to the previous
                        // one, so subtracting the last angle gives each hand its absolute angle.
                        val secondsVal = mCalendar[Calendar.SECOND] + mCalendar[Calendar.MILLISECOND] / 1000f
                        val seconds = secondsVal * 6f
                        val minutes = mCalendar[Calendar.MINUTE] * 6f
                        val minutes1 = mCalendar[Calendar.MINUTE] / 2f
                        val hours = ((mCalendar[Calendar.HOUR] * 30) + minutes1)
                        canvas.save()
                        canvas.rotate(hours, mCenterX, mCenterY)

                        canvas.drawBitmap(
                            mHourBitmap,
                            (width / 2).toFloat() - mHourBitmap.width / 2,
                            (height / 2).toFloat() - (mHourBitmap.height - hourOffSet),
                            mHourPaint
                        )

                        canvas.rotate(minutes - hours, mCenterX, mCenterY)

                        canvas.drawBitmap(
                            mMinuteBitmap,
                            (width / 2).toFloat() - mMinuteBitmap.width / 2,
                            (height / 2).toFloat() - (mMinuteBitmap.height - minuteOffSet),
                            mMinutePaint
                        )

                        if (!mAmbient) {
                            canvas.rotate(seconds - minutes, mCenterX, mCenterY)

                            canvas.drawBitmap(
                                mSecondBitmap,
                                (width / 2).toFloat() - mSecondBitmap.width / 2,
                                (height / 2).toFloat() - (mSecondBitmap.height - secondOffSet),
                                mSecondPaint

                            )


                        }

                        canvas.restore()


                    } else {
                        // Converts the design-grid positions to pixels for this canvas: time box
                        // (x1,y1), date (x3,y3), minutes (x2,y2).
                        val left = ((canvas.width * x1) / 1024.toFloat())

                        val dx = (canvas.height * y1) / 1024.toFloat()

                        val dx1 = ((canvas.width * x3) / 1024.toFloat())

                        val dy1 = ((canvas.height * y3) / 1024.toFloat())

                        val dx2 = ((canvas.width * x2)) / 1024.toFloat()
                        val dy2 = ((canvas.height * y2) / 1024.toFloat())

                        val sScreenSizeWide = canvas.width

                        // Text sizes follow the canvas width every frame on the 1024 grid.
                        mTimeTextPaint.textSize = (sScreenSizeWide * timeFontSize / 1024).toFloat()
                        mDateTextPaint.textSize = (sScreenSizeWide * dateFontSize / 1024).toFloat()

                        val hours: String
                        // The joined layout shows hh:mm or HH:mm in one text; the split layout
                        // shows only the hour here and the minutes below.
                        if (isBottom) {

                            if (!is24Hour) {
                                val dateFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
                                hours = dateFormat.format(mCalendar.time)

                            } else {
                                val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                                hours = dateFormat.format(mCalendar.time)

                            }

                        } else {
                            if (!is24Hour) {
                                val dateFormat = SimpleDateFormat("hh", Locale.getDefault())
                                hours = dateFormat.format(mCalendar.time)

                            } else {
                                val dateFormat = SimpleDateFormat("HH", Locale.getDefault())
                                hours = dateFormat.format(mCalendar.time)

                            }
                        }
                        if (isBottom) {
                            val p = Paint()

                            p.color = Color.TRANSPARENT

                            // The box keeps the size measured from the sample text, and the live
                            // layout is centered in it: x = box centerX − text width / 2. Example:
                            // box left 147 and width 160 give center 227, so text 150 wide starts
                            // at 152.
                            val rect1 = Rect(left.toInt(), dx.toInt(), (left + dynamic_bottom_width).toInt(), (dx + dynamic_bottom_height).toInt())

                            canvas.drawRect(rect1, p)

                            dynamicLayout_bottom = DynamicLayout(hours, mTimeTextPaint, mTimeTextPaint.measureText(hours).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

                            val xPosition = rect1.centerX() - dynamicLayout_bottom.width / 2

                            canvas.save()


                            canvas.translate(xPosition.toFloat(), dx)
                            this.dynamicLayout_bottom.draw(canvas)

                            canvas.restore()
                        } else {

                            val p = Paint()

                            p.color = Color.TRANSPARENT

                            val rect1 = Rect(left.toInt(), dx.toInt(), (left + dynamic_hour_width).toInt(), (dx + dynamic_hour_height).toInt())

                            canvas.drawRect(rect1, p)

                            dynamicLayout_hour = DynamicLayout(hours, mTimeTextPaint, mTimeTextPaint.measureText(hours).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

                            val xPosition = rect1.centerX() - dynamicLayout_hour.width / 2

                            canvas.save()

                            canvas.translate(xPosition.toFloat(), dx)
                            this.dynamicLayout_hour.draw(canvas)

                            canvas.restore()

                        }

                        // Minutes are drawn only in the split layout, centered in their own box at
                        // (x2, y2).
                        if (!isBottom) {

                            val minute = SimpleDateFormat("mm", Locale.getDefault()).format(mCalendar.time)
                            val p = Paint()

                            p.color = Color.TRANSPARENT

                            val rect1 = Rect(dx2.toInt(), dy2.toInt(), (dx2 + dynamic_min_width).toInt(), (dy2 + dynamic_min_height).toInt())
                            canvas.drawRect(rect1, p)

                            dynamicLayout_min = DynamicLayout(minute, mTimeTextPaint, mTimeTextPaint.measureText(minute).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

                            val xPosition = rect1.centerX() - dynamicLayout_min.width / 2

                            canvas.save()



                            canvas.translate(xPosition.toFloat(), dy2)
                            this.dynamicLayout_min.draw(canvas)

                            canvas.restore()
                        }




                        //Date
                        val dateForDisplay = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                            .format(mCalendar.time)




                        // The date is rebuilt each frame with pattern dd MMM yyyy.
                        this.dynamicLayout_date = DynamicLayout(dateForDisplay, mDateTextPaint, mDateTextPaint.measureText(dateForDisplay).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

                        // Uses the HH:mm box at (x1, y1) so the joined layout can center the date
                        // under the time horizontally at y3; the split layout puts the date's left
                        // edge straight at (x3, y3).
                        val rect = Rect(left.toInt(), dx.toInt(), (left + dynamic_bottom_width).toInt(), (dx + dynamic_bottom_height).toInt())

                        var xPosition = 0
                        canvas.save()
                        xPosition = rect.centerX() - dynamicLayout_date.width / 2

                        if (isBottom) {
                            canvas.translate(xPosition.toFloat(), dy1)
                        } else {

                            canvas.translate(dx1, dy1)

                        }
                        this.dynamicLayout_date.draw(canvas)

                        canvas.restore()
                    }


                    // The overlay and corner labels show only while the shortcut toggle is on and
                    // the face is interactive.
                    val isToggleClick = sharedPreferences!!.getBoolean("toggle_button_status", false)

                    if (isToggleClick && !mAmbient) {
                        canvas.drawBitmap(mOverlayBitmap, 0f, 0f, null)

                        // Shortcut labels drawn along arcs near the corners
                        val cut = springAppShortCut
                        val canvasWidth = canvas.width.toFloat()
                        val centerX = canvas.width / 2f
                        val centerY = canvas.height / 2f
                        val mScale = cut.mScale
                        // On round screens the label arcs sit on an oval inset 32 × scale + 10
                        // (top) and 18 × scale + 5 (bottom); scale 0.5 gives 26 and 14. Square
                        // screens use negative insets, which push the oval past the canvas edges
                        // into the corners.
                        var topInset = 32f * mScale + 10
                        var bottomInset = 18f * mScale + 5
                        if (!cut.mIsRound) {
                            topInset = -10f * mScale
                            bottomInset = -20f * mScale
                        }
                        val topOuter = canvasWidth - topInset
                        val pathTopLeft = Path()
                        // Each label follows a 30° arc, with angles clockwise from three o'clock:
                        // 210°–240° for top-left and 300°–330° for top-right.
                        pathTopLeft.addArc(RectF(topInset, topInset, topOuter, topOuter), 210f, 30f)
                        val pathTopRight = Path()
                        pathTopRight.addArc(RectF(topInset, topInset, topOuter, topOuter), 300f, 30f)
                        val bottomOuter = canvasWidth - bottomInset
                        val pathBottomLeft = Path()
                        pathBottomLeft.addArc(RectF(bottomInset, bottomInset, bottomOuter, bottomOuter), -30f, -30f)
                        val pathBottomRight = Path()
                        pathBottomRight.addArc(RectF(bottomInset, bottomInset, bottomOuter, bottomOuter), -120f, -30f)

                        val topLeft = cut.topLeft
                        // Which labels show depends on the layout. Top-left appears on analog
                        // faces or digital ones without isleft. Top-right appears on analog faces,
                        // or digital ones with isBottom or isleft.
                        if (topLeft > 0 && (!isleft || !isDigital)) {
                            canvas.drawTextOnPath(SpringAppShortCut.getShortCutType(topLeft), pathTopLeft, 0f, 0f, shortcutPaint)
                        }
                        val topRight = cut.topRight
                        if (topRight > 0) {
                            if (isDigital) {
                                if (isBottom || isleft) {
                                    canvas.drawTextOnPath(SpringAppShortCut.getShortCutType(topRight), pathTopRight, 0f, 0f, shortcutPaint)
                                }
                            } else {
                                canvas.drawTextOnPath(SpringAppShortCut.getShortCutType(topRight), pathTopRight, 0f, 0f, shortcutPaint)
                            }
                        }
                        canvas.save()
                        // The bottom arcs are drawn in a canvas rotated 180° with negative sweeps,
                        // so the text runs upright along the bottom edge. Bottom-right appears on
                        // analog faces or with isleft; bottom-left appears on analog faces, or
                        // digital ones with neither isBottom nor isleft.
                        canvas.rotate(180f, centerX, centerY)
                        val bottomRight = cut.bottomRight
                        if (bottomRight > 0) {
                            if (!isDigital) {
                                canvas.drawTextOnPath(SpringAppShortCut.getShortCutType(bottomRight), pathBottomRight, 0f, 0f, shortcutPaint)
                            } else if (isleft) {
                                canvas.drawTextOnPath(SpringAppShortCut.getShortCutType(bottomRight), pathBottomRight, 0f, 0f, shortcutPaint)
                            }
                        }
                        val bottomLeft = cut.bottomLeft
                        if (bottomLeft > 0) {
                            if (isDigital) {
                                if (!isBottom && !isleft) {
                                    canvas.drawTextOnPath(SpringAppShortCut.getShortCutType(bottomLeft), pathBottomLeft, 0f, 0f, shortcutPaint)
                                }
                            } else {
                                canvas.drawTextOnPath(SpringAppShortCut.getShortCutType(bottomLeft), pathBottomLeft, 0f, 0f, shortcutPaint)
                            }
                        }
                        canvas.restore()
                    }


                }
            }
        }

        /**
         * Reads the hand offsets, the complication color and the listed saved files under keys "0"
         * to size − 1, which the listener service writes. Each path is classified by the first
         * matching substring in the order bg, hour, minute, second, complication. If any of the
         * four main images is missing, all four come from resources.
         */
        fun analogWatchFaceData() {
            val sharedPreference = sharedPreferences!!
            val integer = sharedPreference.getInt("size", 0)
            offSetHourHeight = sharedPreference.getInt("share_hour_offset", 0)
            offSetMinuteHeight = sharedPreference.getInt("share_minute_offset", 5)
            offSetSecondHeight = sharedPreference.getInt("share_second_offset", 29)
            mtimecolor = sharedPreference.getString(
                "share_complicaion_color",
                "#74F5FF"
            )

            run {
                var i = 0
                while (i < integer) {
                    val string = sharedPreference.getString(Integer.toString(i), null)
                    // Every key below size must exist, because a missing one gives null and !!
                    // throws.
                    if (string!!.contains("bg")) {
                        path = string
                    } else if (string.contains("hour")) {

                        hourPath = string

                    } else if (string.contains("minute")) {

                        minutePath = string

                    } else if (string.contains("second")) {

                        secondPath = string
                    } else if (string.contains("complication")) {

                        // The complication background is decoded straight from the file rather
                        // than kept as a path.
                        mComplicationBitmap = BitmapFactory.decodeFile(string)
                    }
                    i++
                }
            }
            if (path == null || hourPath == null || minutePath == null || secondPath == null) {
                mBackgroundBitmap =
                    BitmapFactory.decodeResource(watchFace.resources, R.drawable.spring_bg)
                mHourBitmap = BitmapFactory.decodeResource(
                    watchFace.resources,
                    R.drawable.spring_hour
                )
                mMinuteBitmap = BitmapFactory.decodeResource(
                    watchFace.resources,
                    R.drawable.spring_minute
                )
                mSecondBitmap = BitmapFactory.decodeResource(
                    watchFace.resources,
                    R.drawable.spring_second
                )
                return

            }
            mBackgroundBitmap = BitmapFactory.decodeFile(path)

            mHourBitmap = BitmapFactory.decodeFile(hourPath)

            mMinuteBitmap = BitmapFactory.decodeFile(minutePath)

            mSecondBitmap = BitmapFactory.decodeFile(secondPath)

        }

        /**
         * Collects the background and font paths, then reads the layout JSON, using the built-in
         * default when none is stored. Each JSON value is a string converted here; for example,
         * the default "174" gives timeFontSize 174. Both a background and a font file are needed,
         * or the bundled background, font and default color are used.
         */
        fun digitalWatchFaceData() {
            val sharedPreferencs = sharedPreferences!!
            val SumPre = sharedPreferencs.getInt("size", 0)

            var i = 0
            while (i < SumPre) {
                val string = sharedPreferencs.getString(Integer.toString(i), null)
                if (string!!.contains("bg")) {
                    path = string
                }
                if (string.contains("spring_myttf")) {
                    fontTimePath = string
                }
                i++
            }
            // The listener service removes jsonString when it receives an empty one, so this
            // default layout then applies.
            val jsonObjectData = JSONObject(sharedPreferencs.getString("jsonString", "{\n" +
                    "    \"time\": \"174\",\n" +
                    "\t\"date\": \"44\",\n" +
                    "\t\"x1\": \"333\",\n" +
                    "\t\"y1\": \"682\",\n" +
                    "\t\"x2\": \"0\",\n" +
                    "\t\"y2\": \"0\",\n" +
                    "\t\"x3\": \"415\",\n" +
                    "\t\"y3\": \"847\",\n" +
                    "\t\"com_y1\": \"0\",\n" +
                    "\t\"color\": \"#621436\",\n" +
                    "\t\"is_bottom\": \"true\",\n" +
                    "\t\"is_left\": \"false\"\n" +
                    "}"))
            x1 = jsonObjectData.get("x1").toString().toFloat()
            y1 = jsonObjectData.get("y1").toString().toFloat()
            x2 = jsonObjectData.get("x2").toString().toFloat()
            y2 = jsonObjectData.get("y2").toString().toFloat()
            x3 = jsonObjectData.get("x3").toString().toFloat()
            y3 = jsonObjectData.get("y3").toString().toFloat()
            timeFontSize = jsonObjectData.get("time").toString().toInt()
            dateFontSize = jsonObjectData.get("date").toString().toInt()
            mtimecolor = jsonObjectData.get("color").toString()
            isBottom = jsonObjectData.get("is_bottom").toString().toBoolean()
            com_y1 = jsonObjectData.get("com_y1").toString().toFloat()

            // mtimecolor must parse as a color here, or Color.parseColor throws.
            mWatchTextColor = Color.parseColor(mtimecolor)

            isleft = jsonObjectData.get("is_left").toString().toBoolean()
            // The phone's 12/24 h choice, as the listener service stored it.
            is24Hour = sharedPreferencs.getBoolean("is24Hour", is24Hour)

            if (path == null || fontTimePath == null) {
                mBackgroundBitmap =
                    BitmapFactory.decodeResource(watchFace.resources, R.drawable.spring_bg)

                val tfX = Trace.getFont(watchFace, R.font.spring_myttf)
                mTimeTextPaint.typeface = tfX
                mDateTextPaint.typeface = tfX
                mTimeTextPaint.color = Color.parseColor(default_time_color)
                mDateTextPaint.color = Color.parseColor(default_time_color)
            } else {
                mBackgroundBitmap = BitmapFactory.decodeFile(path)
                mTimeTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mDateTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mTimeTextPaint.color = Color.parseColor(mtimecolor)
                mDateTextPaint.color = Color.parseColor(mtimecolor)
            }
        }

        /**
         * Kind 0: the time tick (redraw). Kind 1: the listener service's BG_CHANGE broadcast, which
         * reloads the face from the stored files and settings, digital or analog as now stored, and
         * ends the loading animation; one with "loading" (the phone's start/stop-loading message) only
         * starts or stops that animation. Kind 2: the time-zone change.
         */
        inner class EngineReceiver(private val engine: Engine, private val kind: Int) : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (kind) {
                    0 -> engine.invalidate()
                    1 -> if (intent.hasExtra("loading")) {
                        watchFace.isInProcess = intent.getBooleanExtra("loading", false)
                        engine.invalidate()
                    } else {
                        // The paths are nulled before reloading so the loaders see only what the
                        // new file list gives; a path from the previous face can't survive a list
                        // that lacks that kind.
                        path = null
                        fontTimePath = null
                        hourPath = null
                        minutePath = null
                        secondPath = null
                        // Reset to the bundled image so an analog face without its own
                        // complication file doesn't keep the last one.
                        mComplicationBitmap = BitmapFactory.decodeResource(watchFace.resources, R.drawable.spring_complication)
                        isDigital = sharedPreferences!!.getBoolean("watch_type_digital", true)
                        if (!isDigital) {
                            analogWatchFaceData()
                        } else {
                            digitalWatchFaceData()
                        }
                        // Complications are rebuilt because their fonts and colors depend on the
                        // newly loaded face data.
                        initializeComplications()
                        springAppShortCut.getCurrentValue()
                        watchFace.isInProcess = false
                        // Sizes the new images to the screen, as when the surface was first sized.
                        if (width > 0) {
                            onSurfaceChanged(surfaceHolder, PixelFormat.RGBA_8888, width, height)
                        }
                        engine.invalidate()
                    }
                    else -> {
                        engine.mCalendar.timeZone = TimeZone.getDefault()
                        engine.invalidate()
                    }
                }
            }
        }

        /**
         * Kind 1: redraws on message 0. Kind 2: the interactive timer; it redraws and, while the face
         * is visible and interactive, comes back at the next whole second.
         */
        inner class EngineHandler(private val engine: Engine, private val kind: Int) : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                engine.invalidate()
                if (kind == 2 && engine.isVisible() && !engine.mAmbient) {
                    // The delay lands on the next whole second: at a time whose milliseconds are
                    // 250, it waits 1000 − 250 = 750 ms.
                    sendEmptyMessageDelayed(0, INTERACTIVE_UPDATE_RATE_MS - System.currentTimeMillis() % INTERACTIVE_UPDATE_RATE_MS)
                }
            }
        }

        /** Draws the pending frame, unless the engine is gone. */
        inner class EngineFrameCallback(private val engine: Engine) : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (!engine.mDestroyed) {
                    // The flag is cleared before drawing, so an invalidate made during onDraw (as
                    // the loading animation does) posts the next frame.
                    engine.mFrameCallbackPending = false
                    engine.draw(engine.surfaceHolder)
                }
            }
        }

        /** Logs which provider the system reports for each complication. */
        inner class ComplicationCallback(
            private val kind: Int,
            private val service: SpringWatchFace,
            private val engine: Engine
        ) : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
            override fun onProviderInfoReceived(watchFaceComplicationId: Int, info: ComplicationProviderInfo?) {
                service.log("wear", "Complication $watchFaceComplicationId provider: ${info?.providerName}")
            }
        }
    }
}
