/*
 * Loads an asset file as UTF-8 text and can parse it as one JSON object; both methods throw
 * instead of returning null when the file is missing or the JSON is malformed.
 */
package json;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON file from the app's assets, such as a face's {@code <folder>/spring_data.json}.
 */
public final class JsonReader {
    private JsonReader() {
    }

    public static JSONObject readJson(String assetPath, Context context) throws IOException, JSONException {
        return new JSONObject(readText(assetPath, context));
    }

    /** The asset file's text as it stands (UTF-8). */
    public static String readText(String assetPath, Context context) throws IOException {
        // try-with-resources closes the asset stream even when reading fails; a path that does not
        // exist throws IOException from open.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
