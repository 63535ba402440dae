// Stand-in for CameraKit's CameraView, because CameraKit is not served here and a camera is a device the
// host lacks. A plain FrameLayout: start/stop, facing and flash are kept as state, and a capture hands back
// a JPEG picture of what the view itself draws.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    private boolean started;
    private boolean facingFront;
    private int flash;
    private int method;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void toggleFacing() {
        facingFront = !facingFront;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        Bitmap frame = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 400,
                getHeight() > 0 ? getHeight() : 500, Bitmap.Config.ARGB_8888);
        draw(new Canvas(frame));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        callback.callback(new CameraKitImage(jpeg.toByteArray()));
    }
}
