/*
 * Stands in for the watch system so tests can drive the watch face and get real pixels. `start`
 * must run first: it creates the service and engine, gives it a square surface, then makes it
 * visible. `frame` and `savePng` then draw the current state into a bitmap sized from the engine.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.WindowInsets
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers

/**
 * Does the watch system's part for the watch face under Robolectric (graphics mode NATIVE for real
 * pixels): creates the service and its engine, sizes a square surface, shows it, and draws frames.
 * Used by the tests and by the README's start.
 */
object WatchFaceRunner {

    /** The created, sized and visible engine of a new [SpringWatchFace] service. */
    @JvmStatic
    @JvmOverloads
    fun start(size: Int = 454): SpringWatchFace.Engine {
        val service = Robolectric.setupService(SpringWatchFace::class.java)
        val engine = service.onCreateEngine()
        engine.onCreate(engine.surfaceHolder)
        // The surface is square, so the default start gives a 454 by 454 surface in RGBA_8888.
        engine.onSurfaceChanged(engine.surfaceHolder, PixelFormat.RGBA_8888, size, size)
        engine.onApplyWindowInsets(WindowInsets.CONSUMED)
        // Nothing here reports visibility to the engine, so the flag is set by reflection before
        // the visibility callback that follows.
        ReflectionHelpers.setField(engine, "mReportedVisible", true)
        engine.onVisibilityChanged(true)
        return engine
    }

    /** One frame of [engine], drawn now. */
    @JvmStatic
    fun frame(engine: SpringWatchFace.Engine): Bitmap {
        // The bitmap matches the surface from `start`, so with the default size every frame is 454
        // by 454 pixels.
        val bitmap = Bitmap.createBitmap(engine.width, engine.height, Bitmap.Config.ARGB_8888)
        engine.onDraw(Canvas(bitmap), Rect(0, 0, engine.width, engine.height))
        return bitmap
    }

    /** Draws one frame of [engine] into the PNG [file] and returns the frame. */
    @JvmStatic
    fun savePng(engine: SpringWatchFace.Engine, file: File): Bitmap {
        val bitmap = frame(engine)
        // Taking the absolute file first means even a bare file name has a parent folder. Calling
        // `mkdirs` on a folder that already exists changes nothing.
        file.absoluteFile.parentFile?.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect. `use` closes the stream even
        // if compressing fails.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }
}
