package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nativeads.NativeAdRenderer;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private SpringBaseActivity screen;
    private FrameLayout container;

    @Before
    public void freshAdState() {
        screen = Robolectric.buildActivity(SpringBaseActivity.class).setup().get();
        container = new FrameLayout(screen);
        // AdManager's state is static and outlives a test
        AdManager.pendingAds.clear();
        AdManager.isLoading.set(false);
        AdManager.cachedAd.set(null);
        AdManager.isLoadingInterstitial.set(false);
        AdManager.showCounter.set(0);
        AdManager.prefs.edit().remove("hideAd").commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdIsShownInTheScreensContainerAndTheNextOneIsPreloaded() {
        assertTrue(AdManager.showBaseAd(screen, new NativeAdRenderer(screen, container, screen, 10)));
        idle();
        assertEquals("Ad: stand-in-native", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(1, AdManager.pendingAds.size());
    }

    @Test
    public void interstitialShowsEveryOtherTimeAndTheNextLoadsWhenItIsDismissed() {
        AdManager.showAdEveryOtherTime(screen);
        idle();
        assertNull(AdManager.cachedAd.get());
        AdManager.showAdEveryOtherTime(screen); // none loaded yet: this loads one
        idle();
        Pair loaded = (Pair) AdManager.cachedAd.get();
        assertNotNull(loaded);

        AdManager.showAdEveryOtherTime(screen);
        assertSame(loaded, AdManager.cachedAd.get());
        AdManager.showAdEveryOtherTime(screen);
        assertNull(AdManager.cachedAd.get());
        idle();
        assertNotSame(loaded.first, ((Pair) AdManager.cachedAd.get()).first);
    }

    @Test
    public void hiddenAdsLoadNothing() {
        AdManager.prefs.edit().putBoolean("hideAd", true).commit();
        assertFalse(AdManager.showBaseAd(screen, new NativeAdRenderer(screen, container, screen, 10)));
        AdManager.loadAd(screen);
        AdManager.showAdEveryOtherTime(screen);
        AdManager.showAdEveryOtherTime(screen);
        idle();
        assertEquals(0, container.getChildCount());
        assertTrue(AdManager.pendingAds.isEmpty());
        assertNull(AdManager.cachedAd.get());
    }
}
