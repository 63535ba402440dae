// Stand-in for GPUImage's GPUImageSaturationFilter, because GPUImage renders with OpenGL ES, which the host here lacks.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    public GPUImageSaturationFilter(float saturation) {
    }
}
