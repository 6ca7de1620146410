/*
 * Puts a loaded native ad's headline into the screen's container, replacing whatever was there,
 * and makes the container visible. The ad's cleanup is tied to the screen's lifecycle through one
 * observer per ad. The kind passed in does not change how the ad is shown.
 */
package app.nativeads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.LifecycleReleaseObserver;
import app.ads.Releasable;

/**
 * Shows a native ad in a screen's ad container (kind 9 for the see-all screen, 10 for the others;
 * both show the ad alike) and releases it when the screen is destroyed.
 */
public final class NativeAdRenderer implements NativeAdCallback {
    public final Activity activity;
    public final ViewGroup container;
    public final LifecycleOwner owner;

    public NativeAdRenderer(Activity activity, ViewGroup container, LifecycleOwner owner, int kind) {
        this.activity = activity;
        this.container = container;
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad, Releasable releasable) {
        // One release step destroys the ad and then frees what the loader holds, so both always
        // happen together when the observer fires.
        Releasable release = () -> {
            ad.destroy();
            releasable.release();
        };
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        // The container is cleared first, so a later ad replaces the earlier view instead of
        // stacking beside it.
        container.removeAllViews();
        container.addView(headline);
        container.setVisibility(View.VISIBLE);
        // Each loaded ad adds its own observer, so every ad that was shown gets released with the
        // screen.
        owner.getLifecycle().addObserver(new LifecycleReleaseObserver(release));
    }
}
