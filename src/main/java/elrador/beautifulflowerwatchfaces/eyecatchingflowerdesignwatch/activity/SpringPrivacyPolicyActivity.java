package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import ui.PrivacyPolicyBinding;

import supportbar.SupportBar;

import checks.Preconditions;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.d_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import compat.CompatActivity;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

/**
 * Shows the bundled PrivacyPolicy.html in a WebView.
 */
public final class SpringPrivacyPolicyActivity extends CompatActivity {
    public PrivacyPolicyBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Manual view binding. Children are checked in order, and i tracks the id being checked,
        // so the exception names the first one missing. For example, a missing toolbar reports the
        // toolbar's resource name. appbar and textView are required even though only toolbar and
        // webView are kept.
        View inflate = getLayoutInflater().inflate(R.layout.activity_privacy_policy, null, false);
        int i = R.id.appbar;
        AppBarLayout findChildViewById = (AppBarLayout) d_2.i(inflate, R.id.appbar);
        if (findChildViewById != null) {
            i = R.id.textView;
            TextView findChildViewById2 = (TextView) d_2.i(inflate, R.id.textView);
            if (findChildViewById2 != null) {
                i = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) d_2.i(inflate, R.id.toolbar);
                if (toolbar != null) {
                    i = R.id.webView;
                    WebView webView = (WebView) d_2.i(inflate, R.id.webView);

                    if (webView != null) {
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        this.binding = new PrivacyPolicyBinding(root, toolbar, webView);
                        setContentView(root);
                        PrivacyPolicyBinding pVar = this.binding;
                        if (pVar != null) {
                            setSupportToolbar((MaterialToolbar) pVar.toolbar);
                            if (getSupportBar() != null) {
                                SupportBar supportActionBar = getSupportBar();
                                Preconditions.checkNotNull(supportActionBar);
                                supportActionBar.showHomeAsUp();
                            }
                            PrivacyPolicyBinding pVar2 = this.binding;
                            if (pVar2 == null) {
                                Preconditions.throwUninitialized("binding");
                                throw null;
                            } else {
                                ((WebView) pVar2.webView).loadUrl("file:///android_asset/PrivacyPolicy.html");
                                return;
                            }
                        } else {
                            Preconditions.throwUninitialized("binding");
                            throw null;
                        }

                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Preconditions.checkNotNullParameter(menuItem, "item");
        // Unlike the complication screen, this goes straight to super.onBackPressed with no
        // confirmation.
        if (menuItem.getItemId() == 16908332) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
