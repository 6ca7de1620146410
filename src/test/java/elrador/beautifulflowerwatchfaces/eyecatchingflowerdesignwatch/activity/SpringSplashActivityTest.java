/*
 * Robolectric tests of where the splash goes after start-up. Each launch starts InAppUpdate first;
 * launch() runs it, returns its result to the splash and drains the main looper. The tests then
 * move the looper clock to see what opens next: the subscribe screen with FROM "Splash" when
 * nothing is bought, the picker when the store holds a purchase, and nothing when the update
 * result closes the splash.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.nativetemplates.utils.BaseApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import common.AppPreferences;
import inappupdate.updateimmediate.updateflexible.InAppUpdate;

@RunWith(RobolectricTestRunner.class)
public class SpringSplashActivityTest {

    /** Starts the splash and answers its update request with what the update stand-in returns. */
    private static SpringSplashActivity launch() {
        // The first started intent must be the update screen; if nothing was started,
        // getComponent() below throws.
        SpringSplashActivity splash = Robolectric.buildActivity(SpringSplashActivity.class).setup().get();
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(InAppUpdate.class.getName(), update.getComponent().getClassName());
        // Built from the splash's own intent; it must finish during setup for its result to be
        // final.
        Activity updater = Robolectric.buildActivity(InAppUpdate.class, update).setup().get();
        assertTrue(updater.isFinishing());
        // Delivers the updater's code and data to the splash's onActivityResult, which is what
        // lets the splash move on.
        shadowOf(splash).receiveResult(update, shadowOf(updater).getResultCode(), shadowOf(updater).getResultIntent());
        // Runs only tasks already due; delayed ones wait until a test calls idleMainLooper.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The splash sets no layout: its window draws the placeholder, the launcher icon on the app's colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freshLaunchDrawsThePlaceholder() {
        // NATIVE mode really rasterizes, and visible() gives the decor view a size, since a zero
        // width or height would make createBitmap throw.
        View window = Robolectric.buildActivity(SpringSplashActivity.class).setup().visible().get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The quarter point falls on the background, the centre on the icon.
        assertEquals(0xFF7A1E48, shot.getPixel(window.getWidth() / 4, window.getHeight() / 4));
        assertEquals(0xFFB0306A, shot.getPixel(window.getWidth() / 2, window.getHeight() / 2));
    }

    @Test
    public void unpaidLaunchShowsTheAppOpenAdThenOpensSubscribeFromSplash() {
        SpringSplashActivity splash = launch();
        AppOpenAd loaded = BaseApplication.m.ad;
        assertNotNull(loaded);
        // Nothing opens yet, because the next screen waits on a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Five seconds of looper time let the ad show and close, and the subscribe screen open.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SpringSubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Splash", next.getStringExtra("FROM"));
        // shown and dismissed: the manager dropped it and loaded the next one
        assertFalse(BaseApplication.m.isShowing);
        assertNotSame(loaded, BaseApplication.m.ad);
        assertFalse(new AppPreferences(splash).isPremium());
    }

    @Test
    public void boughtProductOpensThePickerAndStoresPremium() {
        BillingClient.approveNextPurchaseForTest();
        SpringSubscribeActivity subscribe = Robolectric.buildActivity(SpringSubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        subscribe.binding.hintText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppPreferences prefs = new AppPreferences(subscribe);
        prefs.setPurchased(false); // the splash must find the purchase itself

        // The flag was cleared, so premium here can only come from the splash querying the store.
        SpringSplashActivity splash = launch();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SpringSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.isPremium());
        assertEquals(1, prefs.preferences.getInt("Premium", 0));
    }

    @Test
    public void updateClosedFromImmediateModeEndsTheSplash() {
        ActivityController<SpringSplashActivity> controller = Robolectric.buildActivity(SpringSplashActivity.class).setup();
        SpringSplashActivity splash = controller.get();
        Intent update = shadowOf(splash).getNextStartedActivity();
        // The update screen never runs; this cancelled result with the "from" extra must finish
        // the splash with no looper idle.
        shadowOf(splash).receiveResult(update, Activity.RESULT_CANCELED, new Intent().putExtra("from", 123456));
        assertTrue(splash.isFinishing());

        // This is longer than the five seconds the other tests wait, so any delayed next screen
        // would have shown.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
