/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, under a toolbar with an
 * Up button. onCreate inflates the layout by hand and checks, in order, that the appbar, text
 * view, toolbar and web view exist. It records the id of each view as it checks it, so a missing
 * view ends in a NullPointerException that names that view's resource.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import ui.PrivacyPolicyBinding;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

public final class SpringPrivacyPolicyActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, and holds only the root, the toolbar and the web view.
     */
    public PrivacyPolicyBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View inflate = getLayoutInflater().inflate(R.layout.activity_privacy_policy, null, false);
        // Holds the id of the view being checked, so the error after the chain can report
        // whichever lookup failed.
        int i = R.id.appbar;
        AppBarLayout findChildViewById = ViewBindings.findChildViewById(inflate, R.id.appbar);
        if (findChildViewById != null) {
            i = R.id.textView;
            TextView findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.textView);
            if (findChildViewById2 != null) {
                i = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                if (toolbar != null) {
                    i = R.id.webView;
                    WebView webView = ViewBindings.findChildViewById(inflate, R.id.webView);

                    if (webView != null) {
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        // The app bar and text view are only checked for presence; they are not
                        // kept in the binding.
                        this.binding = new PrivacyPolicyBinding(root, toolbar, webView);
                        setContentView(root);
                        PrivacyPolicyBinding pVar = this.binding;
                        if (pVar != null) {
                            setSupportActionBar((MaterialToolbar) pVar.toolbar);
                            if (getSupportActionBar() != null) {
                                ActionBar supportActionBar = getSupportActionBar();
                                Intrinsics.checkNotNull(supportActionBar);
                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                            }
                            PrivacyPolicyBinding pVar2 = this.binding;
                            if (pVar2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                ((WebView) pVar2.webView).loadUrl("file:///android_asset/PrivacyPolicy.html");
                                return;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; i still holds that view's id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // android.R.id.home (16908332) is the Up button, which goes straight back through the
        // superclass.
        if (menuItem.getItemId() == 16908332) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
