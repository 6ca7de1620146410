/*
 * Holds the path, paints and colors used to paint shadows, all derived from one base color through
 * updateColors. The constructor calls updateColors before it assigns blurPaint. That order works
 * because updateColors touches only fillPaint and the three colors, and field initializers have
 * already created fillPaint. The shadowPaint starts as a copy of the dithered fill blurPaint. The
 * static arrays pair three ring stops and four shadow stops with color arrays of matching length
 * that start zero-filled.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.graphics.ColorHelper;

public final class ShadowPainter {

    public final Path shadowPath = new Path();

    public final Paint clearPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint shadowPaint;
    public final Paint blurPaint;

    public ShadowPainter() {
        updateColors(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);

        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint = new Paint(blurPaint);
    }

    public int primaryColor;
    public int secondaryColor;
    public int tertiaryColor;

    // Derives the three shadow shades from one base color by alpha only.
    public final void updateColors(final int color) {
        // Only the alpha differs between the three shades, and the fill paint takes the strongest
        // of them.
        this.primaryColor = ColorHelper.withAlpha(color, 0x44);
        this.secondaryColor = ColorHelper.withAlpha(color, 0x14);
        this.tertiaryColor = ColorHelper.withAlpha(color, 0);
        this.fillPaint.setColor(primaryColor);
    }

    public static final float[] ringPositions = { 0F, 0.5F, 1.0F };
    public static final int[] ringColors = new int[3];
    public static final float[] shadowPositions = { 0F, 0F, 0.5F, 1.0F };
    public static final int[] shadowColors = new int[4];

}
