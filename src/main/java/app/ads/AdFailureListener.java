package app.ads;

import app.nativeads.NativeAdCallback;

/**
 * Native-ad failure listener. Both kinds clear isLoading, so a later show or prefetch call can
 * start a new load. The waiting callback receives nothing.
 */
public final class AdFailureListener extends f2.b_2 {
    public final int kind;
    public final boolean skipShow;
    public final Object target;

    @Override
    public final void b(f2.j error) {
        switch (this.kind) {
            case 0:
                if (!this.skipShow) {
                    NativeAdCallback listener = (NativeAdCallback) this.target;
                    listener.getClass();
                }
                AdManager.isLoading.set(false);
                return;
            default:
                if (!this.skipShow) {
                    NativeAdCallback listener = (NativeAdCallback) this.target;
                    listener.getClass();
                }
                AdManager.isLoading.set(false);
                return;
        }
    }

    @Override
    public final void v() {
        switch (this.kind) {
            default:
        }
    }

    private void releaseResources() {
        switch (this.kind) {
            default:
        }
    }

    private void resetState() {
        switch (this.kind) {
            default:
        }
    }

    /**
     * flag becomes skipShow. adInstance is accepted but not stored.
     */
    public AdFailureListener(boolean flag, Object listener, NoOpCallback adInstance, int kind) {
        this.kind = kind;
        this.skipShow = flag;
        this.target = listener;
    }

}
