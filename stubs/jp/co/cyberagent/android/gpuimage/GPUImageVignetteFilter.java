// Stand-in for GPUImage's GPUImageVignetteFilter, because GPUImage renders with OpenGL ES, which the host here lacks.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    public GPUImageVignetteFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
    }
}
