/*
 * Closes the discard prompt, then finishes the screen only for the negative button; any other
 * button just closes the prompt. The kind given to the constructor is not kept.
 */
package discard;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Answer of the "Discard Changes" prompt of the shortcut (kind 4) and complication (kind 2)
 * screens: YES (the prompt's negative button) leaves the screen without saving; NO only closes
 * the prompt.
 */
public final class DiscardListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DiscardListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The prompt is dismissed before finish(), so it is not left showing on a finishing
        // activity.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.finish();
        }
    }
}
