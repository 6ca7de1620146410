// Stand-in for android.support.wearable.watchface.WatchFaceStyle (Wearable Support Library, not
// served on Maven Central): the style a watch face sends to the watch system.
package android.support.wearable.watchface;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

public class WatchFaceStyle implements Parcelable {
    private final ComponentName component;
    private final boolean acceptsTapEvents;

    public WatchFaceStyle(ComponentName component, boolean acceptsTapEvents) {
        this.component = component;
        this.acceptsTapEvents = acceptsTapEvents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only component and tap flag; the library's style parcels a bundle of every field.
        dest.writeParcelable(component, flags);
        dest.writeInt(acceptsTapEvents ? 1 : 0);
    }

    @Override
    public String toString() {
        return "WatchFaceStyle{" + component + ", acceptsTapEvents=" + acceptsTapEvents + "}";
    }
}
