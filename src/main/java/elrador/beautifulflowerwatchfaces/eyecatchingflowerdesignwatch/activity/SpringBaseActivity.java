package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.AppPreferences;
import databinding.SpringBinding;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringConnectionHelper;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews.SpringWatchView;
import ui.AppDialog;

/**
 * Base of the picker, shortcut and complication screens: they share one layout ({@link
 * SpringBinding}), the phone's settings, the watch connection and the chosen face. A subclass calls
 * {@code setContentView(getBinding().root)} itself, right after {@code super.onCreate}.
 */
public class SpringBaseActivity extends AppCompatActivity {
    /** The watch connection (created by {@link #getWatchManager()}). */
    public SpringConnectionHelper installationHelper;
    /** A watch node is connected / the watch app is installed on it (set by the watch check). */
    public boolean isWatchConnected;
    public boolean isWatchAppInstalled;
    /** Index of the chosen face in the picker's digital / analog list. */
    public int selectedDigitalPos;
    public int selectedAnalogPos;
    /** The user changed something that is not sent to the watch yet. */
    public boolean hasPendingChanges;
    /** Asset folder of the chosen face, e.g. {@code Digital watch/free/<face>}. */
    public String selectedWatchPath;
    /** Asset folder of the face the screen shows (its spring_data.json and images). */
    public String assetPath;
    public boolean awaitingResponse;
    public boolean isSending;
    public boolean isConnecting;
    public AppDialog loadingDialog;

    private SpringBinding binding;
    private AppPreferences prefs;
    private ExecutorService taskRunner;

    public SpringBinding getBinding() {
        if (binding == null) {
            binding = SpringBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public AppPreferences getPrefs() {
        if (prefs == null) {
            prefs = new AppPreferences(this);
        }
        return prefs;
    }

    public SpringConnectionHelper getWatchManager() {
        if (installationHelper == null) {
            installationHelper = new SpringConnectionHelper(this);
        }
        return installationHelper;
    }

    public ExecutorService getTaskRunner() {
        if (taskRunner == null) {
            taskRunner = Executors.newSingleThreadExecutor();
        }
        return taskRunner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getPrefs().preferences;
        selectedDigitalPos = preferences.getInt("selected_digital_pos", 0);
        selectedAnalogPos = preferences.getInt("selected_analog_pos", 0);
        selectedWatchPath = preferences.getString("selected_url", null);
        assetPath = selectedWatchPath;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The sub-screens show the chosen face; the picker shows it once its lists are loaded.
        if (assetPath != null) {
            showPreview(assetPath);
        }
    }

    @Override
    protected void onDestroy() {
        if (taskRunner != null) {
            taskRunner.shutdown();
        }
        super.onDestroy();
    }

    /** Sends the face in this asset folder to the watch. */
    public void applyWatchFace(String path) {
    }

    /**
     * Draws the face of this asset folder on the preview, from its spring_data.json and images.
     * The view scales a face to its own size, so a face set before the first layout is set again
     * once the view has its size.
     */
    public void showPreview(String path) {
        SpringWatchView watchView = getBinding().watchView;
        drawFace(watchView, path);
        if (!watchView.isLaidOut()) {
            watchView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    drawFace(watchView, path);
                }
            });
        }
    }

    private void drawFace(SpringWatchView watchView, String path) {
        SharedPreferences preferences = getPrefs().preferences;
        TypedArray icons = getComplicationIcons();
        int left = icons.getResourceId(preferences.getInt("LEFT", 1), 0);
        int right = icons.getResourceId(preferences.getInt("RIGHT", 2), 0);
        int center = icons.getResourceId(preferences.getInt("CENTER", 3), 0);
        icons.recycle();
        try {
            JSONObject data = new JSONObject(readAsset(path + "/spring_data.json"));
            String color = data.get("color").toString();
            String complication = path + "/spring_complication.webp";
            if (path.contains("Digital watch")) {
                watchView.applyDigitalFace(path + "/spring_bg.webp", path + "/spring_myttf.ttf",
                        number(data, "com_y1"), complication, number(data, "x1"), number(data, "y1"),
                        number(data, "x2"), number(data, "y2"), number(data, "x3"), number(data, "y3"),
                        (int) number(data, "time"), (int) number(data, "date"), left, right, center, 1, 1, 1,
                        color, color, Boolean.parseBoolean(data.get("is_bottom").toString()),
                        preferences.getBoolean("is24Hour", true),
                        Boolean.parseBoolean(data.get("is_left").toString()));
            } else {
                watchView.applyAnalogFace(path + "/spring_bg.webp", path + "/spring_hour.webp",
                        path + "/spring_minute.webp", path + "/spring_second.webp", complication,
                        data.optInt("hour_offset", 0), data.optInt("minute_offset", 5),
                        data.optInt("second_offset", 29), 1, 1, 1, left, right, center, color);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot show the face " + path, e);
        }
    }

    private static float number(JSONObject data, String key) throws Exception {
        return Float.parseFloat(data.get(key).toString());
    }

    private String readAsset(String name) throws IOException {
        try (InputStream in = getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Records the chosen face: the folder the apply, shortcut and complication screens use. */
    public void onWatchSelected(String path) {
        selectedWatchPath = path;
        assetPath = path;
        getPrefs().editor.putString("selected_url", path).apply();
    }

    /** The complication value icons, by the index stored under LEFT/RIGHT/CENTER (a new array). */
    public TypedArray getComplicationIcons() {
        return getResources().obtainTypedArray(R.array.complication_icons);
    }
}
