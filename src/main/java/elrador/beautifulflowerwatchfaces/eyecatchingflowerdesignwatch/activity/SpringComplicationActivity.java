/*
 * Runs the complication settings screen on the shared base layout. onCreate hides the other panels
 * and restores the toggle and the three slot choices from preferences. It reads side, bottom and
 * color settings from the spring_data.json asset, which layout groups show depends on the digital
 * or analog watch type, and it attaches the listeners. sendToggleMessage sends the stored slot
 * indices to the watch over the Wearable API on a background thread. onResume matches the toggle
 * to premium status, but only when the public pendingStatusUpdate flag is set.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import shortcut.ShortcutClickListener;

import app.billing.ComplicationDialogClickListener;
import app.billing.ComplicationItemClickListener;
import app.billing.WatchToggleListener;

import com.google.android.gms.common.api.GoogleApiClient;

import app.nativeads.NativeAdRenderer;

import dialogbinding.AdDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.ActionBar;

import discard.DiscardListener;

import common.AppUtils;

import binding.ShortcutBinding;

import json.JsonReader;

import kotlin.collections.ArraysKt;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.SpringHelpers;
import com.google.android.material.card.MaterialCardView;

import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.ads.AdManager;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

public final class SpringComplicationActivity extends SpringBaseActivity {
    public static final int initialIndex = 0;
    public boolean isDigital;
    /**
     * Stays white until onCreate replaces it with the JSON "color" value, which happens for both
     * watch types.
     */
    public String colorHex= "#ffffff";
    /**
     * Empty until onCreate appends the file name to the base's assetPath.
     */
    public String webpPath="";
    /**
     * leftIndex, rightIndex and centerIndex are positions in the complications_names list,
     * restored from the LEFT, RIGHT and CENTER preferences with defaults 1, 2 and 3.
     */
    public int leftIndex;
    public int rightIndex;
    public int centerIndex;
    /**
     * isBottom and isLeft are filled from the JSON only for a digital watch, so for an analog one
     * they keep their default false.
     */
    public boolean isBottom;
    public boolean isLeft;
    /**
     * onResume consumes this flag once, clearing it before it applies the premium state.
     */
    public boolean pendingStatusUpdate;

    /**
     * Builds the dialog from AdDialogBinding, and both buttons share
     * ComplicationDialogClickListener, told apart by the trailing 0 (primary) and 1 (secondary).
     */
    public final void showInfoDialog() {
        Dialog dialog = new Dialog(this);
        AdDialogBinding dialogBinding = AdDialogBinding.inflate(getLayoutInflater());
        Window window = dialog.getWindow();
        // Fails fast if the dialog has no window, because the next line styles that window.
        Intrinsics.checkNotNull(window);
        // A ColorDrawable of 0 is fully transparent, so only the MaterialCardView's own shape and
        // background show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView((MaterialCardView) dialogBinding.root);
        ((TextView) dialogBinding.primaryButton).setText(getResources().getString(R.string.access_access_permission));
        ((TextView) dialogBinding.secondaryButton).setText(getResources().getString(R.string.okey));
        ((TextView) dialogBinding.primaryButton).setOnClickListener(new ComplicationDialogClickListener(this, dialog, 0));
        ((TextView) dialogBinding.secondaryButton).setOnClickListener(new ComplicationDialogClickListener(this, dialog, 1));
        dialog.show();
    }

    /**
     * Builds "toggleCom_<enabled>_<LEFT>_<RIGHT>_<CENTER>" from stored preferences rather than the
     * index fields, so a new choice must be saved before this is called; with the defaults,
     * enabled=true yields "toggleCom_true_1_2_3".
     */
    public final void sendToggleMessage(boolean enabled) {
        String str;
        String str2 = "toggleCom_" + enabled;
        StringBuilder sb = new StringBuilder();
        sb.append(str2);
        sb.append("_");
        sb.append(((SharedPreferences) getPrefs().preferences).getInt("LEFT", 1));
        sb.append("_");
        sb.append(((SharedPreferences) getPrefs().preferences).getInt("RIGHT", 2));
        sb.append("_");
        str = sb.toString() + ((SharedPreferences) getPrefs().preferences).getInt("CENTER", 3);
        SpringHelpers.log(this, "app", "sendMessage Message: " + str);
        // Each call builds a new client for the Wearable API and passes it to sendMessage, with
        // "/message_path" as the path.
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // The send runs on its own thread, off the UI thread, and str can be captured because it
        // is assigned only once.
        new Thread(() -> sendMessage(apiClient, "/message_path", str)).start();
    }

    @Override
    public final void onBackPressed() {
        // With unsaved changes, the user must confirm through the discard dialog (DiscardListener
        // tag 2); without them, back works as usual.
        if (hasPendingChanges) {
         AppUtils.showAlertDialog(this, "Discard Changes", "Changes will not be saved.Do you \nwant to proceed?", "NO", "YES", true, new DiscardListener(this, 2));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean isDigitalLocal;
        // The whole setup is wrapped because JSONObject.get throws a checked JSONException, and
        // sneakyThrow passes it on unchanged.
        try {
            super.onCreate(savedInstanceState);
            setContentView(getBinding().root);
            FrameLayout nativeAdBottom = getBinding().adContainer;
            AdManager.showBaseAd(this, new NativeAdRenderer(this, nativeAdBottom, this, 10));
            setSupportActionBar(getBinding().toolbar);
            if (getSupportActionBar() != null) {
                ActionBar supportActionBar = getSupportActionBar();
                Intrinsics.checkNotNull(supportActionBar);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            webpPath = assetPath + "/spring_complication.webp";
            // Visibility values are View constants: 8 is GONE, 0 is VISIBLE, 4 is INVISIBLE. The
            // action button is made invisible, so it still keeps its layout space.
            getBinding().mainPanel.setVisibility(8);
            getBinding().complicationPanel.setVisibility(0);
            getBinding().backgroundPanel.setVisibility(8);
            getBinding().toolbar.setVisibility(0);
            getBinding().extraHeader.setVisibility(8);
            getBinding().backgroundHeader.setVisibility(8);
            getBinding().actionButton.setVisibility(4);
            getBinding().hourFormatSwitch.setVisibility(8);
            // The complication toggle defaults to off, and the hint under it shows only while the
            // toggle is off.
            boolean isComplicationStatus = ((SharedPreferences) getPrefs().preferences).getBoolean("toggle_button_complication_status", false);
            getBinding().complicationToggle.setChecked(isComplicationStatus);
            if (isComplicationStatus) {
                getBinding().complicationHint.setVisibility(8);
            } else {
                getBinding().complicationHint.setVisibility(0);
            }
            // The watch type defaults to digital when the preference was never written.
            isDigitalLocal = ((SharedPreferences) getPrefs().preferences).getBoolean("watch_type_digital", true);
            isDigital = isDigitalLocal;
            if (isDigitalLocal) {
                JSONObject object = JsonReader.readJson(assetPath + "/spring_data.json", this);
                Object jsonKeyObject = object.get("is_bottom");
                // parseBoolean on the value's text means any value other than "true" (ignoring
                // case) becomes false.
                isBottom = Boolean.parseBoolean(jsonKeyObject.toString());
                Object jsonKeyObject1 = object.get("is_left");
                isLeft = Boolean.parseBoolean(jsonKeyObject1.toString());
                Object jsonKeyObject2 = object.get("color");
                colorHex = jsonKeyObject2.toString();
                // The label names the current side, and it is paired with the arrow icon that
                // points to the other side, so "Left" goes with ic_revert_right.
                if (isLeft) {
                    getBinding().sideLabel.setText("Left");
                    getBinding().sideIcon.setImageResource(R.drawable.ic_revert_right);
                } else {
                    getBinding().sideLabel.setText("Right");
                    getBinding().sideIcon.setImageResource(R.drawable.ic_revert_left);
                }
                // The side group is shown either way, so only the bottom group depends on
                // is_bottom.
                if (isBottom) {
                    getBinding().bottomGroup.setVisibility(0);
                    getBinding().sideGroup.setVisibility(0);
                } else {
                    getBinding().bottomGroup.setVisibility(8);
                    getBinding().sideGroup.setVisibility(0);
                }
                getBinding().analogGroup.setVisibility(8);
            } else {
                // The analog layout reads only the color, and it shows the analog group instead of
                // the side and bottom groups.
                Object obj2 = JsonReader.readJson(assetPath + "/spring_data.json", this).get("color");
                colorHex = obj2.toString();
                getBinding().analogGroup.setVisibility(0);
            }
            ShortcutBinding binding = getBinding();
            WatchToggleListener watchToggleListener = new WatchToggleListener(this, 0);
            binding.complicationToggle.setOnCheckedChangeListener(watchToggleListener);
            TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.complication_icons);
            Intrinsics.checkNotNullExpressionValue(obtainTypedArray, "obtainTypedArray(...)");
            // Each slot gets the icon's resource id, or 0 for an entry that is not a resource
            // reference. The TypedArray is recycled once copied and must not be used after that.
            int[] iconIds = new int[obtainTypedArray.length()];
            int length = iconIds.length;
            int index = 0;
            while (index < length) {
                iconIds[index] = obtainTypedArray.getResourceId(index, 0);
                index++;
            }
            obtainTypedArray.recycle();
            String[] stringArray = getResources().getStringArray(R.array.complications_icons_values);
            Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
            // The cast relies on toMutableList returning an ArrayList.
            ArrayList iconValues = (ArrayList) ArraysKt.toMutableList(stringArray);
            String[] stringArray2 = getResources().getStringArray(R.array.complications_names);
            Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
            ArrayList names = (ArrayList) ArraysKt.toMutableList(stringArray2);
            // One adapter serves all three dropdowns, so every slot offers the same
            // complications_names entries in the same order.
            ArrayAdapter myadapter = new ArrayAdapter(this, R.layout.myspinner, names);
            getBinding().leftDropdown.setAdapter(myadapter);
            getBinding().rightDropdown.setAdapter(myadapter);
            getBinding().centerDropdown.setAdapter(myadapter);
            SharedPreferences sharedPreferences2 = (SharedPreferences) getPrefs().preferences;
            int leftPos = 1;
            this.leftIndex = sharedPreferences2.getInt("LEFT", leftPos);
            // An index of 0 leaves the dropdown text unset. Any index of at least the names list's
            // size makes get throw IndexOutOfBoundsException, which the catch rethrows.
            if (this.leftIndex > 0) {
                getBinding().leftDropdown.setText((CharSequence) names.get(this.leftIndex), false);
            }
            SharedPreferences sharedPreferences3 = (SharedPreferences) getPrefs().preferences;
            int rightPos = 2;
            this.rightIndex = sharedPreferences3.getInt("RIGHT", rightPos);
            if (this.rightIndex > 0) {
                getBinding().rightDropdown.setText((CharSequence) names.get(this.rightIndex), false);
            }
            SharedPreferences sharedPreferences4 = (SharedPreferences) getPrefs().preferences;
            int top = 3;
            this.centerIndex = sharedPreferences4.getInt("CENTER", top);
            if (this.centerIndex > 0) {
                getBinding().centerDropdown.setText((CharSequence) names.get(this.centerIndex), false);
            }
            // The listener tag tells which slot changed: 0 is center, 1 is left and 2 is right.
            getBinding().centerDropdown.setOnItemClickListener(new ComplicationItemClickListener(this, 0));
            getBinding().leftDropdown.setOnItemClickListener(new ComplicationItemClickListener(this, 1));
            getBinding().rightDropdown.setOnItemClickListener(new ComplicationItemClickListener(this, 2));
            getBinding().shortcutButton.setOnClickListener(new ShortcutClickListener(this, 1));
            return;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // 16908332 is android.R.id.home, the toolbar's Up button, which is enabled in onCreate, so
        // Up follows the same discard check as back.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The premium badge is shown only to users without premium.
        if (getPrefs().isPremium()) {
            getBinding().premiumBadge.setVisibility(8);
        } else {
            getBinding().premiumBadge.setVisibility(0);
        }
        if (this.pendingStatusUpdate) {
            this.pendingStatusUpdate = false;
            // Premium turns the complication on: the toggle, the stored flag, the hint and the
            // watch preview all change together, and invalidate redraws the preview. Without
            // premium, all four are forced off.
            if (getPrefs().isPremium()) {
                getBinding().complicationToggle.setChecked(true);
                ((SharedPreferences.Editor) getPrefs().editor).putBoolean("toggle_button_complication_status", true).apply();
                getBinding().complicationHint.setVisibility(8);
                getBinding().watchView.complicationVisible = true;
                getBinding().watchView.invalidate();

            } else {
                ((SharedPreferences.Editor) getPrefs().editor).putBoolean("toggle_button_complication_status", false).apply();
                getBinding().complicationToggle.setChecked(false);
                getBinding().complicationHint.setVisibility(0);
                getBinding().watchView.complicationVisible = false;
                getBinding().watchView.invalidate();
            }
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original throwable is thrown as it is.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(th)".
        throw (T) thrown;
    }
}
