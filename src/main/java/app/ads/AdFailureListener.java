/*
 * Handles native-ad load failures for AdManager's showSeeAllAd and showBaseAd. Both kinds take the
 * same path: when skipShow is false, the target is cast to NativeAdCallback and checked for null,
 * and then AdManager.isLoading is cleared so a later preload can start a new load. The click
 * handler and both private helpers do nothing for any kind.
 */
package app.ads;

import app.nativeads.NativeAdCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailureListener extends AdListener {
    public final int kind;
    public final boolean skipShow;
    public final Object target;

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // When skipShow is false, a null target makes getClass() throw NullPointerException, and
        // isLoading is then not cleared; AdManager only passes skipShow false with a non-null
        // callback.
        switch (this.kind) {
            case 0:
                if (!this.skipShow) {
                    NativeAdCallback listener = (NativeAdCallback) this.target;
                    listener.getClass();
                }
                AdManager.isLoading.set(false);
                return;
            default:
                if (!this.skipShow) {
                    NativeAdCallback listener = (NativeAdCallback) this.target;
                    listener.getClass();
                }
                AdManager.isLoading.set(false);
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            default:
        }
    }

    private void releaseResources() {
        switch (this.kind) {
            default:
        }
    }

    private void resetState() {
        switch (this.kind) {
            default:
        }
    }

    /**
     * AdManager passes kind 0 from showSeeAllAd and kind 1 from showBaseAd, and skipShow is true
     * whenever the caller's activity or callback was null.
     */
    public AdFailureListener(boolean flag, Object listener, NoOpCallback adInstance, int kind) {
        this.kind = kind;
        this.skipShow = flag;
        this.target = listener;
    }

}
