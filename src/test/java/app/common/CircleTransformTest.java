/*
 * Checks that CircleTransform crops a wide bitmap to its centred square and clears every pixel
 * outside the inscribed circle.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTransformTest {

    @Test
    public void cropsTheCentreSquareToACircle() {
        // 30 x 20: a red 5-pixel band each side of a green 20 x 20 centre.
        Bitmap source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 5; x < 25; x++)
            for (int y = 0; y < 20; y++)
                source.setPixel(x, y, Color.GREEN);

        Bitmap circle = new CircleTransform().transform(source);

        // The side is the shorter edge, min(30, 20) = 20. Cropping (30 - 20) / 2 = 5 columns from
        // each side leaves only the green band.
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        assertEquals(Color.GREEN, circle.getPixel(10, 10));
        // (10, 1) lies about 9 pixels above the centre, inside the 10-pixel radius, while the
        // corners lie about 13 to 14 pixels away and are cleared.
        assertEquals(Color.GREEN, circle.getPixel(10, 1));
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, circle.getPixel(19, 19));
    }
}
