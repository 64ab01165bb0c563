/*
 * Shows a live camera preview on a SurfaceView. The view registers itself as its own holder
 * callback and starts the preview once the surface exists. It restarts the preview through
 * refreshCamera whenever the surface changes. refreshCamera can also swap in another Camera: it
 * stops the current camera's preview, then attaches the new one to the same holder. The public
 * camera field is shared by all these paths.
 */
package app.common;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Returns early until the surface exists, because setPreviewDisplay needs a live surface to
     * draw into.
     */
    public void refreshCamera(Camera camera) {
        if (this.holder.getSurface() == null) return;
        try {
            // The old camera is stopped before the field is replaced. A null camera here throws
            // NullPointerException, which the catch also absorbs.
            this.camera.stopPreview();
        } catch (Exception e) {
            // preview may not have been running
        }
        setCamera(camera);
        try {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (Exception e) {
            Log.d("CameraViewError", AppUtils.builder("Error starting camera preview: ").append(e.getMessage()).toString());
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera(this.camera);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (this.camera == null) return;
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();
        } catch (IOException e) {
            Log.d("CameraViewError", AppUtils.builder("Error setting camera preview: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Leaves the camera untouched, so stopping and releasing it is up to the code that opened it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}
}
