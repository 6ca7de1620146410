/*
 * Lets tests play a GIF through android.graphics.Movie. decodeStream reads every frame into a
 * Bitmap and records when each frame ends; setTime stores a playback time and draw picks the frame
 * showing at that time. width, height and duration come from these lists, so they only mean
 * something after decodeStream has filled them.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix (registered in robolectric.properties): Robolectric has no native GIF decoder behind
 * android.graphics.Movie (decodeStream gives null). This one decodes the GIF with the JDK's reader,
 * frame by frame (whole frames, as the app's progress_update.gif has), and draws the frame of the
 * time set.
 */
@Implements(Movie.class)
public class MovieShadow {
    /**
     * Decoded frames in file order; ends holds the matching end times.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    /**
     * Cumulative end time in ms of each frame: frame i ends at the sum of the delays of frames 0
     * to i.
     */
    private final List<Integer> ends = new ArrayList<>();
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        // Takes the first GIF reader ImageIO knows; the JDK ships one.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(in));
        // Built through Movie's long constructor so that Robolectric attaches a MovieShadow, which
        // is then filled.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        MovieShadow shadow = Shadow.extract(movie);
        // getNumImages(true) scans the whole stream, so the count is known when the loop starts.
        for (int i = 0; i < reader.getNumImages(true); i++) {
            BufferedImage image = reader.read(i);
            int w = image.getWidth();
            int h = image.getHeight();
            // getRGB returns ARGB ints row by row with stride w, the layout createBitmap takes.
            shadow.frames.add(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
            IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            String delay = ((IIOMetadataNode) meta.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime");
            // The GIF delay is in hundredths of a second, hence the factor 10; duration() here
            // still returns the previous frame's end. Example: delays 5, 5 and 10 give ends 50,
            // 100 and 200.
            shadow.ends.add(shadow.duration() + 10 * Integer.parseInt(delay));
        }
        return movie;
    }

    @Implementation
    protected int width() {
        // Size of the first frame, so the movie needs at least one decoded frame.
        return frames.get(0).getWidth();
    }

    @Implementation
    protected int height() {
        return frames.get(0).getHeight();
    }

    @Implementation
    protected int duration() {
        return ends.isEmpty() ? 0 : ends.get(ends.size() - 1);
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int i = 0;
        // Stops at the first frame whose end is still after the time and never passes the last
        // frame. With ends 50, 100 and 200: time 0 draws frame 0, time 120 draws frame 2, and time
        // 250 draws frame 2 as well.
        while (i < ends.size() - 1 && time >= ends.get(i)) {
            i++;
        }
        canvas.drawBitmap(frames.get(i), x, y, null);
    }
}
