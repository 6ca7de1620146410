/*
 * Replaces AssetManager's native listing on SDK 34 and above with one that trims each listed path
 * to its first segment. The base shadow's full listing is reduced in order, keeping each folder
 * name once.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix (registered in robolectric.properties): Robolectric lists the assets of a folder in the
 * APK with every file below it ("rose/spring_bg.webp"), where Android lists the folder's own
 * entries ("rose"). The face lists are built from such listings.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetDirShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) {
            // A path with no listing stays null.
            return null;
        }
        Set<String> entries = new LinkedHashSet<>();
        for (String name : all) {
            // Example: "rose/spring_bg.webp", "rose/spring_myttf.ttf" and "tulip" give "rose" and
            // "tulip"; the LinkedHashSet drops the second "rose" and keeps first-seen order.
            entries.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return entries.toArray(new String[0]);
    }
}
