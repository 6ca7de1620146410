package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Pair;

import app.nativeads.NativeAdCallback;

import com.google.android.gms.internal.ads.V9;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.x7;
import com.google.nativetemplates.utils.BaseApplication;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import m2.J_2;
import m2.U0_2;
import m2.r_2;
import m2.s_2;
import m2.w0_2;
import m2.x0_2;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSeeAllWatchFacesActivity;

import w5.n_2;

/**
 * Shared ad state. pendingAds holds native ads as (ad, (loadTimeMillis, instance)). cachedAd holds
 * at most one interstitial as (ad, loadTimeMillis). A true "hideAd" preference turns every entry
 * point off.
 */
public abstract class AdManager {
    /**
     * Read during class initialisation, so BaseApplication.l must already be set when AdManager is
     * first used.
     */
    public static final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.l);
    public static final ConcurrentLinkedQueue pendingAds = new ConcurrentLinkedQueue();
    public static final AtomicBoolean isLoading = new AtomicBoolean();

    /**
     * At most one interstitial is cached or loading at a time. getAndSet claims the flag
     * atomically, so two callers cannot both start a load. Any exception releases the flag again.
     */
    public static void loadAd(final Context activity) {
        final AtomicBoolean interstitialLoading = isLoadingInterstitial;
        try {
            if (prefs.getBoolean("hideAd", false)) {
                return;
            }
            final Context app = BaseApplication.l;
            if (AdManager.cachedAd.get() != null) {
                return;
            }
            if (interstitialLoading.getAndSet(true)) {
                return;
            }
            String adUnitId = activity.getResources().getString(2131951712);
            final B1.j options = new B1.j(16);
            AdCacheLoadCallback cacheLoadCallback = new AdCacheLoadCallback();
            r2.a_2.a(app, adUnitId, new f2.e_2(options), cacheLoadCallback);
        } catch (Exception ignored) {
            AdManager.isLoadingInterstitial.set(false);
        }
    }


    /**
     * Moves the load time forward by ruleAction through realTime.m.p(). Returns true once that
     * moment lies before now. With 0 it only checks that the load time is in the past.
     */
    public static boolean isExpired(long loadedAtMillis, int ruleAction) {
        v5.c_2 realTime = new u5.b_2(loadedAtMillis, n_2.N());
        if (ruleAction != 0) {
            long adjustedMs = realTime.m.p().a(realTime.l, ruleAction);
            if (adjustedMs != realTime.l) {
                realTime = new u5.b_2(adjustedMs, realTime.m);
            }
        }
        AtomicReference currentTimeSource = u5.e_2.a;
        return realTime.l < System.currentTimeMillis();
    }

    public static final AtomicReference cachedAd = new AtomicReference();
    public static final AtomicBoolean isLoadingInterstitial = new AtomicBoolean();
    public static final AtomicInteger showCounter = new AtomicInteger();

    /**
     * Null activity or callback means prefetch only. It returns when an ad is queued or a load is
     * running, so at most one prefetch is in flight. Returns false only when ads are hidden.
     */
    public static boolean showSeeAllAd(final SpringSeeAllWatchFacesActivity activity, final NativeAdCallback callback) {
        if (prefs.getBoolean("hideAd", false)) {
            return false;
        }
        final Context application = BaseApplication.l;
        final boolean skipShow = callback == null || activity == null;
        final AtomicBoolean loadingFlag = isLoading;
        final ConcurrentLinkedQueue adQueue = pendingAds;
        try {
            if (skipShow) {
                boolean isLoadingNow = loadingFlag.get();
                int queueSize = adQueue.size();
                if (queueSize + (isLoadingNow ? 1 : 0) >= 1) {
                    return true;
                }
            } else {
                // Takes the oldest ad. On an empty queue remove() throws, the catch swallows it,
                // and control falls through to load a fresh ad for the waiting caller.
                Pair entry = (Pair) adQueue.remove();
                Pair metaInfo = (Pair) entry.second;
                // A stale ad is dropped and the next one is tried recursively, until the queue
                // empties and a load starts.
                if (isExpired((Long) metaInfo.first, 1)) {
                    showSeeAllAd(activity, callback);
                    return true;
                }
                callback.onNativeAdLoaded((v2.c_2) entry.first, (NoOpCallback) metaInfo.second);
                showSeeAllAd(null, null);
                return true;
            }
        } catch (Exception ignored) {
        }
        try {
            // Set before the request, so concurrent prefetch calls see a load in progress.
            // AdLoadHandler or AdFailureListener clears it.
            loadingFlag.set(true);
            String adUnitId = application.getResources().getString(2131951816);
            NoOpCallback adInstance = new NoOpCallback();
            AdLoadHandler adLoadHandler = new AdLoadHandler(skipShow, activity, adInstance, callback, 0);
            AdFailureListener failureListener = new AdFailureListener(skipShow, callback, adInstance, 0);
            f2.c_2 nativeLoader = new f2.c_2(application, adUnitId);
            nativeLoader.b(adLoadHandler);
            nativeLoader.c(failureListener);
            f2.d_2 adLoader = nativeLoader.a();
            w0_2 adRequestBuilder = new w0_2();
            adRequestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            x0_2 adRequest = new x0_2(adRequestBuilder);
            Context context = adLoader.a;
            x7.a(context);
            // When both flags hold, the load runs on q2.b_2.b and the method returns. Otherwise it
            // is started on the calling thread.
            if (((Boolean) X7.c.q()).booleanValue()) {
                if (((Boolean) r_2.d.c.a(x7.ia)).booleanValue()) {
                    q2.b_2.b.execute(new E.c_2(adLoader, 27, adRequest));
                    return true;
                }
            }
            try {
                adLoader.b.a3(U0_2.a(context, adRequest));
            } catch (RemoteException remoteError) {
                q2.g_2.g("Failed to load ad.", remoteError);
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Mirrors showSeeAllAd but builds kind 1 handlers, so results return to showBaseAd. Both share
     * pendingAds and isLoading.
     */
    public static boolean showBaseAd(final SpringBaseActivity activity, final NativeAdCallback callback) {
        if (prefs.getBoolean("hideAd", false)) {
            return false;
        }
        final Context application = BaseApplication.l;
        final boolean skipShow = callback == null || activity == null;
        final AtomicBoolean loadingFlag = isLoading;
        final ConcurrentLinkedQueue adQueue = pendingAds;
        try {
            if (skipShow) {
                boolean isLoadingNow = loadingFlag.get();
                int queueSize = adQueue.size();
                if (queueSize + (isLoadingNow ? 1 : 0) >= 1) {
                    return true;
                }
            } else {
                Pair entry = (Pair) adQueue.remove();
                Pair metaInfo = (Pair) entry.second;
                if (isExpired((Long) metaInfo.first, 1)) {
                    showBaseAd(activity, callback);
                    return true;
                }
                callback.onNativeAdLoaded((v2.c_2) entry.first, (NoOpCallback) metaInfo.second);
                showBaseAd(null, null);
                return true;
            }
        } catch (Exception ignored) {
        }
        try {
            loadingFlag.set(true);
            String adUnitId = application.getResources().getString(2131951816);
            NoOpCallback adInstance = new NoOpCallback();
            AdLoadHandler adLoadHandler = new AdLoadHandler(skipShow, activity, adInstance, callback, 1);
            AdFailureListener failureListener = new AdFailureListener(skipShow, callback, adInstance, 1);
            f2.c_2 nativeLoader = new f2.c_2(application, adUnitId);
            nativeLoader.b(adLoadHandler);
            nativeLoader.c(failureListener);
            f2.d_2 adLoader = nativeLoader.a();
            w0_2 adRequestBuilder = new w0_2();
            adRequestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            x0_2 adRequest = new x0_2(adRequestBuilder);
            Context context = adLoader.a;
            x7.a(context);
            if (((Boolean) X7.c.q()).booleanValue()) {
                if (((Boolean) r_2.d.c.a(x7.ia)).booleanValue()) {
                    q2.b_2.b.execute(new E.c_2(adLoader, 27, adRequest));
                    return true;
                }
            }
            try {
                adLoader.b.a3(U0_2.a(context, adRequest));
            } catch (RemoteException remoteError) {
                q2.g_2.g("Failed to load ad.", remoteError);
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Shows only on even counts: call 1 skips, call 2 shows, call 3 skips. After overflow, odd
     * negatives give remainder -1, so the alternation holds.
     */
    public static void showAdEveryOtherTime(h.h_2 activity) {
        if (showCounter.incrementAndGet() % 2 != 0) {
            return;
        }
        try {
            // Taking the ad out atomically means each cached interstitial is shown at most once.
            Pair cached = (Pair) cachedAd.getAndSet(null);
            if (cached == null) {
                throw new Exception("Ad is not loaded");
            }
            // A stale ad is discarded and replaced rather than shown.
            if (isExpired((Long) cached.second, 4)) {
                loadAd(activity);
                return;
            }
            r2.a_2 ad = (r2.a_2) cached.first;
            if (ad == null) {
                throw new Exception("Ad is not loaded");
            }
            // Registered before showing, so dismissing the ad triggers the next load. It is
            // skipped when vAd.c is null.
            FullScreenAdListener adListener = new FullScreenAdListener(activity);
            V9 vAd = (V9) ad;
            try {
                J_2 adClient = vAd.c;
                if (adClient != null) {
                    adClient.o0(new s_2(adListener));
                }
            } catch (RemoteException remoteError) {
                q2.g_2.k("#007 Could not call remote method.", remoteError);
            }
            ad.b(activity);
        } catch (Exception ignored) {
            // A missing ad or any failure falls back to loading one for a later call.
            loadAd(activity);
        }
    }
}
