/*
 * Turns a view's click into AppDialog.dismiss, which does nothing when the held dialog is null or
 * already hidden.
 */
package ui;

import android.view.View;

/** A dialog's own button: kind 0 closes the dialog (the info dialog's close button). */
public final class DialogClickListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final int kind;

    public DialogClickListener(AppDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // kind is not checked: every click dismisses.
        dialog.dismiss();
    }
}
