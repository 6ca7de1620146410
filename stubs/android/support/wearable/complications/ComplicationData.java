// Stand-in for android.support.wearable.complications.ComplicationData (Wearable Support
// Library, not served on Maven Central): the data a complication provider sends to a watch face,
// with the members the app's engine and the drawable read.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ComplicationData implements Parcelable {
    /** The complication type (1 not configured, 2 empty, 3 short text, 9 no permission, ...). */
    public final int mType;
    private final CharSequence shortText;
    private final PendingIntent tapAction;

    public ComplicationData(int type, CharSequence shortText, PendingIntent tapAction) {
        this.mType = type;
        this.shortText = shortText;
        this.tapAction = tapAction;
    }

    /**
     * Gives the plain text; the library's getShortText returns a ComplicationText, which is
     * resolved against a time.
     */
    public CharSequence getShortText() {
        return shortText;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    /** This data carries no time window, so it is shown at any time. */
    public boolean isActive(long currentTimeMillis) {
        // The library's data instead checks its start and end times.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        TextUtils.writeToParcel(shortText, dest, flags);
        dest.writeParcelable(tapAction, flags);
    }

    public static final Creator<ComplicationData> CREATOR = new Creator<ComplicationData>() {
        @Override
        public ComplicationData createFromParcel(Parcel in) {
            return new ComplicationData(in.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in),
                    in.readParcelable(PendingIntent.class.getClassLoader()));
        }

        @Override
        public ComplicationData[] newArray(int size) {
            return new ComplicationData[size];
        }
    };
}
