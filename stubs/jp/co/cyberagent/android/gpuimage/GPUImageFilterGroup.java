// Stand-in for GPUImage's GPUImageFilterGroup, because GPUImage renders with OpenGL ES, which the host here lacks.
// Keeps the filters it is given, in order.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }
}
