/*
 * Carries the three views of the policy layout, all set once in the constructor, so a screen
 * reaches its toolbar and WebView without looking them up.
 */
package ui;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of activity_privacy_policy: the root, the toolbar and the WebView that shows the
 * policy.
 */
public final class PrivacyPolicyBinding {
    public final ConstraintLayout root;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public PrivacyPolicyBinding(ConstraintLayout root, MaterialToolbar toolbar, WebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
