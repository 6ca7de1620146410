/*
 * A single call that frees what a shown ad holds once the ad is no longer shown.
 */
package app.ads;

/** Something a shown ad holds that is given back when the ad goes. */
public interface Releasable {
    void release();
}
