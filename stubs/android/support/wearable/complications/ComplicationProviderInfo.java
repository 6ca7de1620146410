// Stand-in for android.support.wearable.complications.ComplicationProviderInfo (Wearable Support
// Library, not served on Maven Central): the system's description of a complication provider.
package android.support.wearable.complications;

/**
 * Holds only the provider name; the library's class also carries the app name, icon and
 * complication type, and is Parcelable.
 */
public class ComplicationProviderInfo {
    public final String providerName;

    public ComplicationProviderInfo(String providerName) {
        this.providerName = providerName;
    }
}
