/*
 * Handles a button in a complication dialog: kind 0 sends the current complication toggle state,
 * any other kind applies the watch face at the activity's selectedWatchPath, and both then dismiss
 * the dialog.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;

public final class ComplicationDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;
    public final SpringComplicationActivity activity;

    public ComplicationDialogClickListener(SpringComplicationActivity springComplicationActivity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = springComplicationActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        SpringComplicationActivity springComplicationActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The toggle state is read at click time, and the dialog closes only after the
                // send call returns, so an exception from that call leaves the dialog open.
                springComplicationActivity.sendToggleMessage(springComplicationActivity.getBinding().complicationToggle.isChecked());
                dialog.dismiss();
                return;
            default:
                springComplicationActivity.applyWatchFace(springComplicationActivity.selectedWatchPath);
                dialog.dismiss();
                return;
        }
    }
}
