/*
 * Builds the promo-code dialog from its layout and wires two actions. Submit passes the code field
 * and this dialog to WatchOptionClickListener. Any edit of the code hides the error line and
 * enables Submit again, which undoes what a rejected code leaves. The constructor only builds the
 * dialog, and nothing here shows it.
 */
package com.google.android.gms.internal.ads;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.watchface.WatchOptionClickListener;
import common.PromoViews;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/**
 * The app's promo-code dialog (opened from the subscribe screen; the name is the one its callers
 * use). Submit hands the typed code to WatchOptionClickListener, which checks it: m is the
 * context, n the subscribe screen's callback, o the dialog, p its error and submit views. A wrong
 * code shows the error and disables Submit until the code is edited.
 */
public final class id {
    public final Context m;
    public final Object n;
    public final Dialog o;
    public final PromoViews p;

    public id(Context context, Object screenCallback) {
        m = context;
        n = screenCallback;
        o = new Dialog(context);
        o.setContentView(R.layout.dialog_promo_code);
        // These lookups search the dialog's content, so setContentView must come first or they
        // return null.
        EditText code = o.findViewById(R.id.promoCode);
        TextView submit = o.findViewById(R.id.promoSubmit);
        // p is set before the listeners below are attached, so both of them find it filled.
        p = new PromoViews(o.findViewById(R.id.promoError), submit);
        submit.setOnClickListener(new WatchOptionClickListener(code, 1, this));
        code.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                // This runs after every change, deletions included, so any edit clears a previous
                // rejection.
                p.errorView.setVisibility(View.GONE);
                submit.setEnabled(true);
            }
        });
    }
}
