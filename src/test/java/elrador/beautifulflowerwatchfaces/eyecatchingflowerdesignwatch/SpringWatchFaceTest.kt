/*
 * Renders SpringWatchFace engines with Robolectric's native graphics and checks their frames by
 * exact pixel colour and by the text of their layouts. Each test writes the files and preferences
 * the listener service would leave, starts an engine through WatchFaceRunner, draws a frame and
 * counts colours in it. The clock is moved near 15:00 so 12 h and 24 h output differ, and every
 * engine started is destroyed after the test.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.PairedWatch
import com.google.android.gms.wearable.Wearable
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service.SpringBGWearableListenerServiceTest.waitFor
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The watch face service draws what the listener service stored, or its built-in face. The engine
 * sorts stored files by words in their whole path ("bg", "hour", ...), and Robolectric names the
 * files dir after the test, so test names here hold none of those words.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpringWatchFaceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences file named after the app, holding stored paths, the face type and the
     * shortcut corners; the engine reads it.
     */
    private val prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
    /**
     * Saved so tearDown can give the JVM its time zone back.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Every engine started here, so tearDown can end them all.
     */
    private val engines = mutableListOf<SpringWatchFace.Engine>()

    /** Local time near 15:00, where the 12 h and 24 h hours differ. */
    @Before
    fun afternoon() {
        val utcHour = (System.currentTimeMillis() / 3_600_000 % 24).toInt()
        // Picks a whole-hour GMT offset from -12 to +11 that puts local time in hour 15. Example:
        // UTC hour 3 gives (15 - 3 + 36) % 24 - 12 = -12, so GMT-12 makes it 15 the day before;
        // UTC hour 20 gives -5.
        val offset = (15 - utcHour + 36) % 24 - 12
        // Builds ids such as "GMT-12" or "GMT+0"; calendars and formats created later use this
        // default.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (if (offset < 0) "-" else "+") + abs(offset)))
    }

    /** Ends the engines, as the watch system does, so no later test's broadcast reaches them. */
    @After
    fun tearDown() {
        engines.forEach { it.onDestroy() }
        TimeZone.setDefault(zone)
    }

    /**
     * Records each engine as it is returned, so tearDown finds it.
     */
    private fun start() = WatchFaceRunner.start().also { engines += it }

    /**
     * Counts pixels equal to the exact ARGB colour; pixels of any other shade, such as antialiased
     * edges, are not counted, so the checks ask for a minimum count such as more than 300.
     */
    private fun count(frame: Bitmap, color: Long): Int {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        // Colours are Long because literals such as 0xFF621436 exceed Int; toInt keeps the low 32
        // bits, the ARGB int getPixels returns.
        return pixels.count { it == color.toInt() }
    }

    /**
     * Formats the instant held in the engine's calendar, so the expected text matches the time the
     * engine drew.
     */
    private fun format(pattern: String, engine: SpringWatchFace.Engine) = SimpleDateFormat(pattern).format(engine.mCalendar.time)

    /** Writes a file as the listener service stores it and returns its path. */
    private fun store(folder: String, name: String, write: (File) -> Unit): String {
        // Creates the folder under filesDir as needed and returns the absolute path, the form the
        // stored path keys hold.
        val file = File(File(app.filesDir, folder).apply { mkdirs() }, name)
        write(file)
        return file.absolutePath
    }

    private fun png(folder: String, name: String, width: Int, height: Int, color: Long) = store(folder, name) { file ->
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color.toInt()) }
        // PNG ignores the quality value; the file is a flat fill of one colour.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Puts "size" and one key per path ("0", "1", and so on) into an editor it returns unsaved, so
     * each test chains more values and commits.
     */
    private fun storePaths(vararg paths: String) = prefs.edit().putInt("size", paths.size).apply {
        paths.forEachIndexed { i, path -> putString("$i", path) }
    }

    @Test
    fun digitalFaceFromBuiltInsShowsTheTimeIn24h() {
        val engine = start()
        val frame = WatchFaceRunner.frame(engine)

        // (5, 5) lies on the background, away from the time and the date.
        assertEquals(BUILT_IN_BG.toInt(), frame.getPixel(5, 5))
        assertEquals(format("HH:mm", engine), engine.dynamicLayout_bottom.text.toString())
        // At hour 15 the 24 h hour reads 13 or more.
        assertTrue(engine.dynamicLayout_bottom.text.substring(0, 2).toInt() >= 13)
        assertEquals(format("dd MMM yyyy", engine), engine.dynamicLayout_date.text.toString())
        // 0xFF621436 is a colour the built-in face draws; more than 300 exact pixels show it was
        // rendered.
        assertTrue(count(frame, 0xFF621436) > 300)
    }

    @Test
    fun digitalFaceFromStoredFilesShowsTheTimeIn12h() {
        val folder = "digital data"
        val bg = png(folder, "bg.png", 64, 64, STORED_BG)
        // The font asset is saved under the file name the stored layout uses, next to the
        // background.
        val font = store(folder, "spring_myttf.ttf") { file -> app.assets.open("shortcut_font.ttf").use { file.writeBytes(it.readBytes()) } }
        // is24Hour false selects the 12 h hour; the JSON's colour #FFD54F is the one counted
        // below.
        storePaths(bg, font).putBoolean("watch_type_digital", true).putBoolean("is24Hour", false)
            .putString("jsonString", """{"time":"200","date":"40","x1":"150","y1":"300","x2":"550","y2":"300","x3":"300",
                "y3":"600","com_y1":"500","color":"#FFD54F","is_bottom":"false","is_left":"true"}""").commit()

        val engine = start()
        val frame = WatchFaceRunner.frame(engine)

        assertEquals(STORED_BG.toInt(), frame.getPixel(5, 5))
        assertEquals(format("hh", engine), engine.dynamicLayout_hour.text.toString())
        // At hour 15 "hh" gives 03 and "HH" gives 15, so this shows the 12 h form was used.
        assertNotEquals(format("HH", engine), engine.dynamicLayout_hour.text.toString())
        assertEquals(format("mm", engine), engine.dynamicLayout_min.text.toString())
        assertTrue(count(frame, 0xFFFFD54F) > 300)
    }

    @Test
    fun analogFaceFromBuiltInsDrawsItsHands() {
        prefs.edit().putBoolean("watch_type_digital", false).commit()

        val frame = WatchFaceRunner.frame(start())

        assertEquals(BUILT_IN_BG.toInt(), frame.getPixel(5, 5))
        // Each of the three hand colours must cover more than 100 pixels.
        for (hand in longArrayOf(0xFF621436, 0xFF1E6B52, 0xFFE53935)) assertTrue(count(frame, hand) > 100)
    }

    @Test
    fun changeBroadcastReloadsTheAnalogFaceTheListenerStored() {
        // Started before anything is stored, so it begins with the built-in face and only the
        // broadcast can make it reload.
        val engine = start()
        val folder = "analog data"
        storePaths(
            png(folder, "bg.png", 1024, 1024, STORED_BG),
            png(folder, "hour.png", 40, 300, 0xFFFFFF00),
            png(folder, "minute.png", 30, 400, 0xFF00FFFF),
            png(folder, "second.png", 12, 450, 0xFFFF00FF),
        ).putBoolean("watch_type_digital", false).putInt("share_hour_offset", 20).commit()

        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(app.packageName + ".BG_CHANGE"))
        // Idling the main looper delivers the local broadcast to the engine.
        shadowOf(Looper.getMainLooper()).idle()
        val frame = WatchFaceRunner.frame(engine)

        assertEquals(STORED_BG.toInt(), frame.getPixel(5, 5))
        for (hand in longArrayOf(0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF)) assertTrue(count(frame, hand) > 100)
        // No pixel of the built-in hand colour remains, so nothing of the old face is drawn.
        assertEquals(0, count(frame, 0xFF1E6B52))
    }

    @Test
    fun ambientModeSwitchesToTheAmbientLookAndBack() {
        val engine = start()
        val ambient = "com.google.android.wearable.action.BACKGROUND_ACTION"

        // The ambient_mode extra in the Bundle turns the ambient look on here and off below.
        engine.onCommand(ambient, 0, 0, 0, Bundle().apply { putBoolean("ambient_mode", true) }, false)
        val frame = WatchFaceRunner.frame(engine)
        // Ambient draws black behind pixels of 0xFFC4BCBC.
        assertEquals(0xFF000000.toInt(), frame.getPixel(5, 5))
        assertTrue(count(frame, 0xFFC4BCBC) > 300)

        engine.onCommand(ambient, 0, 0, 0, Bundle().apply { putBoolean("ambient_mode", false) }, false)
        assertEquals(BUILT_IN_BG.toInt(), WatchFaceRunner.frame(engine).getPixel(5, 5))
    }

    @Test
    fun shortcutCornerTapStartsItsAppOrToastsNotInstalled() {
        // toggle_button_status turns the corner shortcuts on and tl_position 5 gives the top left
        // corner an app.
        prefs.edit().putBoolean("toggle_button_status", true).putInt("tl_position", 5).commit()
        val engine = start()
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.apps.gmmwearable.MainActivity")
        // From now on Robolectric fails a start that no activity resolves, and the engine answers
        // that first tap with the toast below.
        shadowOf(app).checkActivities(true)
        // (66, 66) lies in the top left corner area.
        val tap = { engine.onCommand("android.wallpaper.tap", 66, 66, 0, Bundle(), false) }

        tap()
        assertEquals("app not installed", ShadowToast.getTextOfLatestToast())

        // Registering the maps activity with a MAIN filter lets the same tap resolve and start it.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_MAIN))
        tap()
        assertEquals(maps, shadowOf(app).nextStartedActivity.component)
    }

    /** A received face (the rose placeholder) sizes the corner areas for a new engine as its design says. */
    @Test
    fun receivedFaceOnANewEngineStartsEachCornersApp() {
        // Asset folder of the rose face; its background, font and layout JSON are copied as a
        // received face is stored.
        val face = "Digital watch/free/rose"
        val files = listOf("spring_bg.webp", "spring_myttf.ttf").map { name -> store("digital data", name) { it.writeBytes(app.assets.open("$face/$name").readBytes()) } }
        storePaths(*files.toTypedArray()).putBoolean("watch_type_digital", true).putString("jsonString", String(app.assets.open("$face/spring_data.json").readBytes()))
            .putBoolean("toggle_button_status", true).putInt("tl_position", 5).putInt("tr_position", 6).putInt("bl_position", 10).putInt("br_position", 7).commit()

        val engine = start()
        // Taps the corners in the order tl, tr, bl, br: position 5 must start maps, 6 vending, 10
        // translate and 7 settings. Without checkActivities the start is recorded even though none
        // of these packages is installed.
        for ((x, y, pkg) in listOf(Triple(66, 66, "com.google.android.apps.maps"), Triple(388, 66, "com.android.vending"),
                Triple(66, 388, "com.google.android.apps.translate"), Triple(388, 388, "com.google.android.apps.wearable.settings"))) {
            engine.onCommand("android.wallpaper.tap", x, y, 0, Bundle(), false)
            assertEquals(pkg, shadowOf(app).nextStartedActivity.component!!.packageName)
        }
    }

    /** The phone's start-loading message: the running face plays the GIF, no time, until a face arrives. */
    @Test
    fun startLoadingMessageDrawsTheAnimationUntilTheFaceArrives() {
        val engine = start()
        // Connects with a zero timeout and then sends the start-loading path to PairedWatch.NODE
        // with an empty payload.
        val client = GoogleApiClient.Builder(app).addApi(Wearable.API).build().apply { blockingConnect(0, TimeUnit.SECONDS) }
        Wearable.MessageApi.sendMessage(client, PairedWatch.NODE.id, "/spring_wear_start_loading", ByteArray(0))
        // The loading frame has a black background; waitFor polls until the message has reached
        // the engine.
        waitFor { WatchFaceRunner.frame(engine).getPixel(5, 5) == Color.BLACK }
        val loading = WatchFaceRunner.frame(engine)
        // Many pixels of the animation's 0xFFB0306A and none of the built-in 0xFFF621436 show that
        // the animation replaced the face and its time.
        assertTrue(count(loading, 0xFFB0306A) > 1000)
        assertEquals(0, count(loading, 0xFF621436))

        // With nothing stored, the change broadcast brings back the built-in face.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(app.packageName + ".BG_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BUILT_IN_BG.toInt(), WatchFaceRunner.frame(engine).getPixel(5, 5))
    }

    private companion object {
        /**
         * Long literals, since both exceed Int; compared after toInt().
         */
        const val BUILT_IN_BG = 0xFFF6D6E3
        const val STORED_BG = 0xFF203040
    }
}
