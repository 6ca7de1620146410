/*
 * Walks the app from the splash to its next screen and then the watch face, printing texts and
 * saving PNGs. The intents the splash starts are read from its shadow, and each target activity is
 * built by class name from its intent, so whatever screens the splash picks are followed. The fake
 * clock is advanced by hand for the countdown.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;

/**
 * The start (README): runs the program under Robolectric, doing only the host's part. It launches
 * the splash, answers its update request as the update helper does, lets the 5 s countdown run,
 * follows the splash to the next screen, then starts the watch face and draws one frame. It prints
 * what each screen shows and saves a PNG of each under target/start/.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        // Relative to the working directory, which is the project root when Maven runs the test.
        File out = new File("target/start");
        out.mkdirs();

        SpringSplashActivity splash = Robolectric.buildActivity(SpringSplashActivity.class).setup().get();
        // The first activity the splash started is the update request.
        Intent update = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash: started " + update.getComponent().getClassName());
        Activity updater = Robolectric.buildActivity(classOf(update), update).setup().get();
        // Hands the updater's result code and data back to the splash as its activity result.
        shadowOf(splash).receiveResult(update, shadowOf(updater).getResultCode(), shadowOf(updater).getResultIntent());
        // Moves Robolectric's clock 5 s ahead and runs every task due by then, so the countdown
        // finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // The splash's next started intent, after the update intent taken above.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash: after 5 s opened " + next.getComponent().getClassName()
                + " FROM=" + next.getStringExtra("FROM"));
        // visible() attaches the window, so the views get a size and the PNG shows them.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView(), new File(out, "screen.png"));

        SpringWatchFace.Engine engine = WatchFaceRunner.start();
        WatchFaceRunner.savePng(engine, new File(out, "watch-face.png"));
        System.out.println("Watch face: engine " + engine.getClass().getName() + " drew one "
                + engine.getWidth() + "x" + engine.getHeight() + " frame -> target/start/watch-face.png");
        // Ends the engine once its frame is saved.
        engine.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the activity class the intent names; a missing class becomes an
            // IllegalStateException that fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the texts a screen shows and saves it as a PNG. */
    private static void show(String name, View root, File png) throws IOException {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(name + " shows: " + texts);
        // createBitmap rejects a zero size, so a view with no size still gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println(name + " -> " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A GONE or INVISIBLE view and its whole subtree add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth first in child index order, so the texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
