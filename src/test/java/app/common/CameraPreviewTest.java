/*
 * Drives CameraPreview against Robolectric's shadow cameras. surfaceCreated starts the preview on
 * the view's own holder. refreshCamera swaps in a new camera only once that holder reports a
 * surface, and it stops the old preview first.
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    @Test
    public void previewRunsOnItsSurfaceAndMovesToANewCamera() {
        Camera back = Camera.open();
        CameraPreview preview = new CameraPreview(RuntimeEnvironment.getApplication(), back);

        // Calls the holder callback by hand, as the view system would once the surface exists.
        preview.surfaceCreated(preview.holder);
        assertTrue(shadowOf(back).isPreviewing());
        assertSame(preview.holder, shadowOf(back).getPreviewDisplay());

        // Robolectric's holder has no surface yet: the camera is not swapped.
        Camera front = Camera.open(1);
        preview.refreshCamera(front);
        assertSame(back, preview.camera);
        assertFalse(shadowOf(front).isPreviewing());

        // Once the holder has a surface, the old preview stops and the new camera's starts on it.
        Surface surface = new Surface(new SurfaceTexture(0));
        // The proxy answers every SurfaceHolder method with the one Surface, so getSurface is no
        // longer null.
        preview.holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> surface);
        preview.refreshCamera(front);
        assertFalse(shadowOf(back).isPreviewing());
        assertTrue(shadowOf(front).isPreviewing());
        assertSame(preview.holder, shadowOf(front).getPreviewDisplay());
        // The field now holds the new camera, so later calls act on it.
        assertSame(front, preview.camera);
    }
}
