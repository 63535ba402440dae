// Stand-in for GPUImage's GPUImageToneCurveFilter, because GPUImage renders with OpenGL ES, which the host
// here lacks. Reads the curve file's bytes and keeps them; nothing is rendered.
package jp.co.cyberagent.android.gpuimage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    private byte[] curveFile;

    public void setFromCurveFileInputStream(InputStream input) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            input.close();
            curveFile = bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
