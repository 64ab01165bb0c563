/*
 * Checks two DisplayUtils helpers under Robolectric. SaveFile writes a bitmap as JPEG to
 * ENGLISH/<folder>/<name> in external storage and returns that absolute path. getStatusBarHeight
 * returns the platform's status bar dimension in pixels.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayUtilsTest {

    @Test
    public void savesJpegAndReturnsItsPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);

        // The third argument is the file name and the fourth is the subfolder.
        String path = DisplayUtils.SaveFile(context, image, "shot.jpg", "photos");

        File expected = new File(Environment.getExternalStorageDirectory(), "ENGLISH/photos/shot.jpg");
        assertEquals(expected.getAbsolutePath(), path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] bytes = Files.readAllBytes(expected.toPath());
        // Decoding the bytes fills options.outMimeType, which reveals the format actually written
        // whatever the file name says. The decoded size shows the image was not scaled.
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }

    @Test
    public void statusBarHeightIsTheSystemDimension() {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier looks up the platform's own dimen by name, so the expected value comes
        // from the framework rather than from a fixed number.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = DisplayUtils.getStatusBarHeight(context);
        assertTrue(height > 0);
        assertEquals(context.getResources().getDimensionPixelSize(id), height);
    }
}
