// Stand-in for android.support.wearable.watchface.WatchFaceService (Wearable Support Library,
// not served on Maven Central): the base of CanvasWatchFaceService and the provider config that
// the app's engine queues for the watch system.
package android.support.wearable.watchface;

import android.service.wallpaper.WallpaperService;

/**
 * Lacks the library's Engine and watch property constants.
 */
public abstract class WatchFaceService extends WallpaperService {

    /** A default complication provider: the system provider id used when none is chosen. */
    public static class ProviderConfig {
        public final int fallbackSystemProvider;

        public ProviderConfig(int fallbackSystemProvider) {
            this.fallbackSystemProvider = fallbackSystemProvider;
        }
    }
}
