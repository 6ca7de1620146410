/*
 * Handles two kinds of asynchronous results, depending on which constructor built the instance.
 * Method d takes a loaded ad and either hands it with its NoOpCallback to a live screen's
 * NativeAdCallback or queues it in AdManager.pendingAds; it then clears AdManager.isLoading and
 * asks showSeeAllAd or showBaseAd to preload. Method e reports an outcome to a c3.i callback: an
 * error goes to callback.c, otherwise callback.d receives adShower, after a bounded wait when
 * skipShow is set.
 */
package app.ads;

import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import app.billing.DispatchRunnable;
import app.nativeads.NativeAdCallback;

import b4.A_2;

import com.google.android.gms.internal.ads.Cb;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSeeAllWatchFacesActivity;

public final class AdLoadHandler implements v2.b_2, R1.f_2 {
    public final int kind;
    public final Object activity;
    public final boolean skipShow;
    public final Object callback;
    public final Object adShower;

    @Override
    public void d(Cb loadedAd) {
        // Kind 0 uses the see-all activity and the see-all preload, and any other kind uses the
        // base ones. The ad is delivered directly only when skipShow is false, activity is
        // non-null and its o.c is not DESTROYED; otherwise it is queued, so a screen that has gone
        // does not receive it.
        switch (this.kind) {
            case 0:
                {
                    NoOpCallback adInstance = (NoOpCallback) this.callback;
                    c.l_2 activity;
                    if (!this.skipShow && (activity = (SpringSeeAllWatchFacesActivity) this.activity) != null && activity.o.c != Lifecycle.State.DESTROYED) {
                        NativeAdCallback handler = (NativeAdCallback) this.adShower;
                        handler.onNativeAdLoaded(loadedAd, adInstance);
                    } else {
                        // Queue entries have the shape (ad, (load time, NoOpCallback)), which
                        // showSeeAllAd and showBaseAd unpack; an entry read 61 minutes after
                        // queuing counts as older than an hour and is dropped.
                        AdManager.pendingAds.add(new Pair<>(loadedAd, new Pair<>(System.currentTimeMillis(), adInstance)));
                    }
                    AdManager.isLoading.set(false);
                    // Clearing isLoading first lets this preload see no load in flight, so with an
                    // empty queue it starts the next load; with one ad queued it returns at once.
                    AdManager.showSeeAllAd(null, null);
                    return;
                }
            default:
                {
                    NoOpCallback adInstance = (NoOpCallback) this.callback;
                    c.l_2 activity;
                    if (!this.skipShow && (activity = (SpringBaseActivity) this.activity) != null && activity.o.c != Lifecycle.State.DESTROYED) {
                        NativeAdCallback handler = (NativeAdCallback) this.adShower;
                        handler.onNativeAdLoaded(loadedAd, adInstance);
                    } else {
                        AdManager.pendingAds.add(new Pair<>(loadedAd, new Pair<>(System.currentTimeMillis(), adInstance)));
                    }
                    AdManager.isLoading.set(false);
                    AdManager.showBaseAd(null, null);
                    return;
                }
        }
    }

    @Override
    public void e(Exception error) {
        // getClass() throws NullPointerException when activity is null, before callback is used.
        h4.b_2 activity = (h4.b_2) this.activity;
        activity.getClass();
        c3.i callback = (c3.i) this.callback;
        // A non-null error goes only to callback.c, and both the wait and callback.d are skipped.
        if (error != null) {
            callback.c(error);
            return;
        }
        if (this.skipShow) {
            // The new thread receives the latch, and the wait below ends when the latch is counted
            // down or about two seconds pass, whichever comes first.
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new DispatchRunnable((Object) activity, 15, (Object) latch)).start();
            ExecutorService executor = A_2.a;
            // Wait up to two seconds for the latch, keeping the interrupt flag for afterwards
            boolean interrupted = false;
            try {
                long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                long deadline = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException interruptedError) {
                        // The remainder is recomputed from a fixed deadline, so interrupts do not
                        // lengthen the total wait: interrupted 0.5 s in, the next await gets about
                        // 1.5 s, and a non-positive remainder makes await return at once.
                        remainingNanos = deadline - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Runs whether the latch was released or the wait timed out, because the result of await
        // is not checked.
        callback.d((b4.a_2) this.adShower);
    }

    /**
     * Serves e: activity, callback and adShower hold the h4.b_2, c3.i and b4.a_2 values that e
     * casts them back to.
     */
    public AdLoadHandler(h4.b_2 activity, c3.i callback, boolean skipShow, b4.a_2 adLoader) {
        this.kind = 2;
        this.activity = activity;
        this.callback = callback;
        this.skipShow = skipShow;
        this.adShower = adLoader;
    }

    /**
     * Serves d: kind 0 selects the see-all branch and any other value the base branch, and
     * activity must be an instance of that branch's activity class, or the cast in d throws
     * ClassCastException.
     */
    public AdLoadHandler(boolean skipShow, h.h_2 activity, NoOpCallback adInstance, Object adShower, int kind) {
        this.kind = kind;
        this.skipShow = skipShow;
        this.activity = activity;
        this.callback = adInstance;
        this.adShower = adShower;
    }

}
