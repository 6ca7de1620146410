/*
 * Carries an activity, typed as Object, and a kind number to the listeners that receive it; the
 * holder does no casting or checking.
 */
package callbacks;

/** Hands an activity to the listeners of its list or dialog (see-all faces, promo code). */
public final class ActivityCallback {
    public final Object activity;
    public final int kind;

    public ActivityCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
