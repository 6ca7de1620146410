/*
 * Inflates the two-button dialog layout, whose root must be a MaterialCardView because of the
 * cast, and finds its two buttons. The actions themselves are attached by the screens.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/**
 * View binding of the two-button dialog (layout ad_dialog) that the shortcut and complication
 * screens show when the watch wears another face: the primary button sends only the screen's
 * settings, the secondary one applies the whole face.
 */
public final class AdDialogBinding {
    public final MaterialCardView root;
    public final TextView primaryButton;
    public final TextView secondaryButton;

    private AdDialogBinding(MaterialCardView root) {
        this.root = root;
        // findViewById returns null for an absent id, so a missing button only shows up when a
        // listener is set on it.
        this.primaryButton = root.findViewById(R.id.primaryButton);
        this.secondaryButton = root.findViewById(R.id.secondaryButton);
    }

    public static AdDialogBinding inflate(LayoutInflater inflater) {
        return new AdDialogBinding((MaterialCardView) inflater.inflate(R.layout.ad_dialog, null, false));
    }
}
