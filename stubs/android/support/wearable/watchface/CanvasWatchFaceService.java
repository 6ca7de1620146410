// Stand-in for android.support.wearable.watchface.CanvasWatchFaceService (Wearable Support
// Library, not served on Maven Central). The app's engine carries its own copy of the library's
// command handling, drawing loop and binder calls, so the stand-in is the wallpaper service and
// engine that it runs on, plus the status keys it compares.
package android.support.wearable.watchface;

import android.service.wallpaper.WallpaperService;

/**
 * Engine adds nothing here; the library's engine adds drawing, invalidate and watch-face
 * callbacks.
 */
public abstract class CanvasWatchFaceService extends WatchFaceService {

    /** The keys of the system's "indicator_status" bundle. */
    public static final String[] STATUS_KEYS = {
        "charging", "airplane_mode", "connected", "theater_mode", "gps_active", "keyguard_locked"
    };

    /** A wallpaper engine; the watch system drives it through its callbacks and commands. */
    public class Engine extends WallpaperService.Engine {
    }
}
