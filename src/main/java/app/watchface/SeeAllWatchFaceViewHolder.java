/*
 * Wraps one inflated see-all watch face item, keeping its binding so onBindViewHolder reaches the
 * child views without looking them up again.
 */
package app.watchface;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.SeeAllWatchFaceItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SeeAllWatchFaceViewHolder extends RecyclerView.ViewHolder {

    public final SeeAllWatchFaceItemBinding binding;

    public SeeAllWatchFaceViewHolder(SeeAllWatchFaceItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
