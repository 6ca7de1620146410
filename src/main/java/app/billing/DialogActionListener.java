/*
 * Closes a dialog on the shortcut screen after acting on the tap. Mode 0 syncs the shortcuts with
 * the toggle's current state, and any other mode applies the face at selectedWatchPath. The action
 * runs before dismiss.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;

public final class DialogActionListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SpringShortcutActivity activity;
    public final int mode;

    public DialogActionListener(SpringShortcutActivity springShortcutActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = springShortcutActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Dialog dialog = this.dialog;
        SpringShortcutActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                // The toggle is read when the button is tapped, not when the dialog was built, so
                // a change made meanwhile is the one synced.
                activity.syncShortcuts(activity.getBinding().shortcutToggle.isChecked());
                dialog.dismiss();
                return;
            }
            default: {
                int defaultIndex = SpringShortcutActivity.defaultIndex;
                activity.applyWatchFace(activity.selectedWatchPath);
                dialog.dismiss();
                return;
            }
        }
    }
}
