/*
 * Robolectric check that tapping the tutorial's done view finishes the activity.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

@RunWith(RobolectricTestRunner.class)
public class SpringTutorialActivityTest {
    @Test
    public void doneClosesTheTutorial() {
        SpringTutorialActivity activity = Robolectric.setupActivity(SpringTutorialActivity.class);
        // performClick runs the listener at once, so finishing can be checked with no looper idle.
        activity.findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());
    }
}
