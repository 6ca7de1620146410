/*
 * Tests the picker's apply button from the tap until the watch answers. The phone and the watch
 * side both run in the one test application, so the watch's stored preferences and files can be
 * read from the same context. Each test starts with Bluetooth on, and the watch's connection is
 * switched back on afterwards. `PairedWatch` holds that flag statically, so a test that
 * disconnects would otherwise leak into the next. Every apply waits until the watch manager's
 * pending lookups reach zero, so the assertions see a finished check.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service.SpringBGWearableListenerServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.PairedWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.AppPreferences;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/** The picker's apply button: the gates, then the face goes to the watch and the watch answers. */
@RunWith(RobolectricTestRunner.class)
public class ApplyWatchFaceTest {
    /**
     * This one application context serves both the phone and the watch side.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void bluetoothOn() {
        // Only `gatesStopTheApply` switches Bluetooth off, and the next test turns it back on
        // here.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void watchBackOn() {
        PairedWatch.setConnected(true);
    }

    private SpringSelectWatchBGActivity open(int position, String face) {
        // The position and face are stored before the activity is built, so the picker opens with
        // that face already selected.
        new AppPreferences(context).editor.putInt("selected_digital_pos", position).putString("selected_url", face).apply();
        SpringSelectWatchBGActivity a = Robolectric.buildActivity(SpringSelectWatchBGActivity.class).setup().get();
        // Runs the work the activity posted during setup, so the list and preview are ready before
        // any click.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Clicks apply and runs the clock past the apply step's 500 ms before the watch check answers. */
    private void apply(SpringSelectWatchBGActivity a) throws Exception {
        a.getBinding().actionButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The watch check runs off the main thread. Polling until no lookups are left makes sure
        // this apply's answer has arrived.
        waitFor(() -> a.getWatchManager().getLookupsLeft() == 0);
    }

    private static String alertTitle() {
        // Reads the title of the most recent dialog by the AppCompat title id. If no dialog has
        // been shown, this fails with an exception instead of returning a value.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void freeFaceGoesToTheWatchOnce() throws Exception {
        // Tulip at position 1 is a free face, so no subscription gate stops it.
        SpringSelectWatchBGActivity a = open(1, "Digital watch/free/tulip");
        apply(a);
        // Right after the check, the loading dialog is up while the face is being sent.
        assertTrue(a.loadingDialog.dialog.isShowing());
        SharedPreferences phone = a.getPrefs().preferences;
        // The phone records the last applied position only once the watch has finished. That is
        // why the test waits for the record and for the loading dialog to close together.
        waitFor(() -> phone.contains("selected_digital_last_pos") && !a.loadingDialog.dialog.isShowing());

        SharedPreferences watch = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        assertTrue(watch.getBoolean("watch_type_digital", false));
        // The face's layout JSON reached the watch with its `x1` value intact.
        assertTrue(watch.getString("jsonString", "").contains("\"x1\": \"210\""));
        // The face's font file was copied into the app's files, under `digital data`.
        assertTrue(new File(context.getFilesDir(), "digital data/spring_myttf.ttf").length() > 0);
        // The phone remembers what it applied: position 1, a digital face, and 24-hour time. The
        // next apply compares against these values.
        assertEquals(1, phone.getInt("selected_digital_last_pos", -1));
        assertTrue(phone.getBoolean("watch_type_digital_last", false));
        assertTrue(phone.getBoolean("is24Hour_last", false));

        // Applying again with nothing changed matches the stored record, so only a toast appears.
        apply(a);
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());
    }

    /** The watch hands on what it gets as BG_CHANGE: the start-loading message first, then the face. */
    @Test
    public void startLoadingGoesBeforeTheFace() throws Exception {
        List<String> watch = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // `String.valueOf` turns a broadcast with no extras into the text `null`, so both
                // messages can be compared as strings.
                watch.add(String.valueOf(intent.getExtras()));
            }
        }, new IntentFilter(context.getPackageName() + ".BG_CHANGE"));
        SpringSelectWatchBGActivity a = open(1, "Digital watch/free/tulip");
        apply(a);
        // Exactly two broadcasts are expected: the loading notice, then the face itself.
        waitFor(() -> watch.size() == 2);
        // The first message carries `loading=true`. The second, the face, carries no extras.
        assertEquals(Arrays.asList("Bundle[{loading=true}]", "null"), watch);
        // The watch's answers (done, info dialog) reach the screen within this test.
        waitFor(() -> !a.loadingDialog.dialog.isShowing() && ShadowDialog.getLatestDialog() != a.loadingDialog.dialog);
    }

    @Test
    public void gatesStopTheApply() throws Exception {
        // Lily at position 2 is a pro face. It passes the Bluetooth and connection gates, then
        // stops at the subscription gate.
        SpringSelectWatchBGActivity a = open(2, "Digital watch/pro/lily");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        apply(a);
        // The first gate is Bluetooth. With it off, an alert names the problem.
        assertEquals("Bluetooth is Off", alertTitle());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PairedWatch.setConnected(false);
        apply(a);
        assertEquals("Watch Not Connected", alertTitle());
        // With the watch disconnected, the loading dialog is never even created.
        assertNull(a.loadingDialog);

        PairedWatch.setConnected(true);
        apply(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        // With both gates passed, a free user on a pro face is sent to subscribe instead of
        // applying.
        assertEquals(SpringSubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(a.loadingDialog);
        // The subscription gate stops the apply before anything is written, so the face folder is
        // never created.
        assertFalse(new File(context.getFilesDir(), "digital data").exists());
    }
}
