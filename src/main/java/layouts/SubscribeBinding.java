/*
 * Keeps the subscribe screen's views in one object so the screen can reach each by field. The
 * constructor only stores its arguments and performs no inflation or lookup, so every view passed
 * must come from the same inflated layout.
 */
package layouts;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of the subscribe screen (layout activity_subscribe) that it uses. */
public final class SubscribeBinding {
    public final ConstraintLayout root;
    public final FrameLayout gripper;
    /** The close button. */
    public final AppCompatImageView closeView;
    public final TextView priceText;
    public final FrameLayout relative;
    public final ConstraintLayout rootLayout;
    /** "Restore purchase". */
    public final TextView actionText;
    /** "Promo code". */
    public final TextView linkText;
    /** "Buy". */
    public final TextView hintText;

    /**
     * Arguments are stored unchecked; a null stays null and fails only when that field is used.
     */
    public SubscribeBinding(ConstraintLayout root, FrameLayout gripper, AppCompatImageView closeView, TextView priceText,
            FrameLayout relative, ConstraintLayout rootLayout, TextView actionText, TextView linkText, TextView hintText) {
        this.root = root;
        this.gripper = gripper;
        this.closeView = closeView;
        this.priceText = priceText;
        this.relative = relative;
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.linkText = linkText;
        this.hintText = hintText;
    }
}
