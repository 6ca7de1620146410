/*
 * Pairs the promo dialog's error line and submit button, so the dialog can hide the error and
 * re-enable Submit together.
 */
package common;

import android.widget.TextView;

/** The promo-code dialog's error line and submit button. */
public final class PromoViews {
    public final TextView errorView;
    public final TextView submitView;

    public PromoViews(TextView errorView, TextView submitView) {
        this.errorView = errorView;
        this.submitView = submitView;
    }
}
