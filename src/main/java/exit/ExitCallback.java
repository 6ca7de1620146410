/*
 * Confirming exit finishes the held activity and every activity below it that shares its task
 * affinity.
 */
package exit;

import android.app.Activity;

/** What the exit dialog's exit button does: closes the app's screens. */
public final class ExitCallback {
    public final Activity activity;

    public ExitCallback(Activity activity) {
        this.activity = activity;
    }

    public void onExit() {
        activity.finishAffinity();
    }
}
