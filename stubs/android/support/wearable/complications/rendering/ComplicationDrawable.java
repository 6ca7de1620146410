// Stand-in for android.support.wearable.complications.rendering.ComplicationDrawable (Wearable
// Support Library, not served on Maven Central): draws a complication as a plain shape, a filled
// circle within its bounds, with the data's short text on it. Inflated from a drawable XML whose
// tag names this class.
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.wearable.complications.ComplicationData;

public class ComplicationDrawable extends android.graphics.drawable.Drawable {
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ComplicationData data;
    private long currentTimeMillis;

    /**
     * Looks come only from these defaults and the setters, and nothing reads XML attributes; the
     * library's drawable takes its colours and sizes from its XML.
     */
    public ComplicationDrawable() {
        shapePaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Ignored here; the library's drawable uses the context to load its resources.
     */
    public void setContext(Context context) {
    }

    public void setComplicationData(ComplicationData data) {
        this.data = data;
        invalidateSelf();
    }

    public void setTextTypefaceActive(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextColorActive(int color) {
        textPaint.setColor(color);
    }

    // This plain drawable shows no title, icon or ranged value and has no ambient look, so the
    // styles for those are taken and not used.
    public void setTitleTypefaceActive(Typeface typeface) {
    }

    public void setTextTypefaceAmbient(Typeface typeface) {
    }

    public void setTitleTypefaceAmbient(Typeface typeface) {
    }

    public void setTitleColorActive(int color) {
    }

    public void setIconColorActive(int color) {
    }

    public void setRangedValuePrimaryColorActive(int color) {
    }

    public void setTextColorAmbient(int color) {
    }

    public void setTitleColorAmbient(int color) {
    }

    public void setIconColorAmbient(int color) {
    }

    public void setRangedValuePrimaryColorAmbient(int color) {
    }

    /** Draws the complication as it stands at {@code currentTimeMillis}. */
    public void draw(Canvas canvas, long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, shapePaint);
        if (data != null && data.isActive(currentTimeMillis) && data.getShortText() != null) {
            CharSequence text = data.getShortText();
            textPaint.setTextSize(radius / 2f);
            float baseline = bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(text, 0, text.length(), bounds.exactCenterX(), baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
