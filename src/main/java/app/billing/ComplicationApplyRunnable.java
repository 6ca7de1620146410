/*
 * Runs one of three steps of the complication screen, chosen by `kind`. Kind 0 applies the chosen
 * complications after the watch check answers. It tests Bluetooth, connection and watch-side
 * install in that order, then saves the slot indices and the toggle state. It sends the toggle
 * state only when the stored face type and position equal their `_last` counterparts and changes
 * are pending. Kind 1 clears the connection and install flags, and any other kind starts a new
 * watch check.
 */
package app.billing;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import alerts.AlertAction;
import common.AppUtils;
import install.InstallAction;
import toast.ToastUtils;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.WearableConnectionListener;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;

public final class ComplicationApplyRunnable implements Runnable {
    public final SpringComplicationActivity activity;
    public final int kind;

    public ComplicationApplyRunnable(SpringComplicationActivity springComplicationActivity, int kind) {
        this.kind = kind;
        this.activity = springComplicationActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Held as the base type; kind 1 and the default cast it back, which always succeeds
        // because the field is a SpringComplicationActivity.
        SpringBaseActivity springBaseActivity = this.activity;
        switch (this.kind) {
            case 0:
                SpringComplicationActivity springComplicationActivity = this.activity;
                springComplicationActivity.getClass();
                // Runs once the watch check that the tap started has answered, so the flags read
                // below are its answers.
                if (springComplicationActivity.getWatchManager().waitForCheck(this)) {
                    return;
                }
                // The first of the three gates to fail shows its dialog and ends the run, so at
                // most one dialog appears per run. A null default adapter makes the not-null check
                // throw.
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                Intrinsics.checkNotNullExpressionValue(defaultAdapter, "getDefaultAdapter(...)");
                if (!defaultAdapter.isEnabled()) {
                    AppUtils.showAlertDialog(springComplicationActivity, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new AlertAction(3));
                    return;
                }
                if (!springComplicationActivity.isWatchConnected) {
                    AppUtils.showAlertDialog(springComplicationActivity, "Watch Not Connected", "Wear OS Watch not connected with device", "OK", "CANCEL", false, new AlertAction(3));
                    return;
                }
                if (!springComplicationActivity.isWatchAppInstalled) {
                    // Only this dialog passes true and an InstallAction of kind 5 instead of
                    // AlertAction 3.
                    AppUtils.showAlertDialog(springComplicationActivity, "Not Installed on Watch Side", "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch", "INSTALL", "CANCEL", true, new InstallAction(springComplicationActivity, 5));
                    return;
                }
                // The indices and the toggle state are each written with their own apply before
                // the type and position are compared, so they are saved even when the run ends in
                // the info dialog.
                int leftIndex = springComplicationActivity.leftIndex;
                springComplicationActivity.getPrefs().editor.putInt("LEFT", leftIndex).apply();
                int rightIndex = springComplicationActivity.rightIndex;
                springComplicationActivity.getPrefs().editor.putInt("RIGHT", rightIndex).apply();
                int centerIndex = springComplicationActivity.centerIndex;
                springComplicationActivity.getPrefs().editor.putInt("CENTER", centerIndex).apply();
                boolean isChecked = springComplicationActivity.getBinding().complicationToggle.isChecked();
                springComplicationActivity.getPrefs().editor.putBoolean("toggle_button_complication_status", isChecked).apply();
                // The stored face type decides which position pair is compared; a missing type key
                // counts as digital, and a missing position counts as 0.
                if (springComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital", true)) {
                    if (springComplicationActivity.getPrefs().preferences.getInt("selected_digital_last_pos", 0) == springComplicationActivity.getPrefs().preferences.getInt("selected_digital_pos", 0)) {
                        // In this branch watch_type_digital is true, so the check passes only when
                        // watch_type_digital_last is true or absent. For example, last position 2
                        // against position 5 already fails the check above and shows the info
                        // dialog.
                        if (springComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) == springComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                            // With both values matched and changes pending, the toggle state is
                            // sent and success is toasted; otherwise nothing is sent.
                            // hasPendingChanges is not reset here.
                            if (springComplicationActivity.hasPendingChanges) {
                                springComplicationActivity.sendToggleMessage(springComplicationActivity.getBinding().complicationToggle.isChecked());
                                ToastUtils.showToast(springComplicationActivity, "Complication apply successful");
                                return;
                            } else {
                                ToastUtils.showToast(springComplicationActivity, "Already Applied");
                                return;
                            }
                        }
                        Log.e("MyShortcut", "4444: ");
                        springComplicationActivity.showInfoDialog();
                        return;
                    }
                    springComplicationActivity.showInfoDialog();
                    return;
                }
                // The analog path mirrors the digital one but compares the analog position keys.
                if (springComplicationActivity.getPrefs().preferences.getInt("selected_analog_last_pos", 0) == springComplicationActivity.getPrefs().preferences.getInt("selected_analog_pos", 0)) {
                    // Here watch_type_digital has already read false, so equality holds only when
                    // watch_type_digital_last was stored as false. An absent last key defaults to
                    // true and leads to the info dialog.
                    if (springComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) == springComplicationActivity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                        if (springComplicationActivity.hasPendingChanges) {
                            springComplicationActivity.sendToggleMessage(springComplicationActivity.getBinding().complicationToggle.isChecked());
                            ToastUtils.showToast(springComplicationActivity, "Complication apply successful");
                            return;
                        } else {
                            ToastUtils.showToast(springComplicationActivity, "Already Applied");
                            return;
                        }
                    }
                    springComplicationActivity.showInfoDialog();
                    return;
                }
                springComplicationActivity.showInfoDialog();
                return;
            case 1:
                SpringComplicationActivity springComplicationActivity2 = (SpringComplicationActivity) springBaseActivity;
                // With both flags cleared, a kind 0 run that reads them before they are set again
                // stops at the Bluetooth or not-connected dialog.
                springComplicationActivity2.isWatchAppInstalled = false;
                springComplicationActivity2.isWatchConnected = false;
                return;
            default:
                SpringComplicationActivity springComplicationActivity3 = (SpringComplicationActivity) springBaseActivity;
                // Starts a fresh check on this activity with a new WearableConnectionListener
                // bound to the same activity.
                springComplicationActivity3.getWatchManager().checkWatch(springComplicationActivity3, new WearableConnectionListener(springComplicationActivity3));
                return;
        }
    }
}
