/*
 * Shows a Camera's live preview on this surface and keeps it running across surface changes. The
 * constructor and startPreview register this view as its own holder callback, and startPreview
 * also swaps in a camera and an autofocus callback and starts the preview at once. surfaceCreated
 * binds the camera to the new surface, and surfaceChanged stops and restarts the preview with the
 * stored callbacks.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview  extends SurfaceView implements SurfaceHolder.Callback
{
    private SurfaceHolder holder;
    private Camera camera;
    private Camera.AutoFocusCallback autoFocusCallback;
    private Camera.PreviewCallback previewCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback preview, Camera.AutoFocusCallback autoFocus)
    {
        super(context);
        this.camera = camera;
        previewCallback = preview;
        autoFocusCallback = autoFocus;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Keeps the preview callback given to the constructor. An IOException from binding the display
     * is printed and skips the remaining steps, while other runtime errors propagate.
     */
    public void startPreview(Camera c, Camera.AutoFocusCallback af)
    {
        this.autoFocusCallback = af;
        this.camera = c;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        try
        {
            // Rotates the preview image 90 degrees clockwise.
            this.camera.setDisplayOrientation(90);
            this.camera.setPreviewDisplay(holder);
            this.camera.setPreviewCallback(previewCallback);
            this.camera.startPreview();
            this.camera.autoFocus(autoFocusCallback);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {
        Log.e("CameraPreview", "surfaceChanged");
        if (this.holder.getSurface() == null)
        {
            return;
        }

        // Stopping fails or does nothing when no preview is running, so errors are ignored and the
        // restart below still runs.
        try
        {
            camera.stopPreview();
        } catch (Exception e)
        {

        }
        // Restart the preview on the current surface
        try
        {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(this.holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e)
        {
            Log.e("CameraPreview", "Error restarting camera preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.e("CameraPreview", "surfaceCreated");
        try
        {
            camera.setPreviewDisplay(holder);
        } catch (IOException e)
        {
        }
    }

    /**
     * Only logs; nothing here stops the preview or releases the camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0)
    {
        Log.e("CameraPreview", "surfaceDestroyed");
    }

}
