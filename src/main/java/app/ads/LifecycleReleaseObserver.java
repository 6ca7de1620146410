package app.ads;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleReleaseObserver implements DefaultLifecycleObserver {
    public final Releasable releasable;

    public LifecycleReleaseObserver(Releasable target) {
        this.releasable = target;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Removes itself from the lifecycle first, then releases the target when the owner is
        // destroyed.
        owner.getLifecycle().removeObserver(this);
        releasable.release();
    }
}
