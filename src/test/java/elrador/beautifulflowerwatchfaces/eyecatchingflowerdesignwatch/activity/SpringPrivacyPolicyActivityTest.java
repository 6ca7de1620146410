/*
 * Checks that the privacy policy screen loads its page from the app's assets, and that the page
 * file really exists and holds text. It also checks that the toolbar's up button closes the
 * screen.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringPrivacyPolicyActivityTest {
    @Test
    public void showsTheAssetPageAndUpGoesBack() throws Exception {
        SpringPrivacyPolicyActivity activity = Robolectric.setupActivity(SpringPrivacyPolicyActivity.class);
        String url = shadowOf(activity.binding.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/PrivacyPolicy.html", url);
        // The file name after the last slash, `PrivacyPolicy.html`, is opened straight from the
        // assets. This proves the loaded URL points at a real asset.
        try (InputStream page = activity.getAssets().open(url.substring(url.lastIndexOf('/') + 1))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("settings"));
        }
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up finishes the activity instead of going to another screen.
        assertTrue(activity.isFinishing());
    }
}
