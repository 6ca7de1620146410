/*
 * Restarts the screen it holds when Retry is pressed. recreate() runs the screen's creation again,
 * so the connection check repeats. The held object must be an Activity, or the cast throws.
 */
package common;

import android.app.Activity;
import android.content.DialogInterface;

/** "Retry" when a screen found no connection: the screen starts again and checks anew. */
public final class ConnectionRetry implements DialogInterface.OnClickListener {
    public final Object activity;

    public ConnectionRetry(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) activity).recreate();
    }
}
