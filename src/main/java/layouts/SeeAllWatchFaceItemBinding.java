/*
 * Holds direct references to the views of one see-all list item, so an adapter can fill them
 * without looking each view up again. The constructor only stores what it is given and performs no
 * inflation or lookup, so callers must pass views taken from the same inflated item.
 */
package layouts;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/** View binding of a face of the see-all list (layout {@code see_all_watch_face_item}). */
public final class SeeAllWatchFaceItemBinding {
    public final ConstraintLayout root;
    public final CardView cardviewMaster;
    public final FrameLayout cardviewChild;
    public final AppCompatImageView ivTic;
    public final ShapeableImageView shapeableImageViewContainer;
    public final LinearLayout proLayout;
    public final TextView text;

    /**
     * Nothing is checked here; a null argument is kept as is and fails only when that field is
     * later used.
     */
    public SeeAllWatchFaceItemBinding(ConstraintLayout root, CardView cardviewMaster, FrameLayout cardviewChild,
                                      AppCompatImageView ivTic, ShapeableImageView shapeableImageViewContainer,
                                      LinearLayout proLayout, TextView text) {
        this.root = root;
        this.cardviewMaster = cardviewMaster;
        this.cardviewChild = cardviewChild;
        this.ivTic = ivTic;
        this.shapeableImageViewContainer = shapeableImageViewContainer;
        this.proLayout = proLayout;
        this.text = text;
    }
}
