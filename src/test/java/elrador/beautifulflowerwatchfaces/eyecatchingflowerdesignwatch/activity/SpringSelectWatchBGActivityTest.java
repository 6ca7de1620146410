/*
 * Tests the face picker: its strip of faces, its preview, and its buttons. Its static helpers,
 * face constants and `faceColour` are shared with the see-all test. `prefs` reads and writes the
 * same application preferences the activity uses, so values stored before `open` shape the screen
 * it builds. `faceColour` draws the preview and samples one pixel, letting tests tell faces apart
 * by colour.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import common.AppPreferences;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews.SpringWatchView;
import binding.ShortcutBinding;

@RunWith(RobolectricTestRunner.class)
public class SpringSelectWatchBGActivityTest {
    /**
     * Asset folder paths of the digital faces. DAISY appears only for premium users.
     */
    static final String ROSE = "Digital watch/free/rose", TULIP = "Digital watch/free/tulip",
            LILY = "Digital watch/pro/lily", DAISY = "Digital watch/new/daisy";

    static AppPreferences prefs() {
        // Each call wraps the application's preferences afresh. Writes made through one call are
        // read back through the next.
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    static void premium() {
        prefs().setPurchased(true);
        // Both the purchased flag and the purchase state are set. The tests that need premium call
        // this before opening any screen.
        prefs().setPurchaseState(1);
    }

    static ActivityController<SpringSelectWatchBGActivity> open() {
        ActivityController<SpringSelectWatchBGActivity> c =
                Robolectric.buildActivity(SpringSelectWatchBGActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Colour of the preview's face background, above the time and the complications. */
    static int faceColour(SpringSelectWatchBGActivity a) {
        View view = a.getBinding().watchView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Samples the horizontal centre, one sixth of the way down, which is above the time. For a
        // 300 by 300 view that is pixel (150, 50). The mask drops alpha, so expected values are
        // written as RGB only.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 6) & 0xFFFFFF;
    }

    /** The preview keeps its face through a resize, dates each frame by the clock, and shows the
     *  built-in background for a face whose background is missing. */
    @Test
    public void previewKeepsItsFaceAndDate() throws Exception {
        SpringSelectWatchBGActivity a = open().get();
        SpringWatchView view = a.getBinding().watchView;
        // Shrinks the layout by 40 pixels each way. The colour check that follows shows the face
        // survives the resize.
        view.layout(0, 0, view.getWidth() - 40, view.getHeight() - 40);
        assertEquals(0xE91E63, faceColour(a));

        Field made = SpringWatchView.class.getDeclaredField("calendar");
        made.setAccessible(true);
        ((Calendar) made.get(view)).add(Calendar.DAY_OF_MONTH, -1); // the view was made yesterday
        faceColour(a);
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        // Drawing again replaced yesterday's date with today's, so every frame is dated by the
        // clock.
        assertEquals(today, view.dynamicLayout_date.getText().toString());

        // The background file `none.webp` does not exist in the face's folder, so the preview must
        // fall back to its built-in background.
        view.applyDigitalFace(ROSE + "/none.webp", ROSE + "/spring_myttf.ttf", 753, ROSE + "/spring_complication.webp",
                330, 540, 0, 0, 370, 740, 120, 40, R.drawable.ic_world, R.drawable.ic_world, R.drawable.ic_world, 1, 1, 1, "#ffffff", "#ffffff", false, true, false);
        assertEquals(0xB0306A, faceColour(a)); // flower_bg
    }

    static View tile(SpringSelectWatchBGActivity a, int position, int id) {
        // Like `item` in the see-all test, this fails if the tile's row has not been laid out.
        return a.getBinding().backgroundList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void pickerShowsFacesAndRunsItsControls() {
        SpringSelectWatchBGActivity a = open().get();
        ShortcutBinding b = a.getBinding();
        // The strip holds three faces followed by `null`, which is the see-all tile.
        assertEquals(Arrays.asList(ROSE, TULIP, LILY, "null"), a.adapter.urlList);
        assertEquals(View.VISIBLE, tile(a, 3, R.id.previousBG).getVisibility());
        // Position 0 holds the selected face, so its selected marker is visible.
        assertEquals(View.VISIBLE, tile(a, 0, R.id.selectedImageView).getVisibility());
        assertEquals(0xE91E63, faceColour(a));
        assertFalse("complications are off until stored on", b.watchView.complicationVisible);

        // Tapping a face stores both its position and its path, and the preview redraws in that
        // face's colour.
        tile(a, 1, R.id.previewImageView).performClick();
        assertEquals(1, prefs().preferences.getInt("selected_digital_pos", -1));
        assertEquals(TULIP, prefs().preferences.getString("selected_url", null));
        assertEquals(0xFF7043, faceColour(a));

        b.hourFormatSwitch.performClick();
        // The default `true` in this read means the test passes only if the switch actually stored
        // `false`.
        assertFalse(prefs().preferences.getBoolean("is24Hour", true));

        b.optionsButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text contains the app's package id, taken from the running activity.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + a.getPackageName()));
        b.premiumButton.performClick();
        assertEquals(SpringSubscribeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        b.previewButton.performClick();
        assertEquals(SpringShortcutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        b.saveButton.performClick();
        assertEquals(SpringComplicationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        b.moreButton.performClick();
        ListView menu = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // The more menu is a popup with a list. Item 0 opens the tutorial and item 1 the privacy
        // policy.
        menu.performItemClick(null, 0, 0);
        assertEquals(SpringTutorialActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        b.moreButton.performClick();
        ((ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        assertEquals(SpringPrivacyPolicyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onBackPressed();
        // Back shows a dialog and leaves the picker open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void stripStartsWithTheSelectedFaceThenFreeFromTheStartPremiumFromTheEnd() {
        prefs().editor.putInt("selected_digital_pos", 2).apply();
        // Selected position 2 puts LILY first. A free user's strip is then filled from the start
        // of the list, skipping LILY, which gives ROSE and TULIP.
        assertEquals(Arrays.asList(LILY, ROSE, TULIP, "null"), open().get().adapter.urlList);
        premium();
        // For premium the strip fills from the end instead. Reversed and without LILY the list is
        // DAISY, TULIP, ROSE, and the first two fill the strip.
        assertEquals(Arrays.asList(LILY, DAISY, TULIP, "null"), open().get().adapter.urlList);
    }

    @Test
    public void analogTabShowsTheAnalogFaces() {
        SpringSelectWatchBGActivity a = open().get();
        // The analog tab reloads the strip with the analog faces and stores that the face type is
        // no longer digital.
        a.getBinding().analogTab.performClick();
        assertEquals(Arrays.asList("Analog watch/free/orchid", "Analog watch/free/poppy", "Analog watch/pro/lotus", "null"), a.adapter.urlList);
        assertFalse(prefs().preferences.getBoolean("watch_type_digital", true));
        assertTrue(a.getBinding().analogTab.isSelected());
        assertFalse(a.getBinding().digitalTab.isSelected());
        // The preview switches to the first analog face.
        assertEquals("Analog watch/free/orchid", a.assetPath);
        assertEquals(0xAB47BC, faceColour(a));
    }
}
