/*
 * Drives the phone-to-watch link inside one Robolectric process, where PairedWatch's static
 * switches decide whether the watch is connected and has the app. Work runs on background threads,
 * and each assert waits with waitFor until the expected state appears. Phone and watch sides share
 * this process's preferences, so a message's effect is read back from them directly.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch;

import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service.SpringBGWearableListenerServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PairedWatch;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service.SpringBGWearableListenerService;
import install.InstallAction;
import kotlin.jvm.internal.Ref;
import ui.AppDialog;

/** The phone's link to the watch: the watch check, a message each way. */
@RunWith(RobolectricTestRunner.class)
public class SpringConnectionHelperTest {
    @After
    public void watchBackOn() {
        // Turns both switches back on, so a test that cut the link leaves no later test without a
        // watch.
        PairedWatch.setConnected(true);
        PairedWatch.setAppInstalled(true);
    }

    @Test
    public void watchCheckSetsTheFlagsAndInstallReportsAFailure() throws Exception {
        SpringBaseActivity activity = Robolectric.buildActivity(SpringBaseActivity.class).setup().get();
        // checkWatch answers asynchronously through the listener, which sets the activity's two
        // flags; the wait ends once the installed flag is true.
        activity.getWatchManager().checkWatch(activity, new WearableConnectionListener(activity));
        waitFor(() -> activity.isWatchAppInstalled);
        assertTrue(activity.isWatchConnected);

        // With the app gone the watch stays connected; only the installed flag drops.
        PairedWatch.setAppInstalled(false);
        activity.getWatchManager().checkWatch(activity, new WearableConnectionListener(activity));
        waitFor(() -> !activity.isWatchAppInstalled);
        assertTrue(activity.isWatchConnected);

        // INSTALL while the watch drops the link: the store cannot open on it.
        PairedWatch.setConnected(false);
        // Kind 4 and the positive button are passed as the install dialog's callback would receive
        // them.
        new InstallAction(activity, 4).onClick(new AlertDialog.Builder(activity).create(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Play Store Request Failed"));

        // The connected flag is checked only now, after the link was cut.
        activity.getWatchManager().checkWatch(activity, new WearableConnectionListener(activity));
        waitFor(() -> !activity.isWatchConnected);
    }

    @Test
    public void shortcutMessageReachesTheWatch() throws Exception {
        // Built without running its lifecycle; sendMessage is called on the bare object.
        SpringShortcutActivity activity = Robolectric.buildActivity(SpringShortcutActivity.class).get();
        // Set first, so the wait below can see it cleared once the message has gone out.
        activity.shortcutsChanged = true;
        GoogleApiClient client = new GoogleApiClient.Builder(activity).addApi(Wearable.API).build();
        // Sent from its own thread while the test thread polls.
        new Thread(() -> activity.sendMessage(client, "/message_path", "toggleShort_false_10_9_8_7")).start();
        // The watch side keeps its settings in the preferences file named after the app.
        SharedPreferences watch = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        // only_shortcut shows that the watch side took the message; both conditions must hold
        // before the values are read.
        waitFor(() -> watch.getBoolean("only_shortcut", false) && !activity.shortcutsChanged);
        assertFalse(watch.getBoolean("toggle_button_status", true));
        // In "toggleShort_false_10_9_8_7" the false lands in toggle_button_status, the first
        // number in tl_position and the last in br_position.
        assertEquals(10, watch.getInt("tl_position", 0));
        assertEquals(7, watch.getInt("br_position", 0));
    }

    @Test
    public void watchAnswersReachThePhone() throws Exception {
        SpringBaseActivity activity = Robolectric.buildActivity(SpringBaseActivity.class).setup().get();
        // The values the kind 1 answer is expected to copy into the _last keys.
        activity.getPrefs().editor.putInt("selected_analog_pos", 3).putBoolean("watch_type_digital", false).apply();
        // A shown loading dialog, so the test can see the answer close it.
        activity.loadingDialog = new AppDialog(activity, 1);
        activity.loadingDialog.dialog = new AlertDialog.Builder(activity).show();
        // Kotlin's boxed holder for a captured variable, carrying the answer text to the runnable.
        Ref.ObjectRef<String> done = new Ref.ObjectRef<>();
        done.element = "done_false";
        new Thread(new SpringConnectionHelperRunnable(1, new GoogleApiClient.Builder(activity).build(), done)).start();
        SharedPreferences phone = activity.getPrefs().preferences;
        waitFor(() -> phone.contains("selected_analog_last_pos"));
        // 3 and false match what was stored above.
        assertEquals(3, phone.getInt("selected_analog_last_pos", 0));
        assertFalse(phone.getBoolean("watch_type_digital_last", true));
        assertFalse(activity.loadingDialog.dialog.isShowing());

        SpringBGWearableListenerService watch = Robolectric.setupService(SpringBGWearableListenerService.class);
        // Kind 2 runs with the listener service; its result is a new dialog holding an infoClose
        // view.
        new Thread(new SpringConnectionHelperRunnable(2, new GoogleApiClient.Builder(watch).build(), watch)).start();
        // The loading dialog was the latest dialog until now, so a change means the new one is up.
        waitFor(() -> ShadowDialog.getLatestDialog() != activity.loadingDialog.dialog);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        ((TextView) info.findViewById(R.id.infoClose)).performClick();
        assertFalse(info.isShowing());
    }
}
