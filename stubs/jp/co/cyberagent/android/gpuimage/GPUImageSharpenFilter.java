// Stand-in for GPUImage's GPUImageSharpenFilter, because GPUImage renders with OpenGL ES, which the host here lacks.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
}
