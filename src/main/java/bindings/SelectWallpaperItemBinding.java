/*
 * Holds the views of one tile in the picker's strip. The views are handed in already found, and
 * nothing is looked up or checked here, so a null passed in stays null.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of a tile of the picker's strip (layout {@code select_wallpaper_item}). */
public final class SelectWallpaperItemBinding {
    /**
     * This is the tile's outer view, which holds the other five.
     */
    public final FrameLayout root;
    public final ImageView previewImageView;
    public final TextView previousBG;
    public final ImageView selectedImageView;
    public final LinearLayout proLayout;
    public final TextView text;

    /**
     * The arguments are stored in the order given, with no check that they belong to one tile.
     */
    public SelectWallpaperItemBinding(FrameLayout root, ImageView previewImageView, TextView previousBG,
                                      ImageView selectedImageView, LinearLayout proLayout, TextView text) {
        this.root = root;
        this.previewImageView = previewImageView;
        this.previousBG = previousBG;
        this.selectedImageView = selectedImageView;
        this.proLayout = proLayout;
        this.text = text;
    }
}
