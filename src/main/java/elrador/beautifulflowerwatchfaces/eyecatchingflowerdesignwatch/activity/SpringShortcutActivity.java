/*
 * Lets the user pick which shortcut goes in each of four watch-face corners and whether shortcuts
 * are shown at all, previewing the choices on the watch view. onCreate reads the stored corner
 * choices, toggle state and watch type from the shared preferences, hides the corner rows a
 * digital clock covers, and wires the dropdowns and toggle to listener objects built with this
 * activity and an index. syncShortcuts turns the stored values into one underscore-separated
 * string and hands it to sendMessage on a background thread. onToggleMessageSent then clears
 * shortcutsChanged, which onBackPressed checks before leaving. onResume re-reads premium status
 * and, while returnedFromPurchase is set, forces the toggle on or off to match it.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import app.billing.ShortcutClickListener;
import app.billing.CornerSelectListener;
import app.billing.DialogActionListener;

import com.google.android.gms.common.api.GoogleApiClient;

import app.nativeads.NativeAdRenderer;

import exit.ExitCallback;

import dialogbinding.AdDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import common.AppUtils;

import app.ads.AdManager;

import exitdialog.ExitDialogBuilder;

import json.JsonReader;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.google.android.material.card.MaterialCardView;

import com.google.android.gms.wearable.Wearable;

import discard.DiscardListener;

import org.json.JSONObject;


import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews.SpringWatchView;

import androidx.appcompat.app.ActionBar;

public final class SpringShortcutActivity extends SpringBaseActivity {
    public static final int DEFAULT_STATE = 0;
    /** The name the helpers read DEFAULT_STATE by. */
    public static final int defaultIndex = DEFAULT_STATE;

    /**
     * Holds this activity once onCreate runs; onBackPressed passes it as the context of the
     * discard dialog.
     */
    public SpringShortcutActivity shortcutActivity;
    /**
     * Read from watch_type_digital with a default of true; decides in onCreate whether corner rows
     * are hidden.
     */
    public boolean isDigital;
    /**
     * Read from the face's is_bottom entry only for digital faces, so it stays false for analog
     * ones.
     */
    public boolean isBottom;
    /**
     * onResume acts on this only while it is set and clears it on the way, so the premium-driven
     * toggle update runs once each time it is set.
     */
    public boolean returnedFromPurchase;
    /** A corner or the toggle changed since the shortcuts were last sent. */
    public boolean shortcutsChanged;
    /**
     * Selected shortcut index per corner; the starting values 1 to 4 match the preference
     * defaults, and onCreate replaces them with the stored ones.
     */
    public int topLeft = 1;
    public int topRight = 2;
    public int bottomLeft = 3;
    public int bottomRight = 4;

    /**
     * Shows a two-button dialog whose DialogActionListener instances get this activity, the dialog
     * and index 0 or 1, so the listener can tell which button was pressed and has the dialog to
     * act on.
     */
    public final void showChoiceDialog() {
        Dialog dialog = new Dialog(this);
        AdDialogBinding dialogBinding = AdDialogBinding.inflate(getLayoutInflater());
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A ColorDrawable of 0 is fully transparent, so only the card itself is visible behind the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView((MaterialCardView) dialogBinding.root);
        DialogActionListener firstListener = new DialogActionListener(this, dialog, 0);
        dialogBinding.primaryButton.setOnClickListener(firstListener);
        DialogActionListener secondListener = new DialogActionListener(this, dialog, 1);
        dialogBinding.secondaryButton.setOnClickListener(secondListener);
        dialog.show();
    }

    /**
     * Values come from preferences, not from the fields, so only saved choices are sent; with
     * nothing saved, a call with true sends toggleShort_true_1_2_3_4.
     */
    public final void syncShortcuts(boolean isShortCutVisible) {
        // Message format: toggleShort_<enabled>_<topLeft>_<topRight>_<bottomLeft>_<bottomRight>
        String message = "toggleShort_" + isShortCutVisible + "_" + ((SharedPreferences) getPrefs().preferences).getInt("TOP_LEFT", 1) + "_"
                + ((SharedPreferences) getPrefs().preferences).getInt("TOP_RIGHT", 2) + "_"
                + ((SharedPreferences) getPrefs().preferences).getInt("BOTTOM_LEFT", 3) + "_"
                + ((SharedPreferences) getPrefs().preferences).getInt("BOTTOM_RIGHT", 4);
        // A new GoogleApiClient with the Wearable API is built on each call and passed, with the
        // path and message, to sendMessage on a fresh thread, keeping that work off the UI thread.
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        new Thread(() -> sendMessage(apiClient, "/message_path", message)).start();
    }

    /** A successful shortcut send clears this screen's own change flag. */
    @Override
    protected void onToggleMessageSent() {
        shortcutsChanged = false;
    }

    @Override
    public final void onBackPressed() {
        // Unsent changes get a NO/YES discard prompt, handled by DiscardListener with index 4,
        // instead of the exit flow.
        if (shortcutsChanged) {
            AppUtils.showAlertDialog(shortcutActivity, "Discard Changes", "Changes will not be saved.\nDo you want to proceed?", "NO", "YES", true, new DiscardListener(this, 4));
        } else {

            // Otherwise builds the exit dialog and styles it: a color resource for the card, white
            // title and button text, one background drawable for both buttons, and gray button
            // color.
            ExitDialogBuilder exitDialogBuilder = new ExitDialogBuilder(this, new ExitCallback(this));
            int color = exitDialogBuilder.context.getResources().getColor(2131099733);
            exitDialogBuilder.cardView.setCardBackgroundColor(color);
            exitDialogBuilder.titleView.setTextColor(Color.WHITE);
            exitDialogBuilder.setButtonTextColor(Color.WHITE);
            Drawable background = exitDialogBuilder.context.getResources().getDrawable(2131230905, null);
            exitDialogBuilder.leftButton.setBackground(background);
            Drawable background2 = exitDialogBuilder.context.getResources().getDrawable(2131230905, null);
            exitDialogBuilder.rightButton.setBackground(background2);
            exitDialogBuilder.setButtonColor(Color.GRAY);
            // A false result means no dialog was shown, so the normal back behaviour closes the
            // screen.
            if (!exitDialogBuilder.showIfNeeded(this, true)) {
                super.onBackPressed();
            }

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any throwable raised during setup, such as one from the JSON read, is rethrown unchanged
        // through sneakyThrow, so onCreate ends with the original exception.
        try {
            super.onCreate(savedInstanceState);
            setContentView(getBinding().root);

            FrameLayout adContainer = getBinding().adContainer;

            // Loads the base ad into adContainer through a NativeAdRenderer that is given this
            // activity twice and the value 10.
            AdManager.showBaseAd(this, new NativeAdRenderer(this, adContainer, this, 10));
            // The shared layout holds several editor panels; this screen shows only the shortcut
            // panel and the toolbar.
            getBinding().shortcutPanel.setVisibility(View.VISIBLE);
            getBinding().stylePanel.setVisibility(View.GONE);
            getBinding().colorPanel.setVisibility(View.GONE);
            getBinding().headerBar.setVisibility(View.GONE);
            getBinding().toolbar.setVisibility(View.VISIBLE);
            getBinding().footerBar.setVisibility(View.GONE);
            getBinding().bottomPanel.setVisibility(View.GONE);
            shortcutActivity = this;
            // Making the toolbar the action bar lets its home arrow reach onOptionsItemSelected.
            setSupportActionBar(getBinding().toolbar);
            if (getSupportActionBar() != null) {
                ActionBar appBar = getSupportActionBar();
                Intrinsics.checkNotNull(appBar);
                appBar.setDisplayHomeAsUpEnabled(true);
            }
            isDigital = (((SharedPreferences) getPrefs().preferences).getBoolean("watch_type_digital", true));
            // Fails with a NullPointerException if the launching intent has no selected_url_list
            // extra.
            Intrinsics.checkNotNull(getIntent().getStringExtra("selected_url_list"));
            getIntent().getIntExtra("selected_pos", 0);

            getBinding().actionButton.setVisibility(View.INVISIBLE);

            // Only the corners not covered by the digital clock get shortcuts
            if (isDigital) {
                // Boolean.parseBoolean gives true only for the text true in any letter case, so
                // any other text counts as false; for example, is_bottom false with is_left true
                // hides both left rows.
                JSONObject jsonObject = JsonReader.readJson(assetPath + "/spring_data.json", this);
                isBottom = Boolean.parseBoolean(jsonObject.get("is_bottom").toString());
                boolean isLeft = Boolean.parseBoolean(jsonObject.get("is_left").toString());
                // With a digital clock, is_bottom takes precedence and shows only the top rows.
                // Otherwise is_left shows only the right rows, and neither shows only the left
                // rows. Analog faces show all four corners.
                if (isBottom) {

                    getBinding().bottomLeftRow.setVisibility(View.GONE);
                    getBinding().bottomRightRow.setVisibility(View.GONE);

                    getBinding().topLeftRow.setVisibility(View.VISIBLE);
                    getBinding().topRightRow.setVisibility(View.VISIBLE);

                } else if (isLeft) {
                    getBinding().bottomLeftRow.setVisibility(View.GONE);
                    getBinding().bottomRightRow.setVisibility(View.VISIBLE);

                    getBinding().topLeftRow.setVisibility(View.GONE);
                    getBinding().topRightRow.setVisibility(View.VISIBLE);

                } else {
                    getBinding().bottomLeftRow.setVisibility(View.VISIBLE);
                    getBinding().bottomRightRow.setVisibility(View.GONE);

                    getBinding().topLeftRow.setVisibility(View.VISIBLE);
                    getBinding().topRightRow.setVisibility(View.GONE);

                }
            } else {
                getBinding().bottomLeftRow.setVisibility(View.VISIBLE);
                getBinding().bottomRightRow.setVisibility(View.VISIBLE);

                getBinding().topLeftRow.setVisibility(View.VISIBLE);
                getBinding().topRightRow.setVisibility(View.VISIBLE);

            }
            // ShortcutClickListener index 0 serves the shortcut button, and index 1, set further
            // down, serves the toggle.
            getBinding().shortcutButton.setOnClickListener(new ShortcutClickListener(this, 0));

            // Shortcuts start disabled when toggle_button_status was never saved, and the overlay
            // covers the controls while they are off.
            boolean z = (((SharedPreferences) getPrefs().preferences).getBoolean("toggle_button_status", false));
            getBinding().shortcutToggle.setChecked(z);
            if (z) {
                getBinding().disabledOverlay.setVisibility(View.GONE);
                getBinding().watchView.setShortCutVisible(true);
            } else {
                getBinding().disabledOverlay.setVisibility(View.VISIBLE);
                getBinding().watchView.setShortCutVisible(false);
            }

            getBinding().shortcutToggle.setOnClickListener(new ShortcutClickListener(this, 1));

            // Stored corner values index this array, so the TOP_LEFT default of 1 shows Alarm and
            // the BOTTOM_RIGHT default of 4 shows Flash; all four dropdowns share one adapter.
            String[] categoryStack = {"None", "Alarm", "Calendar", "Find.Phone", "Flash", "G.Maps", "G.Play", "Settings", "Stopwatch", "Timer", "Translate"};
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, 2131558460, categoryStack);
            getBinding().topLeftDropdown.setAdapter(arrayAdapter);
            getBinding().topRightDropdown.setAdapter(arrayAdapter);
            getBinding().bottomLeftDropdown.setAdapter(arrayAdapter);
            getBinding().bottomRightDropdown.setAdapter(arrayAdapter);

            topLeft = (((SharedPreferences) getPrefs().preferences).getInt("TOP_LEFT", 1));
            getBinding().watchView.setTopLeft(SpringBaseActivity.getShortcutLabel(topLeft));
            // A stored 0 (None) leaves the dropdown text as it is, while the watch view still gets
            // getShortcutLabel(0).
            if (topLeft > 0) {
                getBinding().topLeftDropdown.setText(categoryStack[topLeft], false);
            }
            topRight = (((SharedPreferences) getPrefs().preferences).getInt("TOP_RIGHT", 2));
            getBinding().watchView.setTopRight(SpringBaseActivity.getShortcutLabel(topRight));
            if (topRight > 0) {
                getBinding().topRightDropdown.setText(categoryStack[topRight], false);
            }
            bottomLeft = (((SharedPreferences) getPrefs().preferences).getInt("BOTTOM_LEFT", 3));
            getBinding().watchView.setBottomLeft(SpringBaseActivity.getShortcutLabel(bottomLeft));
            if (bottomLeft > 0) {
                getBinding().bottomLeftDropdown.setText(categoryStack[bottomLeft], false);
            }
            bottomRight = (((SharedPreferences) getPrefs().preferences).getInt("BOTTOM_RIGHT", 4));
            getBinding().watchView.setBottomRight(SpringBaseActivity.getShortcutLabel(bottomRight));
            if (bottomRight > 0) {
                getBinding().bottomRightDropdown.setText(categoryStack[bottomRight], false);
            }
            // CornerSelectListener indexes 0 to 3 map to top-left, top-right, bottom-left and
            // bottom-right, the same order as the preference keys.
            getBinding().topLeftDropdown.setOnItemClickListener(new CornerSelectListener(this, 0));
            getBinding().topRightDropdown.setOnItemClickListener(new CornerSelectListener(this, 1));
            getBinding().bottomLeftDropdown.setOnItemClickListener(new CornerSelectListener(this, 2));
            getBinding().bottomRightDropdown.setOnItemClickListener(new CornerSelectListener(this, 3));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar home arrow through onBackPressed, so the discard prompt guards it
        // too; the superclass result is returned in both cases.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The premium badge is refreshed on every resume, so a change in status shows whenever the
        // screen returns.
        if (getPrefs().isPremium()) {
            getBinding().premiumBadge.setVisibility(View.GONE);
        } else {
            getBinding().premiumBadge.setVisibility(View.VISIBLE);
        }
        if (!returnedFromPurchase) {
            return;
        }
        // Cleared first, so later resumes skip this block until the flag is set again.
        returnedFromPurchase = false;
        if (getPrefs().isPremium()) {
            getBinding().shortcutToggle.setChecked(true);
            ((SharedPreferences.Editor) getPrefs().editor).putBoolean("toggle_button_status", true).apply();
            getBinding().disabledOverlay.setVisibility(View.GONE);
            SpringWatchView watchView = getBinding().watchView;
            // Sets the view's field directly, then invalidates it to force a redraw with the new
            // visibility.
            watchView.isShortCutVisible = true;
            watchView.invalidate();
            return;
        }
        ((SharedPreferences.Editor) getPrefs().editor).putBoolean("toggle_button_status", false).apply();
        // Without premium, the toggle is forced off and that state is saved, overriding whatever
        // was stored.
        getBinding().shortcutToggle.setChecked(false);
        getBinding().disabledOverlay.setVisibility(View.VISIBLE);
        SpringWatchView watchView2 = getBinding().watchView;
        watchView2.isShortCutVisible = false;
        watchView2.invalidate();
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
