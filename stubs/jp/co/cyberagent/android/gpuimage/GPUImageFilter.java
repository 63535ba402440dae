// Stand-in for GPUImage's GPUImageFilter, because GPUImage renders with OpenGL ES, which the host here lacks.
// The base of the filters; it renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
