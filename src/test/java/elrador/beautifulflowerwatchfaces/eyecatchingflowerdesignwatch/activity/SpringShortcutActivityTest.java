/*
 * Drives the shortcut screen as a user would: the four corners, the toggle, apply, and back. Its
 * static helpers are also used by the complication screen's tests. `open` prepares the user and
 * face and builds the screen from the picker's extras, and `pick` chooses a dropdown item. `apply`
 * taps and then waits for this tap's own watch check, and `waitFor` polls background threads and
 * the main looper under a ten-second limit. Corners the test leaves alone are still sent, so their
 * default positions appear in the watch's values.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.AppPreferences;
import binding.ShortcutBinding;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.shortcut.SpringAppShortCut;

/** The shortcut screen as a user drives it: corners, toggle, apply to the watch, back. */
@RunWith(RobolectricTestRunner.class)
public class SpringShortcutActivityTest {

    @Test
    public void applySendsTheCornersToTheWatchOnce() throws Exception {
        SpringShortcutActivity activity = open(SpringShortcutActivity.class, digitalFace(false), true);
        ShortcutBinding b = activity.getBinding();
        // The screen shares its layout with the picker and complication screens. Only the toolbar
        // and the shortcut toggle are visible here.
        assertTrue(b.toolbar.isShown() && b.shortcutToggle.isShown());
        assertFalse(b.hourFormatSwitch.isShown() || b.digitalTab.isShown() || b.previewButton.isShown() || b.complicationToggle.isShown());
        pick(b.topLeftDropdown, 5);
        // Picking item 5 changes the preview's top-left shortcut to the type of item 5, and marks
        // the shortcuts as changed.
        assertEquals(SpringAppShortCut.getShortCutType(5), b.watchView.getTopShortcutLeft());
        assertTrue(activity.shortcutsChanged);
        b.shortcutToggle.performClick();
        // Turning shortcuts on removes the overlay that greys out the pickers.
        assertEquals(View.GONE, b.disabledOverlay.getVisibility());

        apply(b.shortcutButton);
        // The bottom-right corner was never touched, so 4 is the value the screen sends for it.
        // The cleared changed flag shows the apply has finished.
        waitFor(() -> watchPrefs().getInt("br_position", 0) == 4 && !activity.shortcutsChanged);
        assertTrue(watchPrefs().getBoolean("toggle_button_status", false));
        // The top-right was also untouched, so it arrives as 2. The top-left arrives as the picked
        // 5.
        assertEquals(2, watchPrefs().getInt("tr_position", 0));
        assertEquals(5, watchPrefs().getInt("tl_position", 0));
        // The phone keeps its own copy of the top-left choice under `TOP_LEFT`.
        assertEquals(5, activity.getPrefs().preferences.getInt("TOP_LEFT", 0));

        apply(b.shortcutButton);
        // Nothing changed since the last apply, so the second tap only shows a toast.
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());
    }

    /** Another face on the watch: the choice dialog's first button sends the shortcuts only. */
    @Test
    public void anotherFaceOnTheWatchOffersTheChoice() throws Exception {
        SpringShortcutActivity activity = open(SpringShortcutActivity.class, digitalFace(false), true);
        // A last applied position of 1 differs from this screen's position 0, so the watch is
        // treated as wearing another face.
        activity.getPrefs().editor.putInt("selected_digital_last_pos", 1).apply();
        pick(activity.getBinding().bottomLeftDropdown, 9);
        apply(activity.getBinding().shortcutButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.primaryButton).performClick();
        // The choice dialog's first button sends only the shortcuts, so the bottom-left 9 arrives
        // and the dialog closes.
        waitFor(() -> watchPrefs().getInt("bl_position", 0) == 9);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void freeUserIsSentToSubscribe() throws Exception {
        SpringShortcutActivity activity = open(SpringShortcutActivity.class, digitalFace(false), false);
        activity.getBinding().shortcutButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpringSubscribeActivity.class.getName(), next.getComponent().getClassName());
        // Leaving for the subscription screen sets `returnedFromPurchase`.
        assertTrue(activity.returnedFromPurchase);
    }

    @Test
    public void backWithAChangeAsksBeforeDiscarding() throws Exception {
        SpringShortcutActivity activity = open(SpringShortcutActivity.class, digitalFace(false), true);
        pick(activity.getBinding().topRightDropdown, 7);
        activity.onBackPressed();
        // Choosing the negative button on the discard dialog closes the screen and drops the
        // change, so `TOP_RIGHT` is never stored.
        answer("Discard Changes", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertFalse(activity.getPrefs().preferences.contains("TOP_RIGHT"));
    }

    /** With the time at the bottom, the watch and the preview draw the top corners. */
    @Test
    public void bottomTimeFaceOffersTheTopCorners() throws Exception {
        // Rose keeps the time at the bottom, so only the top corner rows are offered.
        ShortcutBinding b = open(SpringShortcutActivity.class, digitalFace(true), true).getBinding();
        assertEquals(View.VISIBLE, b.topLeftRow.getVisibility());
        assertEquals(View.VISIBLE, b.topRightRow.getVisibility());
        assertEquals(View.GONE, b.bottomLeftRow.getVisibility());
        assertEquals(View.GONE, b.bottomRightRow.getVisibility());
    }

    /** A premium user on this face, with Bluetooth on; the picker's extras. */
    static <T extends Activity> T open(Class<T> screen, String face, boolean premium) {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(context);
        // `setPurchased` is given the flag as it comes. Passing `false` makes a free user, which
        // is how the subscription tests get their gate.
        prefs.setPurchased(premium);
        // The face is stored as selected and also sent as the `selected_url_list` extra with
        // position 0, so both sources agree.
        prefs.editor.putString("selected_url", face).apply();
        // Bluetooth is switched on so the Bluetooth gate never stops an apply made through these
        // helpers.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(context, screen).putExtra("selected_url_list", face).putExtra("selected_pos", 0);
        // The same class names the intent's target and the activity being built, so one helper
        // serves both screens.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A free digital face of the assets with the time at the bottom (rose), or not (tulip). */
    static String digitalFace(boolean bottom) {
        // Both faces are free and digital. Only where the time sits differs.
        return bottom ? "Digital watch/free/rose" : "Digital watch/free/tulip";
    }

    static void pick(AutoCompleteTextView dropdown, int position) {
        dropdown.showDropDown();
        // The looper runs after the popup opens, so the list exists before the selection is set.
        idle();
        dropdown.setListSelection(position);
        // Completing the selection acts like tapping the item, so the screen's choice listener
        // runs.
        dropdown.performCompletion();
    }

    /** Taps apply and runs the clock past the apply step's 500 ms before the watch check answers. */
    static void apply(View button) throws InterruptedException {
        // The button's context must be the activity that owns it.
        SpringBaseActivity activity = (SpringBaseActivity) button.getContext();
        // Clearing the flag first makes `waitFor` wait for this tap's own check, not one left over
        // from an earlier apply.
        activity.isWatchAppInstalled = false;
        button.performClick();
        // Running the main clock forward 500 ms lets the apply step's delayed work start the watch
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> activity.isWatchAppInstalled);
    }

    static void answer(String title, int button) {
        // The latest dialog must be an AppCompat `AlertDialog`. A different dialog fails the cast
        // before the title check.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs whatever the button click posted, such as finishing the activity.
        idle();
    }

    static SharedPreferences watchPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        // The watch side stores its values in the preferences named after the app.
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the link's threads and the main looper run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, because the link's threads run in real time while the
        // main looper only moves when idled.
        long end = System.currentTimeMillis() + 10_000;
        // An already true condition returns at once, without sleeping or idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // `fail` throws, so the loop ends here once ten seconds have passed.
                fail("timed out");
            }
            // The sleep gives background threads time to run. The idle that follows delivers
            // whatever they posted to the main thread.
            Thread.sleep(10);
            idle();
        }
    }
}
