/*
 * Launches MainActivity with a launcher intent, draws its window into a bitmap and writes it as a
 * PNG under target. Native graphics mode makes the drawing produce real pixels. The qualifiers fix
 * the screen size and density, so each run gives a picture of the same size.
 */
package in.ralmerio.mohit.hindistories;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import in.ralmerio.mohit.hindistories.activities.MainActivity;

/**
 * Starts the app in Robolectric as its launcher would (MainApplication first, then MainActivity)
 * and saves a picture of the first screen: mvn test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // visible() attaches the window and lays it out; without it the decor view would be 0 by 0
        // and createBitmap would throw.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full colour and alpha for the saved picture.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Printing the absolute path shows where the file went regardless of the working
        // directory.
        System.out.println("First screen saved to " + file);
    }
}
