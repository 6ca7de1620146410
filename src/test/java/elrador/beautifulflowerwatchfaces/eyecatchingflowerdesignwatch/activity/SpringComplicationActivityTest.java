/*
 * Drives the complication screen as a user would: the switch, the three pickers, apply, and back.
 * The helpers come from `SpringShortcutActivityTest`. `open` sets up the user and face, `pick`
 * chooses a dropdown item, and `apply` taps and waits for the watch check. `watchPrefs` reads what
 * the watch side stored. Pickers the test leaves alone are still sent, so their default positions
 * show up in the watch's values next to the picked ones.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivityTest.answer;
import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivityTest.apply;
import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivityTest.digitalFace;
import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivityTest.open;
import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivityTest.pick;
import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivityTest.waitFor;
import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivityTest.watchPrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import binding.ShortcutBinding;
import common.AppPreferences;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/** The complication screen as a user drives it: switch, pickers, apply to the watch, back. */
@RunWith(RobolectricTestRunner.class)
public class SpringComplicationActivityTest {

    @Test
    public void applySendsTheComplicationsToTheWatchOnce() throws Exception {
        // Tulip keeps the time at the top, and the user is premium, so no subscription gate
        // applies.
        SpringComplicationActivity activity = open(SpringComplicationActivity.class, digitalFace(false), true);
        ShortcutBinding b = activity.getBinding();
        // Switching complications on shows them in the preview and hides the hint that says they
        // are off.
        b.complicationToggle.performClick();
        assertTrue(b.watchView.complicationVisible);
        assertEquals(View.GONE, b.complicationHint.getVisibility());
        pick(b.leftDropdown, 4);
        // Picking item 4 on the left changes the preview's left drawable to the next-event icon.
        assertEquals(R.drawable.ic_complication_next_event, shadowOf(b.watchView.getLeftValueDrawable()).getCreatedFromResId());

        apply(b.shortcutButton);
        // The centre picker was never touched, so 3 is the value the screen sends for it. The
        // cleared pending-changes flag shows the apply has finished.
        waitFor(() -> watchPrefs().getInt("c_position", 0) == 3 && !activity.hasPendingChanges);
        assertTrue(watchPrefs().getBoolean("toggle_button_complication_status", false));
        // The right picker was also untouched, so it arrives as 2. The left arrives as the picked
        // 4.
        assertEquals(2, watchPrefs().getInt("r_position", 0));
        assertEquals(4, watchPrefs().getInt("l_position", 0));
        // The phone keeps its own copy of the left choice under `LEFT`.
        assertEquals(4, activity.getPrefs().preferences.getInt("LEFT", 0));

        apply(b.shortcutButton);
        // Nothing changed since the last apply, so the second tap only shows a toast.
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());
    }

    /** Another face on the watch: the info dialog's first button sends the complications only. */
    @Test
    public void anotherFaceOnTheWatchShowsTheInfoDialog() throws Exception {
        SpringComplicationActivity activity = open(SpringComplicationActivity.class, digitalFace(false), true);
        // Recording that the last applied face was not digital makes the screen treat the watch as
        // wearing another face.
        activity.getPrefs().editor.putBoolean("watch_type_digital_last", false).apply();
        pick(activity.getBinding().centerDropdown, 8);
        apply(activity.getBinding().shortcutButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The info dialog's second button is labelled with the app's okay string.
        assertEquals(activity.getString(R.string.okey), ((TextView) dialog.findViewById(R.id.secondaryButton)).getText().toString());
        dialog.findViewById(R.id.primaryButton).performClick();
        // The first button sends only the complications, so the centre choice of 8 arrives and the
        // dialog closes.
        waitFor(() -> watchPrefs().getInt("c_position", 0) == 8);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void freeUserIsSentToSubscribeAndStaysOff() throws Exception {
        // The user is not premium here, so apply sends them to the subscription screen.
        SpringComplicationActivity activity = open(SpringComplicationActivity.class, digitalFace(false), false);
        activity.getBinding().shortcutButton.performClick();
        assertEquals(SpringSubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.getBinding().complicationToggle.setChecked(true);
        // Checking the toggle by hand and then resuming shows that `onResume` turns it back off
        // for a free user and shows the hint again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertFalse(activity.getBinding().complicationToggle.isChecked());
        assertEquals(View.VISIBLE, activity.getBinding().complicationHint.getVisibility());
    }

    /** An analog face: only this screen's own panel shows, with all three pickers labelled. */
    @Test
    public void analogFaceShowsItsOwnPanelOnly() {
        // The face type is stored as analog before opening, so the screen lays out its analog
        // panel.
        new AppPreferences(RuntimeEnvironment.getApplication()).editor.putBoolean("watch_type_digital", false).apply();
        ShortcutBinding b = open(SpringComplicationActivity.class, "Analog watch/free/orchid", true).getBinding();
        assertTrue(b.sideLabel.isShown() && b.centerDropdown.isShown());
        // On an analog face the side picker is labelled `Right`.
        assertEquals("Right", b.sideLabel.getText().toString());
        // None of the digital or shortcut controls are visible on this screen.
        assertFalse(b.hourFormatSwitch.isShown() || b.digitalTab.isShown() || b.saveButton.isShown() || b.shortcutToggle.isShown());
    }

    @Test
    public void backWithAChangeAsksBeforeDiscarding() throws Exception {
        SpringComplicationActivity activity = open(SpringComplicationActivity.class, digitalFace(false), true);
        pick(activity.getBinding().rightDropdown, 6);
        // The toolbar's up button goes through the same discard check as back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        answer("Discard Changes", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Discarding leaves the right choice unstored, so `RIGHT` is never written to the phone's
        // preferences.
        assertFalse(activity.getPrefs().preferences.contains("RIGHT"));
    }
}
