/*
 * Pins the numeric values of resource ids that the app's code refers to by number, so a resource
 * change that renumbers them fails here first.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code uses some resource ids as numbers: they must keep those values. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void numericIdsKeepTheirValues() {
        // Generated ids can move when resources are added or removed; each value here has to match
        // the number written in the code.
        assertEquals(2131558431, R.layout.activity_subscribe);
        assertEquals(2131230922, R.drawable.background_night_mode);
        assertEquals(2131296271, R.font.spring_myttf);
        assertEquals(2131362468, R.id.infoClose);
        assertEquals(2131951816, R.string.native_ad_unit_id);
        assertEquals(2132017447, R.style.InfoDialog);
        assertEquals(2131099733, R.color.spring_dialog_text);
    }
}
