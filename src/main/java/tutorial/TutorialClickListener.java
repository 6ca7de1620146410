/*
 * Ends the activity it was built with whenever the view it is set on is tapped.
 */
package tutorial;

import android.app.Activity;
import android.view.View;

/**
 * Click handler of the tutorial's done text (kind 2): closes the screen.
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final Activity activity;

    /** The app creates only kind 2 (the tutorial's done). */
    public TutorialClickListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view plays no part; every tap finishes the same activity.
        activity.finish();
    }
}
