/*
 * Robolectric tests of the watch-side service that takes a face sent as a data item. Each test
 * puts items through the Wearable data client, and waitFor polls until the receivers registered in
 * listen() have seen the replies. The test then checks the files written under the app's files
 * folder and the preferences named after app_name. The service answers with a BG_CHANGE broadcast
 * and with messages such as "done_false" and "info dialog", which arrive only when the main looper
 * is idled.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/** The watch receives a face from the phone as the /springmedata data item. */
@RunWith(RobolectricTestRunner.class)
public class SpringBGWearableListenerServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled only on the main thread, since LocalBroadcastManager delivers through the main
     * looper, so waitFor can read it there without locking.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String message = intent.getStringExtra("message");
                // Records the message extra if there is one, and otherwise the action, so
                // BG_CHANGE shows as its full action name.
                broadcasts.add(message == null ? intent.getAction() : message);
            }
        };
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // One receiver under two registrations, so either action lands in the same list.
        lbm.registerReceiver(receiver, new IntentFilter(context.getPackageName() + ".BG_CHANGE"));
        lbm.registerReceiver(receiver, new IntentFilter(context.getPackageName() + ".WATCH_REPLY"));
    }

    @Test
    public void digitalFaceIsStoredAndAnswered() throws Exception {
        PutDataMapRequest request = PutDataMapRequest.create("/springmedata");
        DataMap map = request.getDataMap();
        // true marks a digital face: the files go to "digital data" and watch_type_digital is set.
        map.putBoolean("type", true);
        map.putBoolean("is24Hour", false);
        map.putString("jsonString", "{\"time\": \"100\"}");
        // The checks below expect each toggle string to be split on "_". Here "true" gives
        // toggle_button_status true and the last field, 8, gives br_position; the complication
        // string gives false and c_position 2.
        map.putString("shortcutString", "toggleShort_true_5_6_7_8");
        map.putString("complicationString", "toggleCom_false_4_3_2");
        // size counts the entries "0" and "1", each naming the asset stored under that name.
        map.putInt("size", 2);
        map.putString("0", "spring_bg.png");
        map.putAsset("spring_bg.png", Asset.createFromBytes(new byte[]{1, 2, 3}));
        map.putString("1", "spring_myttf.ttf");
        map.putAsset("spring_myttf.ttf", Asset.createFromBytes(new byte[]{4}));
        map.putLong("time", 1L);
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
        // Both replies must have arrived, in either order, before files and preferences are read.
        waitFor(() -> broadcasts.contains("done_false") && broadcasts.contains("info dialog"));

        File dir = new File(context.getFilesDir(), "digital data");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(dir, "spring_bg.png").toPath()));
        assertArrayEquals(new byte[]{4}, Files.readAllBytes(new File(dir, "spring_myttf.ttf").toPath()));
        SharedPreferences watch = watchPrefs();
        assertTrue(watch.getBoolean("watch_type_digital", false));
        assertFalse(watch.getBoolean("is24Hour", true));
        assertEquals(2, watch.getInt("size", 0));
        assertEquals("{\"time\": \"100\"}", watch.getString("jsonString", null));
        // Under "1" the preferences keep the written file's path, not the asset name.
        assertEquals(new File(dir, "spring_myttf.ttf").getPath(), watch.getString("1", null));
        assertTrue(watch.getBoolean("toggle_button_status", false));
        assertEquals(8, watch.getInt("br_position", 0));
        assertFalse(watch.getBoolean("toggle_button_complication_status", true));
        assertEquals(2, watch.getInt("c_position", 0));
        assertEquals(context.getPackageName() + ".BG_CHANGE", broadcasts.get(0));
    }

    /** An item on another path still writes the defaults and broadcasts; an analog face keeps its hand offsets and colour. */
    @Test
    public void analogFaceAfterAnotherItem() throws Exception {
        PutDataMapRequest other = PutDataMapRequest.create("/other");
        other.getDataMap().putBoolean("type", true);
        Wearable.getDataClient(context).putDataItem(other.asPutDataRequest());
        PutDataMapRequest request = PutDataMapRequest.create("/springmedata");
        DataMap map = request.getDataMap();
        map.putBoolean("type", false);
        map.putInt("size", 1);
        map.putString("0", "spring_hour.png");
        map.putAsset("spring_hour.png", Asset.createFromBytes(new byte[]{9}));
        map.putInt("hour_offset", 12);
        map.putInt("minute_offset", 7);
        map.putInt("second_offset", 30);
        map.putString("complication_color", "#123456");
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
        // Two "done_false" replies show that both items, the /other one included, were handled
        // before the checks.
        waitFor(() -> broadcasts.stream().filter("done_false"::equals).count() == 2 && broadcasts.contains("info dialog"));

        // false marks an analog face, so the file goes to "analog data".
        File hour = new File(context.getFilesDir(), "analog data/spring_hour.png");
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(hour.toPath()));
        SharedPreferences watch = watchPrefs();
        assertFalse(watch.getBoolean("watch_type_digital", true));
        assertEquals(hour.getPath(), watch.getString("0", null));
        assertEquals(12, watch.getInt("share_hour_offset", 0));
        assertEquals(7, watch.getInt("share_minute_offset", 0));
        assertEquals(30, watch.getInt("share_second_offset", 0));
        assertEquals("#123456", watch.getString("share_complicaion_color", null));
        assertEquals(2, broadcasts.stream().filter(b -> b.endsWith(".BG_CHANGE")).count());
    }

    @Test
    public void assetKeyOutsideTheFolderIsRefused() throws Exception {
        // The call runs on a thread of its own, as on the watch's worker thread; anything thrown
        // goes into the array, since the lambda cannot assign a local.
        SpringBGWearableListenerService service = Robolectric.setupService(SpringBGWearableListenerService.class);
        Throwable[] thrown = new Throwable[1];
        Thread watchThread = new Thread(() -> {
            try {
                service.loadByteArrayFromAsset(Asset.createFromBytes(new byte[]{1}), "../escape", 0, true);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        watchThread.start();
        // join() makes sure the thread has ended and that its write to thrown is visible here.
        watchThread.join();
        // instanceof is false for null, so a call that throws nothing also fails.
        assertTrue(thrown[0] instanceof IllegalArgumentException);
        assertFalse(new File(context.getFilesDir(), "escape").exists());
        // Besides the exception, no file may be left outside the folder and no preference under
        // "0".
        assertFalse(watchPrefs().contains("0"));
    }

    private SharedPreferences watchPrefs() {
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** Lets the watch's worker thread and the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time, not Robolectric's clock, since the
        // worker thread runs in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Sleeping lets the worker thread move on; idle() then delivers any broadcasts it
            // posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
