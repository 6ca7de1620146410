/*
 * Delivers a loaded native ad together with the handle that must be released when the ad goes.
 */
package app.nativeads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.Releasable;

/** Receives a native ad for a waiting screen, with what to release when the ad goes. */
public interface NativeAdCallback {
    void onNativeAdLoaded(NativeAd ad, Releasable releasable);
}
