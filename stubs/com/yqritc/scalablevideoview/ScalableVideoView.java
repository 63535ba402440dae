// Stand-in for ScalableVideoView, because that library is not served here. A TextureView that plays a
// raw resource through a MediaPlayer, drawn on the view's surface once it is available.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here attrs only reach TextureView: unlike the library's view, no scale type is read and no
     * transform is ever set, so the video is never cropped or fitted by this stub.
     */
    public ScalableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setRawData(int rawId) throws IOException {
        mediaPlayer.setDataSource(getContext(),
                Uri.parse("android.resource://" + getContext().getPackageName() + "/" + rawId));
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void prepare(MediaPlayer.OnPreparedListener listener) throws IOException {
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.prepare();
    }

    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mediaPlayer.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
