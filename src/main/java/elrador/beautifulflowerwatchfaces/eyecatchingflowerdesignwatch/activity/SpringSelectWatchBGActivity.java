/*
 * Shows the watch background picker on the shared base layout. onCreate shows the background panel
 * and sets up a horizontal list backed by WatchBackgroundAdapter. It routes the tabs and buttons
 * to WatchBgClickListener by a tag from 0 to 7 and sets up the 24-hour switch. Each onResume
 * refreshes premium state and the complication labels on the preview. It then builds short preview
 * lists from the full analog and digital lists, or starts a load task while a pair is still empty.
 * Back goes through a styled exit dialog.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import picker.PickerResultCallback;

import app.billing.WatchBgClickListener;
import app.billing.LoadDigitalWatchesTask;
import app.billing.LoadAnalogWatchesTask;
import app.billing.WatchToggleListener;

import app.watchface.WatchBackgroundAdapter;

import exitdialog.ExitDialogBuilder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import exit.ExitCallback;

import common.ActivityHolder;

import app.ads.AdManager;

import app.nativeads.NativeAdRenderer;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScopeKt;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

public final class SpringSelectWatchBGActivity extends SpringBaseActivity {

    public static final int defaultPos = 0;
    /**
     * Registered as a field, so it is in place before the activity starts, which
     * registerForActivityResult requires; results go to PickerResultCallback with tag 2.
     */
    public final ActivityResultLauncher pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickerResultCallback(this, 2));
    /**
     * Each preview list holds the selected entry, then at most two other entries, then the string
     * "null" as a final item: at most four entries in all.
     */
    public final ArrayList analogSelection = new ArrayList<>();
    public final ArrayList digitalSelection = new ArrayList<>();
    /**
     * Set to this in onCreate.
     */
    public SpringSelectWatchBGActivity activityRef;
    public WatchBackgroundAdapter adapter;
    /**
     * analogItems and digitalItems are the full lists the previews are built from. onResume calls
     * loadWatchFaces for a type when either its full list or its preview list is empty.
     */
    public final ArrayList analogItems = new ArrayList<>();
    public final ArrayList digitalItems = new ArrayList<>();

    /**
     * Only the exact string "Digital" starts the digital task, and any other value loads the
     * analog faces. Each call launches in its own scope on the main dispatcher with the default
     * start, so the task is scheduled right away.
     */
    public final void loadWatchFaces(String type) {
        if (type.equals("Digital")) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDigitalWatchesTask(this, null));
        } else {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAnalogWatchesTask(this, null));
        }
    }

    @Override
    public final void onBackPressed() {
        SpringSelectWatchBGActivity activity = this;

        // Passed to showIfNeeded. When that returns false, no dialog is shown and finishAffinity
        // closes this activity and the ones below it in its task.
        boolean ok_pressed = true;
        ExitDialogBuilder dialog = new ExitDialogBuilder(activity, new ExitCallback(activity));

        // Apply theme colors for exit dialog
        int primaryColour = dialog.context.getResources().getColor(R.color.f_500);
        dialog.cardView.setCardBackgroundColor(primaryColour);
        dialog.titleView.setTextColor(Color.WHITE);
        dialog.setButtonTextColor(Color.WHITE);

        // Set button backgrounds for both cancel and confirm
        dialog.leftButton.setBackground(dialog.context.getResources().getDrawable(R.drawable.rect_blue, null));
        // Both dialog buttons get the same rect_blue background.
        dialog.rightButton.setBackground(dialog.context.getResources().getDrawable(R.drawable.rect_blue, null));

        dialog.setButtonColor(Color.GRAY);

        // Show confirmation dialog, fall back to finish if not shown
        if (!dialog.showIfNeeded(activity, ok_pressed)) {
            finishAffinity();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        // The native ad is rendered into the bottom ad container before the panels are laid out.
        FrameLayout nativeAdBottom = getBinding().adContainer;
        AdManager.showBaseAd(this, new NativeAdRenderer(this,nativeAdBottom,this,10));
        activityRef = this;

        getBinding().mainPanel.setVisibility(View.GONE);
        getBinding().complicationPanel.setVisibility(View.GONE);
        // Only the background panel and its header are visible; the main, complication and toolbar
        // areas are hidden.
        getBinding().backgroundPanel.setVisibility(View.VISIBLE);
        getBinding().toolbar.setVisibility(View.GONE);
        getBinding().extraHeader.setVisibility(View.GONE);
        getBinding().backgroundHeader.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        getBinding().backgroundList.setLayoutManager(linearLayoutManager);

        // The adapter starts with an empty list, and onResume later supplies the real preview list
        // through setUrlList.
        adapter = new WatchBackgroundAdapter();
        ArrayList<String> listOfImages = new ArrayList<>();
        adapter.activity = this;
        adapter.urlList = listOfImages;
        adapter.host = new ActivityHolder(this);

        getBinding().backgroundList.setAdapter(adapter);

        // The tag tells the shared listener which control fired: 0 digital tab, 1 analog tab, 2
        // action, 3 more, 4 premium, 5 options, 6 preview, 7 save.
        getBinding().digitalTab.setOnClickListener(new WatchBgClickListener(this, 0));
        getBinding().analogTab.setOnClickListener(new WatchBgClickListener(this, 1));
        getBinding().actionButton.setOnClickListener(new WatchBgClickListener(this, 2));
        getBinding().moreButton.setOnClickListener(new WatchBgClickListener(this, 3));
        getBinding().premiumButton.setOnClickListener(new WatchBgClickListener(this, 4));
        getBinding().optionsButton.setOnClickListener(new WatchBgClickListener(this, 5));
        getBinding().previewButton.setOnClickListener(new WatchBgClickListener(this, 6));
        getBinding().saveButton.setOnClickListener(new WatchBgClickListener(this, 7));

        // 24-hour toggle handling
        if (((SharedPreferences) getPrefs().preferences).getBoolean("is24Hour", true)) {
            getBinding().hourFormatSwitch.setBackgroundResource(R.drawable.background_night_mode);
        } else {
            getBinding().hourFormatSwitch.setBackgroundResource(R.drawable.background_night_mode_light);
        }
        getBinding().hourFormatSwitch.setChecked(((SharedPreferences) getPrefs().preferences).getBoolean("is24Hour", true));
        getBinding().hourFormatSwitch.setOnCheckedChangeListener(new WatchToggleListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The base's selected positions, as held at this resume; the lists below are built from
        // them, and the stored position of the type on screen goes back to its field at the end.
        int digitalPos = selectedDigitalPos;
        int analogPos = selectedAnalogPos;
        // Each time the screen comes back it scrolls to the top.
        getBinding().scrollView.setScrollY(0);

        // The premium button is only hidden here; it is never made visible again in this method.
        if (getPrefs().isPremium()) {
            getBinding().premiumButton.setVisibility(View.GONE);
        }

        // Update toggle state from preferences
        boolean isToggleOn = ((SharedPreferences) getPrefs().preferences).getBoolean("toggle_button_status", false);
        getBinding().watchView.isShortCutVisible = isToggleOn;
        getBinding().watchView.invalidate();

        // Load complication settings
        final int complicationLeftId = ((SharedPreferences) getPrefs().preferences).getInt("TOP_LEFT", 1);
        final String complLeft = SpringBaseActivity.getShortcutLabel(complicationLeftId);
        getBinding().watchView.setTopLeft(complLeft);

        final int complicationRightId = ((SharedPreferences) getPrefs().preferences).getInt("TOP_RIGHT", 2);
        final String complRight = SpringBaseActivity.getShortcutLabel(complicationRightId);
        getBinding().watchView.setTopRight(complRight);

        final int complicationBottomLeftId = ((SharedPreferences) getPrefs().preferences).getInt("BOTTOM_LEFT", 3);
        final String complBottomLeft = SpringBaseActivity.getShortcutLabel(complicationBottomLeftId);
        getBinding().watchView.setBottomLeft(complBottomLeft);

        final int complicationBottomRightId = ((SharedPreferences) getPrefs().preferences).getInt("BOTTOM_RIGHT", 4);
        final String complBottomRight = SpringBaseActivity.getShortcutLabel(complicationBottomRightId);
        getBinding().watchView.setBottomRight(complBottomRight);

        // Update adapter with the premium state
        if (adapter != null) {
            adapter.premium = getPrefs().isPremium();
            adapter.refresh();
        }

        boolean isDigital = ((SharedPreferences) getPrefs().preferences).getBoolean("watch_type_digital", true);

        // Initialize analog watch faces
        if (analogSelection.size() == 0 || analogItems.size() == 0) {
            final String type = "Analog";
            loadWatchFaces(type);
        } else {
            analogSelection.clear();
            if (((SharedPreferences) getPrefs().preferences).getInt("Premium",0) == 1) {
                analogSelection.add(analogItems.get(analogPos));
                for (int i = analogItems.size() - 1; i > 0; i--) {
                    if (i != analogPos) {
                        if (analogSelection.size() >= 3) {
                            break;
                        }
                        analogSelection.add(analogItems.get(i));
                    }
                }
                analogSelection.add("null");
            } else {
                analogSelection.add(analogItems.get(analogPos));
                int size = analogItems.size();
                for (int i = 0; i < size; i++) {
                    if (i != analogPos) {
                        if (analogSelection.size() >= 3) {
                            break;
                        }
                        analogSelection.add(analogItems.get(i));
                    }
                }
                analogSelection.add("null");
            }

            // The analog preview goes to the adapter only while the analog type is on screen,
            // though it is rebuilt either way.
            if (!((SharedPreferences) getPrefs().preferences).getBoolean("watch_type_digital", true)) {
                adapter.setUrlList(analogSelection);
                adapter.setSelectedUrl((String) analogItems.get(analogPos));
            }
        }

        // Initialize digital watch faces
        if (digitalSelection.size() == 0 || digitalItems.size() == 0) {
            final String type = "Digital";
            loadWatchFaces(type);
        } else {
            digitalSelection.clear();
            if (((SharedPreferences) getPrefs().preferences).getInt("Premium",0) == 1) {
                digitalSelection.add(digitalItems.get(digitalPos));
                for (int i = digitalItems.size() - 1; i > 0; i--) {
                    if (i != digitalPos){
                        if (digitalSelection.size() >= 3){
                            break;
                        }
                        digitalSelection.add(digitalItems.get(i));
                    }
                }
                digitalSelection.add("null");
            } else {
                digitalSelection.add(digitalItems.get(digitalPos));
                int size = digitalItems.size();
                for (int i = 0; i < size; i++) {
                    if (i != digitalPos) {
                        if (digitalSelection.size() >= 3) {
                            break;
                        }
                        digitalSelection.add(digitalItems.get(i));
                    }
                }
                digitalSelection.add("null");
            }

            // The digital preview goes to the adapter only while the digital type is on screen,
            // mirroring the analog case.
            if (((SharedPreferences) getPrefs().preferences).getBoolean("watch_type_digital", true)) {
                adapter.setUrlList(digitalSelection);
                adapter.setSelectedUrl((String) digitalItems.get(digitalPos));
            }
        }

        // View visibility based on watch type
        if (isDigital) {
            getBinding().digitalTab.setSelected(true);
            getBinding().analogTab.setSelected(false);
            getBinding().hourFormatSwitch.setVisibility(View.VISIBLE);
            getBinding().analogContainer.setVisibility(View.GONE);
            getBinding().digitalContainer.setVisibility(View.VISIBLE);
            digitalPos = ((SharedPreferences) getPrefs().preferences).getInt("selected_digital_pos", 0);
            selectedDigitalPos = digitalPos;
        } else {
            getBinding().analogContainer.setVisibility(View.VISIBLE);
            getBinding().digitalContainer.setVisibility(View.GONE);
            getBinding().hourFormatSwitch.setVisibility(View.GONE);
            getBinding().digitalTab.setSelected(false);
            getBinding().analogTab.setSelected(true);
            analogPos = ((SharedPreferences) getPrefs().preferences).getInt("selected_analog_pos", 0);
            selectedAnalogPos = analogPos;
        }

        // Load complication icons
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.complication_icons);
        Intrinsics.checkNotNullExpressionValue(obtainTypedArray, "obtainTypedArray(...)");
        int[] iconIds = new int[obtainTypedArray.length()];
        int length = iconIds.length;
        int index = 0;
        while (index < length) {
            iconIds[index] = obtainTypedArray.getResourceId(index, 0);
            index++;
        }

        obtainTypedArray.recycle();

    }

}
