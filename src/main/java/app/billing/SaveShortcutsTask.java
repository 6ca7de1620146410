/*
 * A Runnable posted from the shortcut screen, whose mode chooses one of three jobs. Mode 0 saves
 * the shortcuts once the watch check has answered: it alerts and stops if Bluetooth is off, the
 * watch is not connected or the watch app is missing. Otherwise it writes the toggle and the four
 * corner positions to preferences. It then syncs, reports "Already Applied" or opens the choice
 * dialog, depending on whether the face and type match the last applied ones. Mode 1 clears the
 * connected and installed flags, and any other mode starts a watch check.
 */
package app.billing;

import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;

import alerts.AlertAction;
import common.AppUtils;
import install.InstallAction;
import kotlin.jvm.internal.Intrinsics;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.WearableConnectionListener;
import common.AppPreferences;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;
import toast.ToastUtils;

public final class SaveShortcutsTask implements Runnable {
    public final SpringShortcutActivity activity;
    public final int mode;

    public SaveShortcutsTask(SpringShortcutActivity springShortcutActivity, int mode) {
        this.mode = mode;
        this.activity = springShortcutActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SpringShortcutActivity activity = this.activity;
        switch (mode) {
            case 0:
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                // Runs once the watch check that the tap started has answered, so the flags read
                // below are its answers.
                if (activity.getWatchManager().waitForCheck(this)) {
                    // A true result ends this run with nothing saved and no alert shown.
                    return;
                }
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null on a device without Bluetooth, and this check
                // then throws NullPointerException before isEnabled is reached.
                Intrinsics.checkNotNullExpressionValue(defaultAdapter, "getDefaultAdapter(...)");
                // The checks run in a fixed order, Bluetooth, then connection, then install, so
                // only the first failing one shows its alert.
                if (!defaultAdapter.isEnabled()) {
                    SpringShortcutActivity context = activity.shortcutActivity;
                    if (context == null) {
                        // shortcutActivity must be set before this task runs; if it is null, this
                        // call throws, and the throw null that follows only satisfies the
                        // compiler.
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    AppUtils.showAlertDialog(context, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new AlertAction(4));
                    return;
                } else if (!activity.isWatchConnected) {
                    SpringShortcutActivity context = activity.shortcutActivity;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }


                    AppUtils.showAlertDialog(context, "Watch Not Connected", "Wear OS Watch not connected with device", "OK", "CANCEL", false, new AlertAction(4));
                    return;

                } else if (!activity.isWatchAppInstalled) {
                    SpringShortcutActivity context = activity.shortcutActivity;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }


                    // This alert alone passes true and an InstallAction tied to the activity,
                    // where the others pass false and an AlertAction.
                    AppUtils.showAlertDialog(context, "Not Installed on Watch Side", "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch", "INSTALL", "CANCEL", true, new InstallAction(activity, 5));
                    return;

                } else {
                    AppPreferences togglePrefs = activity.getPrefs();
                    boolean isChecked = activity.getBinding().shortcutToggle.isChecked();
                    ((SharedPreferences.Editor) togglePrefs.editor).putBoolean("toggle_button_status", isChecked).apply();
                    AppPreferences topLeftPrefs = activity.getPrefs();
                    int topLeft = activity.topLeft;
                    ((SharedPreferences.Editor) topLeftPrefs.editor).putInt("TOP_LEFT", topLeft).apply();
                    AppPreferences topRightPrefs = activity.getPrefs();
                    int topRight = activity.topRight;
                    ((SharedPreferences.Editor) topRightPrefs.editor).putInt("TOP_RIGHT", topRight).apply();
                    AppPreferences bottomLeftPrefs = activity.getPrefs();
                    int bottomLeft = activity.bottomLeft;
                    ((SharedPreferences.Editor) bottomLeftPrefs.editor).putInt("BOTTOM_LEFT", bottomLeft).apply();
                    AppPreferences bottomRightPrefs = activity.getPrefs();
                    int bottomRight = activity.bottomRight;
                    ((SharedPreferences.Editor) bottomRightPrefs.editor).putInt("BOTTOM_RIGHT", bottomRight).apply();
                    // The saved watch type picks which stored positions are compared. The face
                    // counts as unchanged only when the type's position equals its last applied
                    // position and the type equals the last type. For example, with
                    // selected_digital_pos 3, selected_digital_last_pos 3, digital both times and
                    // shortcutsChanged true, the shortcuts are synced; a last position of 2 opens
                    // the choice dialog instead.
                    if (activity.getPrefs().preferences.getBoolean("watch_type_digital", true)) {
                        if (activity.getPrefs().preferences.getInt("selected_digital_last_pos", 0) == activity.getPrefs().preferences.getInt("selected_digital_pos", 0)) {
                            if (activity.getPrefs().preferences.getBoolean("watch_type_digital", true) == activity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                                if (activity.shortcutsChanged) {
                                    activity.syncShortcuts(activity.getBinding().shortcutToggle.isChecked());
                                    ToastUtils.showToast(activity, "Shortcuts apply successful");
                                    return;
                                }
                                ToastUtils.showToast(activity, "Already Applied");
                                return;
                            }
                            activity.showChoiceDialog();
                            return;
                        }
                        activity.showChoiceDialog();
                        return;
                    }
                    // The analog branch mirrors the digital one, but compares selected_analog_pos
                    // with selected_analog_last_pos.
                    if (activity.getPrefs().preferences.getInt("selected_analog_last_pos", 0) == activity.getPrefs().preferences.getInt("selected_analog_pos", 0)) {
                        if (activity.getPrefs().preferences.getBoolean("watch_type_digital", true) == activity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                            if (activity.shortcutsChanged) {
                                activity.syncShortcuts(activity.getBinding().shortcutToggle.isChecked());
                                ToastUtils.showToast(activity, "Shortcuts apply successful");
                                return;
                            } else {
                                ToastUtils.showToast(activity, "Already Applied");
                                return;
                            }
                        }
                        activity.showChoiceDialog();
                        return;
                    }
                    activity.showChoiceDialog();
                    return;
                }
            case 1:
                // Both flags are set false, so a save that runs before a new check sets them again
                // stops at the "not connected" alert.
                activity.isWatchAppInstalled = false;
                activity.isWatchConnected = false;
                return;
            default:
                // A fresh WearableConnectionListener is bound to this activity on each call.
                activity.getWatchManager().checkWatch(activity, new WearableConnectionListener(activity));
                return;
        }
    }
}
