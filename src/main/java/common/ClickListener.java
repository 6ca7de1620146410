/*
 * Holds the tutorial layout's root and done text, both handed in already found; nothing is looked
 * up or checked here.
 */
package common;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of the tutorial layout (activity_tutorial): the root and the done text, the only
 * child the screen keeps.
 */
public final class ClickListener {
    public final LinearLayout root;
    public final TextView textView;

    public ClickListener(LinearLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }
}
