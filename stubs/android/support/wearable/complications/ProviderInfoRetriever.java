// Stand-in for android.support.wearable.complications.ProviderInfoRetriever (Wearable Support
// Library, not served on Maven Central). The real one asks the watch system which provider fills
// each complication of a watch face; with no watch system here, no provider is chosen, so each
// id is answered with no info (as the system answers for an unset complication).
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import java.util.concurrent.Executor;

public class ProviderInfoRetriever {

    /** Receives one answer per complication id. */
    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }

    private final Executor executor;

    /**
     * The context goes unused, and retrieveProviderInfo works without init(), which the library's
     * retriever needs first to bind its service.
     */
    public ProviderInfoRetriever(Context context, Executor executor) {
        this.executor = executor;
    }

    /** Connects to the system's provider-info service: there is none to connect to here. */
    public void init() {
    }

    /** Answers on the executor, once per id. */
    public boolean retrieveProviderInfo(final OnProviderInfoReceivedCallback callback,
            ComponentName watchFaceComponent, final int... watchFaceComplicationIds) {
        executor.execute(() -> {
            for (int id : watchFaceComplicationIds) {
                callback.onProviderInfoReceived(id, null);
            }
        });
        return true;
    }
}
