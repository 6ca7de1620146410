package app.watchface;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.SeeAllWatchFaceItemBinding;

import recycler.ItemViewHolder;

public final class SeeAllWatchFaceViewHolder extends ItemViewHolder {

    public final SeeAllWatchFaceItemBinding binding;

    public SeeAllWatchFaceViewHolder(SeeAllWatchFaceItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
