/*
 * Holds one static call that passes the given Context to MobileAds.initialize.
 */
package startup;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Starts the SDKs the app uses: the ads SDK. */
public final class AppInitializer {
    /**
     * Private: the class is only used through its static method.
     */
    private AppInitializer() {
    }

    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
