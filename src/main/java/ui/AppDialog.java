/*
 * Pairs a possibly absent Dialog with its activity and a kind number, and offers a dismiss that
 * does nothing until a shown dialog is set.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;

/** Holds one of the screen's dialogs (the loading dialog, the watch's info dialog). */
public final class AppDialog {
    public final Activity activity;
    public final int kind;
    /**
     * Set by the caller after construction; null until then.
     */
    public Dialog dialog;

    public AppDialog(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void dismiss() {
        // A null or already hidden dialog is skipped, so dismiss may be called any number of
        // times.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
