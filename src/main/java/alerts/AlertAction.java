/*
 * Dismisses the dialog this listener is set on when its button is pressed; neither the which
 * argument nor kind affects that.
 */
package alerts;

import android.content.DialogInterface;

/** The OK answer of the app's notices ("Bluetooth is Off", "Watch Not Connected"): closes it. */
public final class AlertAction implements DialogInterface.OnClickListener {
    public final int kind;

    public AlertAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
