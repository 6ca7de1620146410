/*
 * A Runnable for the face-select screen, whose mode chooses one of three jobs. Mode 0 applies the
 * chosen face once the watch check has answered. It first alerts and stops if Bluetooth is off,
 * the watch is not connected or the watch app is missing. It then takes the digital or analog
 * path. Premium users get the face applied unless it matches the last applied one. Free users
 * whose path contains "pro" or "new" are routed to the premium button, and other free faces get
 * the same match check. Mode 1 clears the connected and installed flags, and any other mode starts
 * a watch check.
 */
package app.billing;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import java.util.ArrayList;

import alerts.AlertAction;
import common.AppUtils;
import install.InstallAction;
import kotlin.jvm.internal.Intrinsics;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;
import toast.ToastUtils;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.WearableConnectionListener;

public final class WatchApplyTask implements Runnable {
    public final SpringSelectWatchBGActivity activity;
    public final int mode;

    public WatchApplyTask(SpringSelectWatchBGActivity springSelectWatchBGActivity, int mode) {
        this.mode = mode;
        this.activity = springSelectWatchBGActivity;
    }

    @Override
    public final void run() {
        SpringSelectWatchBGActivity activity = this.activity;
        switch (mode) {
            case 0:
                int defaultPos = SpringSelectWatchBGActivity.defaultPos;
                // Runs once the watch check that the tap started has answered, so the flags read
                // below are its answers.
                if (activity.getWatchManager().waitForCheck(this)) {
                    // A true result ends this run without applying anything or showing an alert.
                    return;
                }
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // On a device without Bluetooth, getDefaultAdapter returns null and this check
                // throws NullPointerException.
                Intrinsics.checkNotNullExpressionValue(defaultAdapter, "getDefaultAdapter(...)");
                // Checks run in the order Bluetooth, connection, install, and only the first
                // failure shows an alert. The Bluetooth alert here uses AlertAction(3), and the
                // connection alert uses AlertAction(4).
                if (!defaultAdapter.isEnabled()) {
                    SpringSelectWatchBGActivity context = activity.activityRef;
                    if (context == null) {
                        // activityRef must be set before this task runs; otherwise this throws,
                        // and the throw null that follows is only for the compiler.
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    AppUtils.showAlertDialog(context, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new AlertAction(3));
                    return;

                } else if (!activity.isWatchConnected) {
                    SpringSelectWatchBGActivity context = activity.activityRef;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }


                    AppUtils.showAlertDialog(context, "Watch Not Connected", "Wear OS Watch not connected with device", "OK", "CANCEL", false, new AlertAction(4));
                    return;

                } else if (!activity.isWatchAppInstalled) {
                    SpringSelectWatchBGActivity context = activity.activityRef;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }


                    // Only the install alert passes true and an InstallAction tied to the
                    // activity.
                    AppUtils.showAlertDialog(context, "Not Installed on Watch Side", "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch", "INSTALL", "CANCEL", true, new InstallAction(activity, 4));
                    return;

                } else if (activity.selectedWatchPath.contains("Digital watch")) {


                    boolean isPremium = activity.getPrefs().isPremium();
                    ArrayList digitalItems = activity.digitalItems;
                    if (isPremium) {
                        Log.d("MainActivity", "  is analog premiumed");
                        // "Already Applied" needs three matches: the path at the last applied
                        // position equals the current path, the type equals the last type, and
                        // is24Hour equals is24Hour_last. Paths are compared by content, and the
                        // stored last position must still be a valid index into digitalItems. For
                        // example, last 4, selected 4, digital both times and 24-hour unchanged
                        // gives the toast; changing only is24Hour applies the face again.
                        if (Intrinsics.areEqual(digitalItems.get(activity.getPrefs().preferences.getInt("selected_digital_last_pos", 0)), digitalItems.get(activity.selectedDigitalPos)) &&
                                activity.getPrefs().preferences.getBoolean("watch_type_digital", true) == activity.getPrefs().preferences.getBoolean("watch_type_digital_last", true) &&
                                activity.getPrefs().preferences.getBoolean("is24Hour", true) == activity.getPrefs().preferences.getBoolean("is24Hour_last", true)) {
                            ToastUtils.showToast(activity, "Already Applied");
                            return;
                        }
                        Object selectedPath = digitalItems.get(activity.selectedDigitalPos);
                        Intrinsics.checkNotNullExpressionValue(selectedPath, "get(...)");
                        activity.applyWatchFace((String) selectedPath);
                        return;
                    }
                    Object proCheckPath = digitalItems.get(activity.selectedDigitalPos);
                    Intrinsics.checkNotNullExpressionValue(proCheckPath, "get(...)");
                    // The test is a substring match on the whole path, so it matches the "pro"
                    // folder in the prefix as well as those letters anywhere else in the path.
                    if (((String) proCheckPath).contains("pro")) {
                        // Clicking the premium button hands the user to that button's own handler,
                        // and nothing is applied.
                        activity.getBinding().premiumButton.performClick();
                        return;
                    }
                    Object newCheckPath = digitalItems.get(activity.selectedDigitalPos);
                    Intrinsics.checkNotNullExpressionValue(newCheckPath, "get(...)");
                    // Paths from the "new" asset folder contain "/new/", so a free user's "new"
                    // faces take the premium route too.
                    if (((String) newCheckPath).contains("new")) {
                        activity.getBinding().premiumButton.performClick();
                        return;
                    }
                    // Only free users whose path passed both substring tests reach this check,
                    // which is the same three-part match as the premium one.
                    if (Intrinsics.areEqual(digitalItems.get(activity.getPrefs().preferences.getInt("selected_digital_last_pos", 0)), digitalItems.get(activity.selectedDigitalPos)) &&
                            activity.getPrefs().preferences.getBoolean("watch_type_digital", true) == activity.getPrefs().preferences.getBoolean("watch_type_digital_last", true) &&
                            activity.getPrefs().preferences.getBoolean("is24Hour", true) == activity.getPrefs().preferences.getBoolean("is24Hour_last", true)) {
                        ToastUtils.showToast(activity, "Already Applied");
                        return;
                    }
                    Object selectedPath = digitalItems.get(activity.selectedDigitalPos);
                    Intrinsics.checkNotNullExpressionValue(selectedPath, "get(...)");
                    activity.applyWatchFace((String) selectedPath);
                    return;

                } else {
                    boolean isPremium = activity.getPrefs().isPremium();
                    ArrayList analogItems = activity.analogItems;
                    if (isPremium) {
                        Log.d("MainActivity", "  is analog premiumed");
                        // The analog match has no is24Hour comparison, so changing only the
                        // 24-hour setting still counts an analog face as already applied.
                        if (Intrinsics.areEqual(analogItems.get(activity.getPrefs().preferences.getInt("selected_analog_last_pos", 0)), analogItems.get(activity.selectedAnalogPos)) &&
                                activity.getPrefs().preferences.getBoolean("watch_type_digital", true) == activity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                            ToastUtils.showToast(activity, "Already Applied");
                            return;
                        }
                        Object selectedPath = analogItems.get(activity.selectedAnalogPos);
                        Intrinsics.checkNotNullExpressionValue(selectedPath, "get(...)");
                        activity.applyWatchFace((String) selectedPath);
                        return;
                    }
                    Object proCheckPath = analogItems.get(activity.selectedAnalogPos);
                    Intrinsics.checkNotNullExpressionValue(proCheckPath, "get(...)");
                    // As in the digital branch, this is a substring test on the full analog path.
                    if (((String) proCheckPath).contains("pro")) {
                        activity.getBinding().premiumButton.performClick();
                        return;
                    }
                    Object newCheckPath = analogItems.get(activity.selectedAnalogPos);
                    Intrinsics.checkNotNullExpressionValue(newCheckPath, "get(...)");
                    if (((String) newCheckPath).contains("new")) {
                        activity.getBinding().premiumButton.performClick();
                        return;
                    }
                    // Free analog faces that pass both substring tests reach the same two-part
                    // match used for premium users.
                    if (Intrinsics.areEqual(analogItems.get(activity.getPrefs().preferences.getInt("selected_analog_last_pos", 0)), analogItems.get(activity.selectedAnalogPos)) &&
                            activity.getPrefs().preferences.getBoolean("watch_type_digital", true) == activity.getPrefs().preferences.getBoolean("watch_type_digital_last", true)) {
                        ToastUtils.showToast(activity, "Already Applied");
                        return;
                    }
                    Object selectedPath = analogItems.get(activity.selectedAnalogPos);
                    Intrinsics.checkNotNullExpressionValue(selectedPath, "get(...)");
                    activity.applyWatchFace((String) selectedPath);
                    return;
                }
            case 1:
                // Both flags are set false, so a later apply stops at the "not connected" alert
                // until a new check sets them again.
                activity.isWatchAppInstalled = false;
                activity.isWatchConnected = false;
                return;
            default:
                // Each call builds a new WearableConnectionListener bound to this activity.
                activity.getWatchManager().checkWatch(activity, new WearableConnectionListener(activity));
                return;
        }
    }
}
