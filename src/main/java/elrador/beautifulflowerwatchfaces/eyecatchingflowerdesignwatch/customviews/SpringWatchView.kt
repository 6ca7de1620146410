/*
 * Draws a watch-face preview on a square background bitmap, either as an analog face with rotated
 * hand bitmaps or as a digital face with hour, minute and date text. It can also draw complication
 * icons and curved shortcut labels around a ring overlay. onSizeChanged sets the square side
 * (widthsizefactor), scales the background and overlay, and centers them through offsetX/offsetY.
 * applyAnalogFace and applyDigitalFace then load assets, scale them from a 1024-unit design grid
 * to the background, and store the positions that onDraw reads. onDraw fetches the current time on
 * each pass, so the view shows the time of its latest redraw. onDraw needs backgroundBitmap to be
 * set, so a resize or an apply call must come first.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The (Context, AttributeSet?) constructor lets the view be inflated from an XML layout.
 */
class SpringWatchView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * The four shortcut labels are drawn on arcs by onDraw when isShortCutVisible is true; their
     * setters replace them and invalidate.
     */
    var bottomShortcutLeft = "FLASH"
    var topShortcutLeft = "ALARM"
    var topShortcutRight = "CALENDER"
    var bottomShortcutRight = "FIND.PHONE"
    /**
     * Reassigned to Calendar.getInstance() in onSizeChanged and at the start of every onDraw, so
     * it holds the time of the latest frame.
     */
    lateinit var mCalendar: Calendar
    private val paint: Paint = Paint()

    /**
     * Digital layout switch: true draws "HH:mm" as one string at x1,y1 with left and right
     * complications; false draws the hour and the minute separately with only the right
     * complication.
     */
    private var isBottom: Boolean = false
    private var isAnalog: Boolean = false
    private var is24Hour = true
    /**
     * Read only when choosing which shortcut labels a digital face draws.
     */
    var isleft: Boolean = true
    /**
     * The hand bitmaps are replaced in applyAnalogFace by copies scaled to the background.
     */
    var mHourBitmap: Bitmap? = null
    var mMinuteBitmap: Bitmap? = null
    var mSecondBitmap: Bitmap? = null
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Bounds of the center complication, computed only in analog mode.
     */
    private var analogRect: Rect? = null
    /**
     * Digital text origins in background pixels, scaled from the 1024 grid: x1,y1 for the hour or
     * combined time, x2,y2 for minutes, x3,y3 for the date.
     */
    var y1: Float =0f
    var x1: Float = 0f
    var x3: Float =0f
    var y3: Float =0f
    var x2: Float = 0f
    var y2: Float =0f
    @JvmField var isShortCutVisible: Boolean = false
    @JvmField var complicationVisible: Boolean = true
    /**
     * Each slot has a background icon (…ComplicationDrawable) and a tinted value icon
     * (…ValueDrawable). layoutComplications gives both the same bounds, so the value icon sits on
     * top of its background.
     */
    var leftComplicationDrawable: Drawable? = null
    var rightComplicationDrawable: Drawable? = null
    var centerComplicationDrawable: Drawable? = null
    var leftValueDrawable: Drawable? = null
    var rightValueDrawable: Drawable? = null
    var centerValueDrawable: Drawable? = null
    private var leftRect: Rect? = null
    private var rightRect: Rect? = null
    /**
     * The width/height fields keep the sizes measured from placeholder strings in
     * applyDigitalFace. onDraw uses them as fixed boxes to center the real text, while it rebuilds
     * the layouts each frame.
     */
    lateinit var dynamicLayout_bottom: DynamicLayout
    var dynamic_bottom_width: Int =0
    var dynamic_bottom_height:Int =0
    lateinit var dynamicLayout_hour: DynamicLayout
    var dynamic_hour_width: Int =0
    var dynamic_hour_height: Int =0
    lateinit var dynamicLayout_min: DynamicLayout
    var dynamic_min_width: Int =0
    var dynamic_min_height: Int =0
    /**
     * Defaults only; layoutComplications overwrites both from the background width.
     */
    var drawableWidth: Int =50
    var drawableHeight: Int = 50
    lateinit var dynamicLayout_date: DynamicLayout
    var dynamic_date_width: Int =0
    var dynamic_date_height: Int = 0
    var timePaint = TextPaint()
    var datePaint = TextPaint()
    var shortCutPaint = TextPaint()
    /**
     * When true, onDraw skips complications and the shortcut ring. Set through setFromWallPaper.
     */
    private var fromWallPaper: Boolean =false
    /**
     * originalBitmap is the unscaled source kept for rescaling on resize; backgroundBitmap is the
     * scaled copy that is drawn; overlay is the ring scaled to the same size.
     */
    private var backgroundBitmap: Bitmap? = null
    lateinit var overlay: Bitmap
    private var originalBitmap: Bitmap? = null
    /**
     * Overwritten by setTextData.
     */
    var timeTextSize = 240
    private var offsetX: Int = 0
    private var offsetY: Int = 0
    var dateTextSize = 70
    var batteryTextSize = 60
    /**
     * Vertical anchor for the right complication in the non-bottom digital layout, scaled from the
     * mX argument.
     */
    var com_y1: Float =200.0F
    /**
     * Replaced by setTypeFace; onSizeChanged also applies it to paint.
     */
    var typeface: Typeface? = ResourcesCompat.getFont(context, 2131296271)

    /**
     * Side of the square background: 90% of the smaller view dimension. It stays 0 until the first
     * onSizeChanged, and then the apply methods use the unscaled image.
     */
    var widthsizefactor: Int =0
    private val ratio: Float =0.9f

    /**
     * Copy of mCalendar's time used to format the date in onDraw.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * widthsizefactor / 600; scales the shortcut arc margins.
     */
    private var scale: Float =0f
    var color: Int =Color.parseColor("#892d39")
    /**
     * Base size for paint and for the shortcut text. The shortcut size is fontSize / 6.1 dp, e.g.
     * 43 / 6.1 ≈ 7.05 dp, converted to pixels and truncated to a whole number.
     */
    var fontSize :Int=43
    var context1: Context? = context

    /**
     * Loads an analog face from asset paths: a background, three hands and one complication image
     * shared by all three slots. Hands are scaled by the same background/1024 ratio as the design
     * grid. mHourY, mMinuteY and mSecondY give, in source-image pixels, how far each hand extends
     * below its pivot. The m…Drawable flags choose a real or a transparent background per slot,
     * and m…Value are drawable resource IDs for the tinted value icons. Call it after layout so
     * that widthsizefactor and the view size are known.
     */
    fun applyAnalogFace(
        bg: String,
        hour: String,
        minute: String,
        second: String,
        complication: String,
        mHourY: Int,
        mMinuteY: Int,
        mSecondY: Int,
        mLeftDrawable: Int,
        mRightDrawable: Int,
        mCenterDrawable: Int,
        mLeftValue: Int,
        mRightValue: Int,
        mCenterValue: Int,
        color: String
    ) {
        fromWallPaper=false
        // A 0 flag gives a transparent placeholder, so the slot still has a drawable to bound and
        // draw.
        leftComplicationDrawable = if (mLeftDrawable == 0)
            resources.getDrawable(R.drawable.transparent)
        else
            loadDrawable(context, complication)

        rightComplicationDrawable = if (mRightDrawable == 0)
            resources.getDrawable(R.drawable.transparent)
        else
            loadDrawable(context, complication)

        centerComplicationDrawable = if (mCenterDrawable == 0)
            resources.getDrawable(R.drawable.transparent)
        else
            loadDrawable(context, complication)

        isAnalog = true
        Log.e("DEVICE_WATCHFACE", "1111: $bg", )

        originalBitmap = loadImage(context, bg)
        // Scales to the square side when one is known; otherwise the image keeps its own size.
        backgroundBitmap =
            if (widthsizefactor != 0) {
                Bitmap.createScaledBitmap(originalBitmap!!, widthsizefactor, widthsizefactor, false)
            } else {
               originalBitmap
            }
        // Centers the background in the view, e.g. a 400×500 view with a 360 background gives
        // offsets 20 and 70.
        offsetX = (viewWidth - backgroundBitmap!!.width) / 2
        offsetY = (viewHeight - backgroundBitmap!!.height ) / 2

        mHourBitmap = loadImage(context, hour)

        Log.e("mHourBitmap", "setAnalogPreview: $mHourBitmap", )
        mMinuteBitmap = loadImage(context, minute)

        mSecondBitmap = loadImage(context, second)

        val width = backgroundBitmap!!.width
        val height = backgroundBitmap!!.height

        // Integer math: the multiplication runs before the division. With a 360 background, a
        // 40×300 hour image becomes 14×105 (14.06 and 105.47 truncated).
        val hourWidth = mHourBitmap!!.width * width / 1024
        val hourHeight = mHourBitmap!!.height * height / 1024
        // Converts the pivot distance to the scaled image, e.g. mHourY 270 on a 300-pixel hand
        // scaled to 105 gives 270*105/300 = 94.
        hourOffsetY = (mHourY * hourHeight) / mHourBitmap!!.height
        mHourBitmap = Bitmap.createScaledBitmap(mHourBitmap!!, hourWidth, hourHeight, true)

        val minWidth = mMinuteBitmap!!.width * width / 1024
        val minHeight = mMinuteBitmap!!.height * height / 1024
        minuteOffsetY = (mMinuteY * minHeight) / mMinuteBitmap!!.height

        mMinuteBitmap = Bitmap.createScaledBitmap(mMinuteBitmap!!, minWidth, minHeight, true)

        val secWidth = mSecondBitmap!!.width * width / 1024
        val secHeight = mSecondBitmap!!.height * height / 1024
        secondOffsetY = (mSecondY * secHeight) / mSecondBitmap!!.height

        mSecondBitmap = Bitmap.createScaledBitmap(mSecondBitmap!!, secWidth, secHeight, true)

        // Places complications and tints value icons using the background size that was just
        // computed.
        if (!fromWallPaper)
            layoutComplications(mLeftValue, mRightValue, mCenterValue, color)
        invalidate()
    }

    /**
     * Scaled distance from each hand's pivot to its bottom edge. onDraw draws each hand so that
     * the row this far above its bottom sits on the face center.
     */
    private var hourOffsetY: Int = 0

    private var minuteOffsetY = 0

    private var secondOffsetY = 0

    /**
     * Sets up a digital face: background asset, font asset, 1024-grid positions for the hour or
     * combined time (mDigitalX/Y), minutes (mMinX/Y), date (mDateX/Y) and the complication anchor
     * (mX), text sizes on the same grid, and the mode flags. It builds placeholder layouts whose
     * sizes onDraw and layoutComplications use as fixed boxes. Call it after layout for the same
     * reason as applyAnalogFace.
     */
    fun applyDigitalFace(
        resource: String,
        font: String,
        mX: Float,
        complication: String,
        mDigitalX: Float,
        mDigitalY: Float,
        mMinX: Float,
        mMinY: Float,
        mDateX: Float,
        mDateY: Float,
        mTextSize: Int,
        mDateSize: Int,
        mLeftValue: Int,
        mRightValue: Int,
        mCenterValue: Int,
        mLeftDrawable: Int,
        mRightDrawable: Int,
        mCenterDrawable: Int,
        textColor: String,
        mshadowcolor: String,
        mIsBottom: Boolean,
        mIs24Hour: Boolean,
        mIsLeft: Boolean
    ) {
        isAnalog = false
        isleft = mIsLeft
        fromWallPaper=false
        isBottom = mIsBottom
        is24Hour = mIs24Hour
        // A null result, for example from a missing asset, falls back to the bundled flower_bg.
        var bitmap =
            (loadDrawable(context, resource) as BitmapDrawable?)?.bitmap
        Log.e("DEVICE_WATCHFACE", "11: $resource", )

        if (bitmap == null) {
            bitmap =
                (resources.getDrawable(R.drawable.flower_bg) as BitmapDrawable).bitmap
        }
        originalBitmap = bitmap
        backgroundBitmap =
            if (widthsizefactor != 0) {
                Bitmap.createScaledBitmap(
                    bitmap,
                    widthsizefactor ,
                    widthsizefactor ,
                    false
                )
            } else {
                bitmap
            }

        offsetX = (viewWidth - backgroundBitmap!!.width) / 2
        offsetY = (viewHeight - backgroundBitmap!!.height) / 2
        val width = backgroundBitmap!!.width
        val height = backgroundBitmap!!.height
        Log.e("app", " width1::" + width)
        Log.e("app", "  view y1::" + mDigitalY)

        // Positions scale by background size over 1024, e.g. a 360 background and mDigitalX 512
        // give x1 = 180.
        com_y1 = ((height * mX ) / 1024)
        x1 = ((width * mDigitalX) / 1024)
        y1 = ((height * mDigitalY) / 1024)

        x3 = ((width * mDateX) / 1024)
        y3 = ((height * mDateY) / 1024)
        x2 = ((width * mMinX) / 1024)
        y2 = ((height * mMinY) / 1024)
        Log.e("app", "  after scale y1::" + mDigitalY)
        setTypeFace(font)

        timePaint.color = Color.parseColor(textColor)

        datePaint.color = Color.parseColor(textColor)
        // Integer division: width 360 and mTextSize 240 give 86400 / 1024 = 84, so the size is 84
        // px.
        timePaint.textSize = ((width * mTextSize) / 1024).toFloat()
        datePaint.textSize = ((width * mDateSize) / 1024).toFloat()
        // The layouts are measured on fixed placeholder text, so the box sizes do not depend on
        // the current time. Each layout is as wide as its measured text, so it never wraps.
        dynamicLayout_bottom = DynamicLayout("00:00", timePaint,
            timePaint.measureText("00:00").toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

        dynamic_bottom_width = dynamicLayout_bottom.width

        dynamic_bottom_height = dynamicLayout_bottom.height


        dynamicLayout_hour = DynamicLayout("00", timePaint,
            timePaint.measureText("00").toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

        dynamic_hour_width = dynamicLayout_hour.width

        dynamic_hour_height = dynamicLayout_hour.height


        dynamicLayout_min = DynamicLayout("00", timePaint,
            timePaint.measureText("00").toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

        dynamic_min_width = dynamicLayout_min.width

        dynamic_min_height = dynamicLayout_min.height
        dynamicLayout_date = DynamicLayout("Thu Mon 00", datePaint,
            datePaint.measureText("Thu Mon 00").toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

        dynamic_date_width = dynamicLayout_date.width

        dynamic_date_height = dynamicLayout_date.height

        if (isAnalog) {
            leftComplicationDrawable = if (mLeftDrawable == 0)
                resources.getDrawable(R.drawable.transparent)
            else
                loadDrawable(context, complication)
            rightComplicationDrawable = if (mRightDrawable == 0)
                resources.getDrawable(R.drawable.transparent)
            else
                loadDrawable(context, complication)
            centerComplicationDrawable = if (mCenterDrawable == 0)
                resources.getDrawable(R.drawable.transparent)
            else
                loadDrawable(context, complication)
        } else {
            // In digital mode the left and right slot backgrounds become transparent, so only the
            // tinted value icons show.
            rightComplicationDrawable = resources.getDrawable(R.drawable.transparent)
            leftComplicationDrawable = resources.getDrawable(R.drawable.transparent)
        }
        if (!fromWallPaper)
            layoutComplications(mLeftValue, mRightValue, mCenterValue, textColor)
        invalidate()
    }

    /**
     * Changes one slot and then redoes layout and tint for all of them. Slot 1 is left, 2 is right
     * and 3 is center; style 0 means a transparent background, any other style loads the
     * complication asset. With mFontEnabled true, or with a slot number outside 1–3, no drawable
     * changes and only the layout and tint are redone.
     */
    fun setComplicationDrawable(
        mLeftValue: Int,
        mRightValue: Int,
        mCenterValue: Int,
        color: String,
        mComplicationSlot: Int,
        mComplicationStyle: Int,
        mFontEnabled: Boolean,
        complication: String
    ) {

        if (!mFontEnabled) {
            when (mComplicationSlot) {
                1 -> {
                    leftComplicationDrawable = if (mComplicationStyle == 0) {
                        resources.getDrawable(R.drawable.transparent)
                    } else {
                        loadDrawable(context, complication)
                    }
                }
                2 -> {
                    rightComplicationDrawable = if (mComplicationStyle == 0) {
                        resources.getDrawable(R.drawable.transparent)
                    } else {
                        loadDrawable(context, complication)
                    }
                }
                3 -> {
                    centerComplicationDrawable = if (mComplicationStyle == 0) {
                        resources.getDrawable(R.drawable.transparent)
                    } else {
                        loadDrawable(context, complication)
                    }
                }
            }
        }
        layoutComplications(mLeftValue, mRightValue, mCenterValue, color)
        invalidate()
    }

    /**
     * Computes complication bounds from the background size and the current mode, then loads the
     * three value icons by resource ID and tints them with mColor. mColor must be a color string
     * that Color.parseColor accepts. Nothing happens until leftComplicationDrawable is set, so the
     * call from onSizeChanged does nothing before an apply. The digital branches read
     * dynamicLayout_bottom/hour, which applyDigitalFace initializes.
     */
    private fun layoutComplications(
        mLeftValue: Int,
        mRightValue: Int,
        mCenterValue: Int,
        mColor: String
    ) {
        val bitmap = backgroundBitmap
        if (bitmap != null && leftComplicationDrawable != null) {
            if (isAnalog) {
                // Icon side is width/5 for analog and width/4.5 for digital: a 360 background
                // gives 72 and 80.
                drawableWidth = bitmap.width / 5
                drawableHeight = bitmap.width / 5
            } else {
                if (!isBottom) {
                    drawableWidth =(bitmap.width/4.5).toInt()
                    drawableHeight = (bitmap.width/4.5).toInt()
                } else {
                    drawableWidth =(bitmap.width/4.5).toInt()
                    drawableHeight = (bitmap.width/4.5).toInt()
                }
            }


            if (!isAnalog) {
                if (isBottom) {
                    // Left icon is inset width/15 and centered vertically on the time row.
                    // Example: width 360, icon 80, y1 200 and layout height 100 give left 24..104
                    // and top 200 + 50 − 40 = 210.
                    val left: Int = bitmap.width / 15

                    val offset = ((y1 + dynamicLayout_bottom.height / 2) - drawableHeight / 2)
                    val top = offset.toInt()
                    val right: Int = bitmap.width / 15 + drawableWidth
                    val bottom: Int = (offset + drawableHeight).toInt()

                    leftRect = Rect(left, top, right, bottom)
                    // Same example: 360 − 80 − 32 = 248, so the right icon spans 248..328 on the
                    // same row.
                    val leftAlignRight = (bitmap.width - drawableWidth) - (drawableWidth / 2.5f)
                    rightRect =
                        Rect(leftAlignRight.toInt(), top, (drawableWidth + leftAlignRight).toInt(),
                            bottom)
                } else {
                    // The right icon is centered over the hour box and raised from com_y1 by hour
                    // height / 1.2. The left rect is empty, so left drawables paint nothing.
                    val ytop = com_y1 - dynamicLayout_hour.height / 1.2f
                    val leftAlignRight = x1 + (dynamicLayout_hour.width / 2) - (drawableWidth / 2)
                    val ybottom = ytop + drawableHeight

                    rightRect = Rect(leftAlignRight.toInt(), ytop.toInt(), (drawableWidth + leftAlignRight).toInt(), ybottom.toInt())
                    leftRect = Rect(0, 0, 0, 0)
                }
            } else {
                // The center icon is centered horizontally near the bottom, with side icons
                // butting its left and right edges on a higher row. For 360: icon 72, center
                // (144,252,216,324), left (72,226,144,298), right (216,226,288,298).
                val diffRight = drawableWidth / 2
                val diffLeftRight = drawableWidth
                val diffY = (drawableHeight / 1.5)

                val left = bitmap.width / 2f - diffRight
                val top = bitmap.height - diffY
                val centerTop = top - drawableHeight / 1.2

                analogRect = Rect(left.toInt(), centerTop.toInt(), (drawableWidth + left).toInt(), (centerTop + drawableHeight).toInt())
                val sideTop = top - diffLeftRight - (drawableHeight / 5)
                leftRect = Rect(
                    analogRect!!.left - diffLeftRight, sideTop.toInt(),
                    analogRect!!.left - diffLeftRight + diffLeftRight, (drawableHeight + sideTop).toInt()
                )
                rightRect = Rect(analogRect!!.right, leftRect!!.top, analogRect!!.right + drawableWidth, leftRect!!.bottom)
            }

            // SRC_IN keeps the icon's alpha shape and replaces its color with mColor.
            leftValueDrawable =
                resources.getDrawable(mLeftValue)
            leftValueDrawable!!.setColorFilter(
                Color.parseColor(mColor), PorterDuff.Mode.SRC_IN
            )
            leftComplicationDrawable!!.bounds = leftRect!!
            leftValueDrawable!!.bounds = leftRect!!

            rightValueDrawable =
                resources.getDrawable(mRightValue)
            rightValueDrawable!!.setColorFilter(
                Color.parseColor(mColor), PorterDuff.Mode.SRC_IN
            )
            rightComplicationDrawable!!.bounds = rightRect!!
            rightValueDrawable!!.bounds = rightRect!!
            // Center drawables get bounds only in analog mode; onDraw draws them only in analog
            // mode as well.
            if (isAnalog) {
                centerValueDrawable =
                    resources.getDrawable(mCenterValue)

                centerValueDrawable!!.setColorFilter(
                    Color.parseColor(mColor), PorterDuff.Mode.SRC_IN
                )
                centerComplicationDrawable!!.bounds = analogRect!!
                centerValueDrawable!!.bounds = analogRect!!
            }
        } else {
            Log.d("DigitalClockView", " drawble is null")
        }
    }

    /**
     * Decodes an asset path into a bitmap and closes the stream in finally. An IOException, such
     * as a missing asset, is logged and gives null. applyAnalogFace needs every named asset to
     * decode.
     */
    private fun loadImage(context: Context, name: String): Bitmap? {
        try {
            Log.d("LoadingImage", " image name::$name")
            val assetManager = context.assets
            val inputStream = assetManager.open(name)

            try {
                return BitmapFactory.decodeStream(inputStream)
            } finally {
                inputStream.close()
            }
        } catch (e: IOException) {
            Log.d("LoadingImage", "Error reading the image")
        }

        return null
    }

    /**
     * Builds a Drawable from an asset, with the decoded pixels marked as 240 dpi. The stream is
     * closed in finally, and an IOException gives null.
     */
    private fun loadDrawable(context: Context, name: String): Drawable? {
        try {
            val assetManager = context.assets
            val inputStream = assetManager.open(name)

            val options = BitmapFactory.Options()
            options.inDensity = 240
            try {
                return Drawable.createFromResourceStream(context.resources, null, inputStream, null, options)
            } finally {
                inputStream.close()
            }
        } catch (e: IOException) {
            Log.d("DigitalClockView", "Error reading the image")
        }

        return null
    }

    /**
     * Draw order: background, complications, time text or hands, then the shortcut ring. The
     * translate makes every later coordinate relative to the background's top-left corner.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Log.d("DigitalClock", " onDraw" + canvas)

        canvas.drawColor(Color.TRANSPARENT)
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())

        mCalendar = Calendar.getInstance()

        backgroundBitmap!!.let { background ->
            // Draw the background.
            canvas.drawBitmap(background, 0f, 0f, null)

            // leftComplicationDrawable guards all slots; the other drawables are expected to be
            // set by the same layout pass.
            if (!fromWallPaper && complicationVisible) {
                leftComplicationDrawable?.let {
                    it.draw(canvas)
                    leftValueDrawable!!.draw(canvas)
                    rightComplicationDrawable!!.draw(canvas)
                    rightValueDrawable!!.draw(canvas)
                    if (isAnalog) {

                        centerComplicationDrawable!!.draw(canvas)
                        centerValueDrawable!!.draw(canvas)
                    }
                }
            }

            if (isAnalog) {
                // Includes milliseconds, so the second hand sits between ticks: 15.5 s gives 93°.
                val seconds =( (mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f))

                val secondsRotation: Float = seconds * 6f // 6=360/60

                val minutesRotation: Float = mCalendar.get(Calendar.MINUTE) * 6f

                // The hour hand advances 0.5° per minute on a 0–11 HOUR value, e.g. 3:30 gives 90
                // + 15 = 105°, with the minute hand at 180°.
                val hourHandOffset = (mCalendar.get(Calendar.MINUTE) / 2f)

                val hoursRotation = (mCalendar.get(Calendar.HOUR) * 30) + hourHandOffset

                // Rotations add up. Each later hand turns by the difference from the previous
                // angle so it reaches its own absolute angle, and one restore undoes them all.
                canvas.save()

                canvas.rotate(hoursRotation, (background.width / 2).toFloat(), (background.height / 2).toFloat())

                Log.e("mHourBitmap", "draw: $mHourBitmap", )

                // These locals shadow the digital position fields and exist only inside this
                // branch.
                val x3 = ((background.width / 2) - mHourBitmap!!.width / 2).toFloat()
                // The top edge is placed so that the row hourOffsetY above the bottom lands on the
                // center, which becomes the pivot.
                val y3 = ((background.height / 2) - (mHourBitmap!!.height - hourOffsetY)).toFloat()
                canvas.drawBitmap(mHourBitmap!!, x3, y3, Paint())
                canvas.rotate(minutesRotation - hoursRotation,
                    (background.width / 2).toFloat(),
                    (background.height / 2).toFloat())

                val x2 = ((background.width / 2) - mMinuteBitmap!!.width / 2).toFloat()
                val y2 = ((background.height / 2) - (mMinuteBitmap!!.height - minuteOffsetY)).toFloat()

                canvas.drawBitmap(mMinuteBitmap!!, x2, y2, Paint())
                canvas.rotate(secondsRotation - minutesRotation, (background.width / 2).toFloat(), (background.height / 2).toFloat())
                val x1 = ((background.width / 2) - mSecondBitmap!!.width / 2).toFloat()
                val y1 = ((background.height / 2) - (mSecondBitmap!!.height - secondOffsetY)).toFloat()

                canvas.drawBitmap(mSecondBitmap!!, x1, y1, Paint())

                canvas.restore()

            } else {
                // Bottom mode formats hours and minutes together; otherwise only the hour is
                // formatted here and the minutes are drawn below.
                var mTime = ""
                if (isBottom) {
                    mTime = if (!is24Hour) {
                        SimpleDateFormat("hh:mm", Locale.getDefault()).format(mCalendar.time)
                    } else {
                        SimpleDateFormat("HH:mm", Locale.getDefault()).format(mCalendar.time)
                    }
                } else {
                    mTime = if (!is24Hour) {
                        SimpleDateFormat("hh", Locale.getDefault()).format(mCalendar.time)
                    } else {
                        SimpleDateFormat("HH", Locale.getDefault()).format(mCalendar.time)
                    }
                }


                if (isBottom) {
                    // A transparent paint draws nothing; the rect is only the box whose center x
                    // the text is centered on. Example: x1 100 with placeholder width 200 gives
                    // center 200, so 190-pixel text starts at 105.
                    val paint = Paint()
                    paint.color = Color.TRANSPARENT
                    val rect = Rect(x1.toInt(), y1.toInt(), (x1 + dynamic_bottom_width).toInt(), (y1 + dynamic_bottom_height).toInt())
                    Log.e("drawDigitalWatchFace", "drawDigitalWatchFace: $dynamic_bottom_width" + "____" + dynamic_bottom_height)
                    canvas.drawRect(rect, paint)

                    // Rebuilt each frame with the real text and its measured width.
                    dynamicLayout_bottom = DynamicLayout(mTime, timePaint,
                        timePaint.measureText(mTime).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)
                    val startX = rect.centerX() - dynamicLayout_bottom.width / 2

                    Log.e("drawDigitalWatchFace", "rect.centerX(): " + rect.centerX() + "____" + dynamicLayout_bottom.width)
                    canvas.save()
                    canvas.translate(startX.toFloat(), y1)
                    dynamicLayout_bottom.draw(canvas)
                    canvas.restore()
                } else {
                    val paint = Paint()
                    paint.color = Color.TRANSPARENT
                    val rect = Rect(x1.toInt(), y1.toInt(), (x1 + dynamic_hour_width).toInt(), (y1 + dynamic_hour_height).toInt())
                    canvas.drawRect(rect, paint)

                    dynamicLayout_hour = DynamicLayout(mTime, timePaint,
                        timePaint.measureText(mTime).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)
                    val startX = rect.centerX() - dynamicLayout_hour.width / 2

                    Log.e("drawDigitalWatchFace", "rect.centerX(): " + rect.centerX() + "____" + dynamicLayout_hour.width)
                    canvas.save()
                    canvas.translate(startX.toFloat(), y1)
                    dynamicLayout_hour.draw(canvas)
                    canvas.restore()
                }

                if (!isBottom) {
                    val mMin = SimpleDateFormat("mm", Locale.getDefault()).format(mCalendar.time)

                    val paint = Paint()
                    paint.color = Color.TRANSPARENT
                    val rect = Rect(x2.toInt(), y2.toInt(), (x2 + dynamic_min_width).toInt(), (y2 + dynamic_min_height).toInt())
                    canvas.drawRect(rect, paint)

                    dynamicLayout_min = DynamicLayout(mMin, timePaint,
                        timePaint.measureText(mMin).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)
                    val startX = rect.centerX() - dynamicLayout_min.width / 2

                    Log.e("drawDigitalWatchFace", "rect.centerX(): " + rect.centerX() + "____" + dynamicLayout_min.width)
                    canvas.save()
                    canvas.translate(startX.toFloat(), y2)
                    dynamicLayout_min.draw(canvas)
                    canvas.restore()
                }

                // The date box reuses the bottom placeholder box in both modes. Bottom mode
                // centers the date on that box; otherwise its left edge is x3.
                calendar.time = mCalendar.time
                val mDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.time)
                dynamicLayout_date = DynamicLayout(mDate, datePaint,
                    datePaint.measureText(mDate).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

                val rect = Rect(x1.toInt(), y1.toInt(), (x1 + dynamic_bottom_width).toInt(), (y1 + dynamic_bottom_height).toInt())

                canvas.save()
                val startX = (rect.centerX()) - (dynamicLayout_date.width / 2)
                if (isBottom) {
                    canvas.translate(startX.toFloat(), y3)
                } else {
                    canvas.translate(x3, y3)
                }
                dynamicLayout_date.draw(canvas)
                canvas.restore()
            }
            // The ring overlay is drawn at the background origin. The arcs run on circles inset by
            // scaled margins: the top arc covers −20°..20°, and the bottom arc runs from 200° back
            // to 160°, the opposite direction.
            if (!fromWallPaper && isShortCutVisible) {
                canvas.drawBitmap(overlay, 0f, 0f, null)

                val bgSize = background.width.toFloat()
                val middleWidth = background.width / 2f
                val middleHeight = background.height / 2f
                // Example: widthsizefactor 360 gives scale 0.6, so margins are 19.2 and 10.8 px.
                val topMargin = 32f * scale
                val bottomMargin = 18f * scale

                val topShortCutPath = Path()
                topShortCutPath.addArc(RectF(topMargin, topMargin, bgSize - topMargin, bgSize - topMargin), -20f, 40f)

                val bottomShortCutPath = Path()
                bottomShortCutPath.addArc(RectF(bottomMargin, bottomMargin, bgSize - bottomMargin, bgSize - bottomMargin), 200f, -40f)


                canvas.save()
                // After −135° the top arc sits at upper-left and the bottom arc at lower-right.
                // The extra 90° below moves them to upper-right and lower-left, matching each
                // label's name.
                canvas.rotate(-135f, middleWidth, middleHeight)


                // Analog draws all four labels. Digital draws top-left only when isleft is false,
                // bottom-right only when isleft is true, top-right when isBottom or isleft, and
                // bottom-left only when both are false.
                if (!isleft || isAnalog) {
                    canvas.drawTextOnPath(
                        topShortcutLeft,
                        topShortCutPath,
                        0f,
                        0f,
                        shortCutPaint
                    )
                }
                if (isAnalog) {
                    canvas.drawTextOnPath(bottomShortcutRight, bottomShortCutPath, 0f, 0f, shortCutPaint)
                } else if (isleft) {
                    canvas.drawTextOnPath(bottomShortcutRight, bottomShortCutPath, 0f, 0f, shortCutPaint)
                }
                // Nested save, so two restores are needed to undo both rotations.
                canvas.save()
                canvas.rotate(90f, middleWidth, middleHeight)
                if (isAnalog) {
                    canvas.drawTextOnPath(topShortcutRight, topShortCutPath, 0f, 0f, shortCutPaint)
                } else if (isBottom || isleft) {
                    canvas.drawTextOnPath(topShortcutRight, topShortCutPath, 0f, 0f, shortCutPaint)
                }
                if (isAnalog) {
                    canvas.drawTextOnPath(
                        bottomShortcutLeft,
                        bottomShortCutPath,
                        0f,
                        0f,
                        shortCutPaint
                    )
                } else if (!isBottom && !isleft) {
                    canvas.drawTextOnPath(
                        bottomShortcutLeft,
                        bottomShortCutPath,
                        0f,
                        0f,
                        shortCutPaint
                    )
                }
                canvas.restore()
                canvas.restore()
            }

        }
        Log.d("isComplicationVisible", "  ::$complicationVisible")
    }

    /**
     * Recomputes the square side and everything scaled from it. Example: a 400×500 view gives 0.9
     * × 400 = 360 and scale 0.6; a width of 0 or less gives 0.9 × 320 = 288. Hands and digital
     * positions are not recomputed, so they keep the scale from the last apply call.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        Log.d("DigitalClock", " size is change::")
        viewWidth = w
        viewHeight = h
        Log.d("DigitalClock", " width::$w")
        Log.d("DigitalClock", " height::$viewHeight")


        widthsizefactor =  when {
            viewWidth<=0 -> 320f
            viewWidth <= viewHeight -> viewWidth.toFloat()
            else -> viewHeight.toFloat()
        }.times(ratio).toInt()
        scale = widthsizefactor / 600f

        val mWidth = viewWidth.toFloat()
        val mHeight = viewHeight.toFloat()

        val date = calendar.time
        Log.d("DigitalClock", " config::")
        val resources = this.resources
        // flower_bg is used until a face has been applied.
        if (originalBitmap == null) originalBitmap = (ResourcesCompat.getDrawable(resources, R.drawable.flower_bg, null) as BitmapDrawable).bitmap

        // The shortcut paint is recreated on each resize with white Roboto text.
        shortCutPaint = TextPaint()
        shortCutPaint.color = Color.WHITE
        val s6: Float = fontSize / 6.1f
        shortCutPaint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, s6, resources.displayMetrics)
                .toInt().toFloat()
        val tf: Typeface? = ResourcesCompat.getFont(context1!!, R.font.roboto_regular)
        shortCutPaint.typeface = tf

        mCalendar = Calendar.getInstance()

        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            this.color = 0x75000000
            strokeWidth = 5f
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat(), resources.displayMetrics).toInt().toFloat()
            typeface = this@SpringWatchView.typeface
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        // Every resize scales the background to the new size: flower_bg, or the face
        // applied before.
        backgroundBitmap =
            Bitmap.createScaledBitmap(originalBitmap!!, widthsizefactor, widthsizefactor, true)
        val bitmap = (resources.getDrawable(R.drawable.flower_circle) as BitmapDrawable).bitmap

        // Scaled to the background so that both share the same origin in onDraw.
        overlay = Bitmap.createScaledBitmap(bitmap, backgroundBitmap!!.width, backgroundBitmap!!.height, true)
        offsetX = ((mWidth - backgroundBitmap!!.width) / 2).toInt()
        offsetY = ((mHeight - backgroundBitmap!!.height) / 2).toInt()

        // Default value icons with a white tint. After an apply call, every resize replaces the
        // face's value icons and tint with these.
        layoutComplications(R.drawable.ic_notification, R.drawable.ic_world, R.drawable.ic_world, "#ffffff")
    }

    /**
     * These mode setters do not invalidate. setAnalog(true) alone leaves the hand bitmaps
     * unloaded, which the analog branch of onDraw needs.
     */
    fun set24Hour(z: Boolean) {
        is24Hour = z
    }

    fun setAnalog(z: Boolean) {
        isAnalog = z
    }

    fun setBottom(z: Boolean) {
        isBottom = z
    }

    fun setComplicationVisible(z: Boolean) {
        complicationVisible = z
    }

    fun setFromWallPaper(z: Boolean) {
        fromWallPaper = z
    }

    fun setShortCutVisible(z: Boolean) {
        isShortCutVisible = z
    }

    fun setBottomLeft(bottomLeft: String) {
        bottomShortcutLeft = bottomLeft
        invalidate()
    }

    fun setBottomRight(bottomRight: String) {
        bottomShortcutRight = bottomRight
        invalidate()
    }

    fun setTopLeft(topLeft: String) {
        topShortcutLeft = topLeft

        invalidate()
    }

    fun setTopRight(topRight: String) {
        topShortcutRight = topRight
        invalidate()
    }

    /**
     * Affects only the time and date paints; the shortcut paint keeps Roboto.
     */
    fun setTypeFace(font: String) {
        typeface = Typeface.createFromAsset(context.assets, font)

        timePaint.typeface = typeface

        datePaint.typeface = typeface
    }
    companion object {
        private const val BASE_OFFSET = 0
    }

    /**
     * Expects "battery_time_date" sizes, split on "_" with trailing empty parts dropped, e.g.
     * "60_240_70_" gives 60, 240 and 70. Each of the first three parts must be an integer. An
     * empty string, or one made only of underscores, leaves no parts, so nothing is assigned.
     */
    fun setTextData(sizeText: String) {
        val rx = Regex("_")
        val resultList = if (!rx.containsMatchIn(sizeText)) {
            listOf(sizeText)
        } else {
            val parts = mutableListOf<String>()
            var index = 0
            for (match in rx.findAll(sizeText)) {
                parts += sizeText.subSequence(index, match.range.first).toString()
                index = match.range.last + 1
            }
            parts += sizeText.subSequence(index, sizeText.length).toString()
            parts
        }

        val dropLastEmpty = if (resultList.isEmpty()) {
            resultList
        } else {
            resultList.subList(0, resultList.indexOfLast { it.isNotEmpty() } + 1)
        }

        val parts: Array<String> = dropLastEmpty.toTypedArray()
        if (parts.isNotEmpty()) {
            batteryTextSize = parts[0].toInt()
            timeTextSize = parts[1].toInt()
            dateTextSize = parts[2].toInt()
        }
        invalidate()
    }

    init {

        val va = ValueAnimator.ofFloat(360f, 0f)
            .apply {
                interpolator = LinearOutSlowInInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
                addUpdateListener {
                    val angle = it.animatedValue as Float
                }
            }
        va.start()
    }
}
