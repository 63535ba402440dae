/*
 * Retrofit request body that streams the content behind an Android Uri. When `type` equals
 * "picture" (case ignored), the image is loaded through Glide at original size and scaled down by
 * ImageHelper. It is then JPEG-compressed at quality 85 twice: once to count the bytes and once to
 * write them, posting progress to the optional listener through ThreadUtils. Any other type is
 * copied raw from the content resolver in 1024-byte chunks, with no progress reports. The length
 * is reported as unknown, and equality depends only on the Uri.
 */
package com.lorlalin.webservices.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lorlalin.core.Help;
import com.lorlalin.utils.ImageHelper;
import com.lorlalin.utils.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import retrofit.mime.TypedOutput;

public class TypedUri implements TypedOutput {

    /**
     * Shared by the counting pass and the writing pass, and reset to 0 before each.
     */
    private int imageByteCount = 0;
    /**
     * Held in a field so the finally block can close it; only the non-image path sets it.
     */
    private InputStream inputStream;
    public final String type;
    private final Uri uri;
    private final ProgressListener listener;

    public TypedUri(String type,  Uri uri, ProgressListener listener) {
        this.type = type;
        // A null uri fails here at construction rather than later in `writeTo`.
        if (uri == null) throw new NullPointerException("bytes");
        this.uri = uri;
        this.listener = listener;
    }

    public TypedUri(String type,  Uri uri) {
        this(type, uri, null);
    }

    /**
     * Called by `fileName`, `mimeType` and `writeTo`, so a null `type` throws NullPointerException
     * in each of them.
     */
    private boolean isImage() {
        return type.equalsIgnoreCase("picture");
    }

    @Override
    public String fileName() {
        // The elapsed-time suffix makes the name change from one call to the next.
        if (isImage())
            return "picture" + SystemClock.elapsedRealtime() + ".jpeg";
        return "video" + SystemClock.elapsedRealtime();
    }

    @Override
    public String mimeType() {
        if (isImage())
            return "image/jpeg";
        return "video/*";
    }

    @Override
    public long length() {
        // -1 marks the length as unknown, since the image size is known only after compression.
        return -1;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        try {
            if (!isImage()) {
                inputStream = Help.context().getContentResolver().openInputStream(uri);
                int read;
                final byte[] bytes = new byte[1024];
                while ((read = inputStream.read(bytes)) != -1) {
                    out.write(bytes, 0, read);
                }
                return;
            }
            // `get()` blocks the calling thread until Glide finishes; its InterruptedException and
            // ExecutionException are mapped to IOExceptions below.
            Bitmap bitmap = Glide.with(Help.context())
                    .asBitmap()
                        .load(uri)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            bitmap = ImageHelper.scaleBitmapDown(bitmap, ImageHelper.MAX_IMAGE_SIZE, false);

            // First pass only counts the compressed size so progress can be reported
            imageByteCount = 0;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, new OutputStream() {
                @Override
                public void write(int oneByte) throws IOException {
                    imageByteCount++;
                }
            });

            // The byte count from the first pass is the denominator for every progress report.
            final int total = imageByteCount;

            imageByteCount = 0;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, new OutputStream() {
                @Override
                public void write(int oneByte) throws IOException {
                    // Reports at counts 0, 1000, 2000, and so on. For a total of 4500, progress is
                    // posted at 0 through 4000, and the call after the loop posts 4500.
                    if (imageByteCount % 1000 == 0 ) {
                        notifyProgressMainThread(imageByteCount, total);
                    }
                    out.write(oneByte);
                    imageByteCount++;
                }
            });

            // Posts the final count so the listener sees 100 percent.
            notifyProgressMainThread(imageByteCount, total);

        } catch (InterruptedException e) {
            // Restores the interrupt flag and throws an IOException subtype, because `writeTo` may
            // only throw IOException.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(e.getMessage());
        } catch (ExecutionException e) {
            throw new IOException(e);
        } finally {
            // On the image path this field stays null, so nothing is closed there.
            if ( inputStream != null) inputStream.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TypedUri typedUri = (TypedUri) o;

        // Type and listener are ignored, so two bodies with the same uri are equal and hash alike.
        if (!uri.equals(typedUri.uri)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return "TypedUri[" //
                + "length=" + length() //
                + ']';
    }

    /**
     * Without a listener, nothing is posted.
     */
    private void notifyProgressMainThread(final int progress, final int total) {
        if (listener != null)
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Float division: progress 1000 of total 4500 gives (int) 22.2 = 22, and 0 of
                    // 0 gives NaN, which the cast turns into 0.
                    int progressPercentage = (int) (progress / ((float) total) * 100);
                    listener.onProgress(progressPercentage, progress, total);
                }
            });
    }

    public interface ProgressListener {
        void onProgress(int progressPercentage, int bytesWritten, int totalSize);
    }
}
