/*
 * Starts the activity named by the package's launch intent and renders its window into
 * target/start/E_login.png. Native graphics mode makes the drawing produce real pixels.
 */
package bratalio.com.googlomessenger;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import bratalio.com.googlomessenger.Login.E_login;

/** The start: the app's launcher on Robolectric against the server stand-in, its screen kept as a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void theLauncherStartsAndItsScreenIsWritten() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(E_login.class.asSubclass(Activity.class), launch).setup().get();
        // Checks that the manifest's launcher is E_login.
        assertTrue(launch.getComponent().getClassName().equals(E_login.class.getName()));
        // Lets pending work finish before the screen is drawn.
        idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, and createBitmap throws if either
        // dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/E_login.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that compress wrote the image.
        assertTrue(png.length() > 0);
    }
}
