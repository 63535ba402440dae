// Stand-in for GPUImage's GPUImageScreenBlendFilter, because GPUImage renders with OpenGL ES, which the host here lacks.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageScreenBlendFilter extends GPUImageFilter {
}
