/*
 * Releasable whose release does nothing, paired with each queued native ad.
 */
package app.ads;

public final class NoOpCallback implements Releasable {
    @Override
    public final void release() {}
}
