/*
 * Gives the three screens their shared state and the route a face takes to the watch. onCreate
 * loads the chosen face and list positions from preferences, and onPostCreate draws that face once
 * the subclass has set its content. applyWatchFace packs the face's asset files and the stored
 * settings into one data item and sends it on a worker thread after a start-loading message.
 * Replies arrive as local broadcasts only while the screen is resumed: a done reply closes the
 * loading dialog and records the last type and hour settings, and an info reply shows a dialog
 * that can only be left through its close button.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import kotlin.jvm.internal.Intrinsics;
import org.apache.commons.io.IOUtils;
import ui.DialogClickListener;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.AppPreferences;
import json.JsonReader;
import binding.ShortcutBinding;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.shortcut.SpringAppShortCut;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringConnectionHelper;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringHelpers;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews.SpringWatchView;
import ui.AppDialog;

/**
 * Base of the picker, shortcut and complication screens: they share one layout ({@link
 * ShortcutBinding}), the phone's settings, the watch connection and the chosen face. A subclass calls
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
    /**
     * This is the dialog of the most recent apply, which the watch's done or info reply dismisses;
     * each applyWatchFace call replaces it.
     */
    public AppDialog loadingDialog;

    /**
     * The binding is created on the first getBinding() call and kept for the activity's life.
     */
    private ShortcutBinding binding;
    private AppPreferences prefs;

    public ShortcutBinding getBinding() {
        // Every caller gets this one instance, so the view the subclass sets as content is the
        // same one the preview is drawn on.
        if (binding == null) {
            binding = ShortcutBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public AppPreferences getPrefs() {
        // There is one AppPreferences per activity, so all writes from this screen share the same
        // Editor.
        if (prefs == null) {
            prefs = new AppPreferences(this);
        }
        return prefs;
    }

    /**
     * The phone's label for a corner shortcut position (0 = none, 1 = alarm ... 10 = translate), the
     * text the watch draws for it; the preview and the shortcut screen show the same.
     */
    public static String getShortcutLabel(int position) {
        return SpringAppShortCut.getShortCutType(position);
    }

    public SpringConnectionHelper getWatchManager() {
        // There is one helper per activity, so later calls reach the same held step and lookup
        // count.
        if (installationHelper == null) {
            installationHelper = new SpringConnectionHelper(this);
        }
        return installationHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values are read before the subclass sets its content, so they are ready as soon as
        // super.onCreate returns.
        SharedPreferences preferences = getPrefs().preferences;
        selectedDigitalPos = preferences.getInt("selected_digital_pos", 0);
        selectedAnalogPos = preferences.getInt("selected_analog_pos", 0);
        // The value is null until a face has been chosen, and in that case onPostCreate draws
        // nothing.
        selectedWatchPath = preferences.getString("selected_url", null);
        // Both fields start on the chosen face; onWatchSelected later updates them together.
        assetPath = selectedWatchPath;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This runs after the subclass's onCreate, so the binding is already the screen's content
        // when the preview is drawn.
        super.onPostCreate(savedInstanceState);
        // The sub-screens show the chosen face; the picker shows it once its lists are loaded.
        if (assetPath != null) {
            showPreview(assetPath);
        }
    }

    // ---- Sending a face to the watch and the watch's answers ----

    /**
     * Sends the message string ("toggleShort_…" or "toggleCom_…") to the first listed node only, on
     * "/message_path", off the UI thread. With no nodes nothing is sent, but disconnect() still runs.
     * Pending changes are cleared (onToggleMessageSent) only when the send reports success.
     * applyWatchFace sends "/spring_wear_start_loading" (as path and text) through it too; that send
     * clears nothing.
     */
    public final void sendMessage(GoogleApiClient apiClient, String path, String message) {
        // The wait below blocks, so this method must run off the main thread, as applyWatchFace's
        // worker does.
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The method waits up to 30 000 ms for the connection before asking for nodes.
        apiClient.blockingConnect(30000, timeUnit);
        // await() blocks until the list of connected nodes is known.
        List<Node> nodes = Wearable.NodeApi.getConnectedNodes(apiClient).await().getNodes();
        if (!nodes.isEmpty()) {
            Node node = nodes.get(0);
            String nodeId = node.getId();
            // A node without an id throws here, before anything is sent.
            Intrinsics.checkNotNullExpressionValue(nodeId, "getId(...)");
            SpringHelpers.log(this, "app", "sendMessage nodeId: ".concat(nodeId));
            // The message is sent as UTF-8 bytes; for example, toggleShort_true_1_2_3_4 goes as
            // its 24 ASCII bytes.
            byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
            if (Wearable.MessageApi.sendMessage(apiClient, nodeId, path, bytes).await().getStatus().isSuccess() && path.equals("/message_path")) {
                onToggleMessageSent();
            }
        }
        // After this the client is disconnected; applyWatchFace's data item travels through the
        // DataClient, not through this client.
        apiClient.disconnect();
    }

    /** Called after a toggle message is sent successfully: the change is on the watch now. */
    protected void onToggleMessageSent() {
        // This runs on the thread that called sendMessage, not on the main thread, so an override
        // must not touch views directly.
        hasPendingChanges = false;
    }

    /**
     * Sends the face in this asset folder to the watch as the /springmedata data item that the
     * watch's SpringBGWearableListenerService reads: its files, its spring_data.json, the 12/24 h
     * choice and the shortcut and complication settings. The loading dialog stays until the watch
     * answers (watchReplyReceiver). The start-loading message goes first, on the same thread, so the
     * watch face plays its loading animation until the face arrives.
     */
    public void applyWatchFace(String path) {
        // Kind 1 marks the loading wrapper; the info reply builds its own wrapper with kind 0.
        AppDialog dialog = new AppDialog(this, 1);
        ProgressBar progress = new ProgressBar(this);
        // 40 px of padding above and below gives the spinner room inside the dialog.
        progress.setPadding(0, 40, 0, 40);
        dialog.dialog = new AlertDialog.Builder(this).setTitle(R.string.link_applying).setView(progress)
                .setCancelable(false).show();
        // The field is stored before the worker starts, so a reply cannot arrive before it points
        // at this dialog.
        loadingDialog = dialog;
        SharedPreferences preferences = getPrefs().preferences;
        // Every face uses the same path, so each apply overwrites the previous item.
        PutDataMapRequest request = PutDataMapRequest.create("/springmedata");
        DataMap map = request.getDataMap();
        // Digital and analog faces are told apart only by the folder name: a path containing
        // Digital watch is digital, and any other path is analog.
        boolean isDigital = path.contains("Digital watch");
        map.putBoolean("type", isDigital);
        // The face defaults to 24-hour when the user has never chosen.
        map.putBoolean("is24Hour", preferences.getBoolean("is24Hour", true));
        // With nothing stored, this gives toggleShort_false_1_2_3_4: the switch state, then top
        // left, top right, bottom left and bottom right.
        map.putString("shortcutString", "toggleShort_" + preferences.getBoolean("toggle_button_status", false)
                + "_" + preferences.getInt("TOP_LEFT", 1) + "_" + preferences.getInt("TOP_RIGHT", 2)
                + "_" + preferences.getInt("BOTTOM_LEFT", 3) + "_" + preferences.getInt("BOTTOM_RIGHT", 4));
        // The same scheme with three values gives toggleCom_false_1_2_3 for left, right and
        // center.
        map.putString("complicationString", "toggleCom_" + preferences.getBoolean("toggle_button_complication_status", false)
                + "_" + preferences.getInt("LEFT", 1) + "_" + preferences.getInt("RIGHT", 2)
                + "_" + preferences.getInt("CENTER", 3));
        try {
            // The settings go as text and are parsed here only for analog faces, below.
            String json = JsonReader.readText(path + "/spring_data.json", this);
            map.putString("jsonString", json);
            // The watch tells the files apart by their names (bg, spring_myttf, hour, minute, ...).
            String[] files = getAssets().list(path);
            // The item holds size, then the file names under keys 0 to size-1, then each file's
            // bytes under its own name. For example, three files give size 3, keys 0, 1 and 2, and
            // three assets, spring_data.json among them.
            map.putInt("size", files.length);
            for (int i = 0; i < files.length; i++) {
                map.putString(String.valueOf(i), files[i]);
                // try-with-resources closes each asset stream, even if reading it fails.
                try (InputStream in = getAssets().open(path + "/" + files[i])) {
                    // Each file is read whole into memory before it becomes an asset.
                    map.putAsset(files[i], Asset.createFromBytes(IOUtils.toByteArray(in)));
                }
            }
            if (!isDigital) {
                // Analog faces also send their hand offsets and colour as separate values, with
                // the same defaults as drawFace: 0, 5 and 29.
                JSONObject data = new JSONObject(json);
                map.putInt("hour_offset", data.optInt("hour_offset", 0));
                map.putInt("minute_offset", data.optInt("minute_offset", 5));
                map.putInt("second_offset", data.optInt("second_offset", 29));
                // get throws if color is missing, and that ends in the exception below.
                map.putString("complication_color", data.get("color").toString());
            }
        } catch (Exception e) {
            // Any read or JSON error stops the method before the worker starts, so nothing reaches
            // the watch, and the loading dialog shown above stays open.
            throw new IllegalStateException("Cannot send the face " + path, e);
        }
        // A fresh timestamp makes each request differ from the stored item, so sending the same
        // face again still counts as a change.
        map.putLong("time", System.currentTimeMillis());
        // A new client is made for each apply, and sendMessage connects it and disconnects it
        // again.
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        new Thread(() -> {
            sendMessage(apiClient, "/spring_wear_start_loading", "/spring_wear_start_loading");
            // The dialog is ended by the watch's reply broadcast, not by this call returning.
            Wearable.getDataClient(this).putDataItem(request.asPutDataRequest());
        }).start();
    }

    /** The watch's answers, which the listener service hands on as a local broadcast. */
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and removed on every pause, so it is never
        // registered twice and only the foreground screen handles replies. The sender must use the
        // action <package>.WATCH_REPLY.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(watchReplyReceiver, new IntentFilter(getPackageName() + ".WATCH_REPLY"));
    }

    @Override
    protected void onPause() {
        // The receiver is removed before super.onPause, mirroring its registration after
        // super.onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(watchReplyReceiver);
        super.onPause();
    }

    /** A watch answer: "done…" after it applied what it got, "info dialog" when the face is not set. */
    public final BroadcastReceiver watchReplyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // A null context or intent throws here, at once.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String message = intent.getStringExtra("message");
                Log.e("MyCalled", "message: " + intent);
                // A broadcast without a "message" extra throws here, before any state changes.
                Intrinsics.checkNotNull(message);
                SpringBaseActivity springBaseActivity = SpringBaseActivity.this;
                // Any message containing "done" ends the wait and dismisses the loading dialog.
                // The current watch type and 24-hour flag are then saved as their "_last" values.
                if (message.contains("done")) {
                    // The field is null when no apply has run in this activity instance, for
                    // example after the screen was recreated.
                    AppDialog loadingDialog = springBaseActivity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    SharedPreferences preferences = springBaseActivity.getPrefs().preferences;


                    // Both flags default to true when never saved.
                    boolean isDigital = preferences.getBoolean("watch_type_digital", true);
                    boolean isHour = preferences.getBoolean("is24Hour", true);
                    Log.e("base_actvity", "base_actvity____111: " + springBaseActivity.selectedDigitalPos);
                    // A "done" message that also contains "false" first reloads both selected
                    // positions from preferences. It then stores the one for the active watch type
                    // as the last position, so the saved value matches the preferences and not the
                    // fields.
                    if (message.contains("false")) {
                        Log.e("MyShortcut", "contains:----------");
                        springBaseActivity.selectedDigitalPos = springBaseActivity.getPrefs().preferences.getInt("selected_digital_pos", 0);
                        springBaseActivity.selectedAnalogPos = springBaseActivity.getPrefs().preferences.getInt("selected_analog_pos", 0);
                        if (isDigital) {
                            springBaseActivity.getPrefs().editor.putInt("selected_digital_last_pos", springBaseActivity.selectedDigitalPos).apply();
                        } else {
                            springBaseActivity.getPrefs().editor.putInt("selected_analog_last_pos", springBaseActivity.selectedAnalogPos).apply();
                        }
                    }
                    // The "_last" type and hour flags are written for every "done" message,
                    // whether or not it contains "false".
                    springBaseActivity.getPrefs().editor.putBoolean("watch_type_digital_last", isDigital).apply();
                    springBaseActivity.getPrefs().editor.putBoolean("is24Hour_last", isHour).apply();
                }
                // The info dialog needs an exact match, unlike the substring checks above. The
                // loading dialog is closed first so that the two are not shown together.
                if (message.equals("info dialog")) {
                    AppDialog currentDialog = springBaseActivity.loadingDialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                    // Kind 0 is the same wrapper type as the loading dialog, here used for the
                    // info card.
                    AppDialog infoDialog = new AppDialog(springBaseActivity, 0);

                    // The InfoDialog style themes the dialog that the builder creates.
                    AlertDialog.Builder builder = new AlertDialog.Builder(springBaseActivity, R.style.InfoDialog);
                    // The layout is inflated without a parent; the dialog supplies one through
                    // setView.
                    View inflate = LayoutInflater.from(springBaseActivity).inflate(R.layout.dialog_info, null, false);

                    // Id of the first required child view that is missing from the layout.
                    int missingId = R.id.infoImage;
                    // Each required child is looked up only after the previous one is found. When
                    // a lookup returns null, missingId still holds that view's id for the error
                    // below.
                    if (ViewBindings.findChildViewById(inflate, R.id.infoImage) != null) {
                        missingId = R.id.infoTitle;
                        if (ViewBindings.findChildViewById(inflate, R.id.infoTitle) != null) {
                            missingId = R.id.infoText1;
                            if (ViewBindings.findChildViewById(inflate, R.id.infoText1) != null) {
                                missingId = R.id.infoText2;
                                if (ViewBindings.findChildViewById(inflate, R.id.infoText2) != null) {
                                    missingId = R.id.infoText3;
                                    if (ViewBindings.findChildViewById(inflate, R.id.infoText3) != null) {
                                        missingId = R.id.infoClose;
                                        // The close button is the only child kept; the other views
                                        // are only checked for.
                                        TextView closeBtn = ViewBindings.findChildViewById(inflate, R.id.infoClose);
                                        if (closeBtn != null) {
                                            // The inflated root is cast to CardView. A layout with
                                            // a different root type fails here.
                                            CardView cardView = (CardView) inflate;
                                            builder.setView(cardView);
                                            // create() is called without show(), so the window can
                                            // be set up before the dialog appears.
                                            AlertDialog alertDialog = builder.create();
                                            infoDialog.dialog = alertDialog;
                                            Window window = alertDialog.getWindow();
                                            // The window exists once create() has run; if not,
                                            // this check throws.
                                            Intrinsics.checkNotNull(window);
                                            // A colour of 0 is fully transparent, so only the
                                            // card's own background shows.
                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                            // Back and outside touches cannot close the dialog, so
                                            // the close button is the only way out.
                                            alertDialog.setCancelable(false);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            // The close button's listener gets this wrapper, so
                                            // its click acts on this info dialog.
                                            closeBtn.setOnClickListener(new DialogClickListener(infoDialog, 0));
                                            android.app.Dialog dialog = infoDialog.dialog;
                                            if (dialog != null) {
                                                dialog.show();
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the lookups above returned null.
                    String resourceName = inflate.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
        }
    };

    /**
     * Draws the face of this asset folder on the preview, from its spring_data.json and images,
     * with the shortcut and complication switches and overlays as stored (ActivityRunnable mode 0).
     * The view scales a face to its own size, so a face set before the first layout is set again
     * once the view has its size.
     */
    public void showPreview(String path) {
        // The face is drawn straight away; the listener below draws it again if the view had no
        // size yet.
        SpringWatchView watchView = getBinding().watchView;
        drawFace(watchView, path);
        // Restores the shortcut and complication toggles from the saved preferences.
        boolean isShortCutVisible = getPrefs().preferences.getBoolean("toggle_button_status", false);
        getBinding().shortcutToggle.setChecked(isShortCutVisible);
        // The preview's overlays follow the same stored flags as the switches, so the two start in
        // step.
        watchView.setShortCutVisible(isShortCutVisible);
        boolean isComplicationVisible = getPrefs().preferences.getBoolean("toggle_button_complication_status", false);
        getBinding().complicationToggle.setChecked(isComplicationVisible);
        watchView.setComplicationVisible(isComplicationVisible);
        // isLaidOut is false before the first layout pass, for example when this is called from
        // onPostCreate.
        if (!watchView.isLaidOut()) {
            watchView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // The listener removes itself first, so the redraw happens once and not on
                    // every later layout change.
                    v.removeOnLayoutChangeListener(this);
                    // The redraw reads the preferences again, so settings changed before the first
                    // layout are used.
                    drawFace(watchView, path);
                }
            });
        }
    }

    /**
     * Reads the three complication slots and the face's JSON, then calls the digital or analog
     * drawing with files taken from the folder by fixed names.
     */
    private void drawFace(SpringWatchView watchView, String path) {
        SharedPreferences preferences = getPrefs().preferences;
        // A new TypedArray is made on each call and recycled right after the three ids are read,
        // before the JSON work that may throw.
        TypedArray icons = getComplicationIcons();
        // The stored index picks the icon: with LEFT = 1, the left slot shows the icon at index 1
        // of complication_icons. An index with no resource gives 0.
        int left = icons.getResourceId(preferences.getInt("LEFT", 1), 0);
        int right = icons.getResourceId(preferences.getInt("RIGHT", 2), 0);
        int center = icons.getResourceId(preferences.getInt("CENTER", 3), 0);
        icons.recycle();
        try {
            JSONObject data = JsonReader.readJson(path + "/spring_data.json", this);
            String color = data.get("color").toString();
            String complication = path + "/spring_complication.webp";
            // This uses the same folder-name test as applyWatchFace, so the preview and the watch
            // agree on the face type.
            if (path.contains("Digital watch")) {
                // Positions come from the JSON as floats, while time and date are cut to int, so
                // 42.9 becomes 42.
                watchView.applyDigitalFace(path + "/spring_bg.webp", path + "/spring_myttf.ttf",
                        number(data, "com_y1"), complication, number(data, "x1"), number(data, "y1"),
                        number(data, "x2"), number(data, "y2"), number(data, "x3"), number(data, "y3"),
                        (int) number(data, "time"), (int) number(data, "date"), left, right, center, 1, 1, 1,
                        color, color, Boolean.parseBoolean(data.get("is_bottom").toString()),
                        preferences.getBoolean("is24Hour", true),
                        Boolean.parseBoolean(data.get("is_left").toString()));
            } else {
                // The hand offsets default to 0, 5 and 29, the same values applyWatchFace sends.
                watchView.applyAnalogFace(path + "/spring_bg.webp", path + "/spring_hour.webp",
                        path + "/spring_minute.webp", path + "/spring_second.webp", complication,
                        data.optInt("hour_offset", 0), data.optInt("minute_offset", 5),
                        data.optInt("second_offset", 29), 1, 1, 1, left, right, center, color);
            }
        } catch (Exception e) {
            // A missing file or key turns into an unchecked error that names the folder.
            throw new IllegalStateException("Cannot show the face " + path, e);
        }
    }

    private static float number(JSONObject data, String key) throws Exception {
        // Any JSON value is read through its string form, so 12, 12.5 and "12" all parse, while a
        // missing key or a non-number throws.
        return Float.parseFloat(data.get(key).toString());
    }

    /** Records the chosen face: the folder the apply, shortcut and complication screens use. */
    public void onWatchSelected(String path) {
        // The fields change now, while apply() saves selected_url in the background; the next
        // onCreate of any of the three screens reads it back.
        selectedWatchPath = path;
        assetPath = path;
        getPrefs().editor.putString("selected_url", path).apply();
    }

    /** The complication value icons, by the index stored under LEFT/RIGHT/CENTER (a new array). */
    public TypedArray getComplicationIcons() {
        // Callers must recycle the returned array, as drawFace does.
        return getResources().obtainTypedArray(R.array.complication_icons);
    }
}
