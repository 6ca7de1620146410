/*
 * Handles any button of an alert: only the positive button asks the watch manager to open the
 * store page on connected watches that lack the app, and every button closes the dialog.
 */
package install;

import android.content.DialogInterface;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;

/**
 * The INSTALL answer of the "Not Installed on Watch Side" alerts (kind 4 on the picker, 5 on the
 * shortcut screen): opens this app's store page on the connected watches that lack it.
 */
public final class InstallAction implements DialogInterface.OnClickListener {
    public final SpringBaseActivity activity;
    public final int kind;

    public InstallAction(SpringBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.getWatchManager().openPlayStoreOnWearDevicesWithoutApp();
        }
        // Runs for every button, so a negative or neutral answer just closes the alert.
        dialog.dismiss();
    }
}
