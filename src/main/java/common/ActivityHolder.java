/*
 * Wraps the picker activity as an Object for the face list's adapter and click listeners.
 */
package common;

/** Hands the picker activity to its face list's adapter and click listeners. */
public final class ActivityHolder {
    public final Object activity;

    public ActivityHolder(Object activity) {
        this.activity = activity;
    }
}
