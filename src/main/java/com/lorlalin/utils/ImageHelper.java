/*
 * Static helpers that move images between content URIs, files and bitmaps on Android. Reading
 * paths copy a URI into a temporary file, or decode it, correct its orientation through
 * rotationForImage and shrink it with scaleBitmapDown; originalSize reads only the header and
 * swaps sides for quarter turns. Writing paths compress bitmaps either as full-quality JPEGs in a
 * shared Pictures subfolder, optionally announced to the media scanner, or as PNGs under the cache
 * images folder exposed through a FileProvider URI. The only shared state is the instance that
 * init sets and get returns.
 */
package com.lorlalin.utils;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.lorlalin.core.Help;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageHelper {

    /**
     * Stays null until init runs; get does not create it, so init has to be called first.
     */
    private static ImageHelper instance;

    public static void init() {
        instance = new ImageHelper();
    }

    public static ImageHelper get() {
        return instance;
    }

    /**
     * Longest-side target in pixels that loadPrescaled passes to scaleBitmapDown.
     */
    public final static int MAX_IMAGE_SIZE = 1440;

    public final static int MAX_IMAGE_WIDTH = 1080;

    public final static int MAX_IMAGE_HEIGHT = 1920;

    /**
     * Copies the URI's bytes into a new temporary .jpeg file and returns it, whatever the real
     * content type is. The prefix comes from the last path segment with colons replaced and
     * everything from the first dot cut off: "image:42.jpg" becomes "image-42", giving
     * "new-fileimage-42" plus random digits plus ".jpeg". Read and write failures propagate as
     * IOException, while failures when closing either stream are only printed.
     */
    public static File saveFileFromUri(Uri uri) throws IOException {
        InputStream inputStream = null;
        FileOutputStream output = null;
        try {
            String fileName = uri.getLastPathSegment().replace(":", "-");
            if(fileName.contains(".")){
                fileName = fileName.substring(0, fileName.indexOf("."));
            }
            File file = File.createTempFile("new-file"+ fileName,".jpeg");
            output = new FileOutputStream(file);

            inputStream = Help.context().getContentResolver().openInputStream(uri);

            // Copies in chunks of at most 1024 bytes until read signals the end of the stream with
            // -1.
            byte[] buffer = new byte[1024]; // adjust buffer size to your needs
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            return file;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the target path only and does not create the file. Without a name it uses "Photo_"
     * plus a yyyyMMdd_HHmmss timestamp formatted in the US locale, so the digits stay ASCII.
     */
    @NonNull
    public
    static File getPictureFile(Context context, String fileName) {
        String imageFileName;
        if (fileName == null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            imageFileName = "Photo_" + timeStamp;
        } else {
            imageFileName = fileName;
        }
        // getStorageDir tries to create the folder when it is missing, so the parent normally
        // exists.
        return new File(getStorageDir(context), imageFileName + ".jpeg");
    }

    public static File saveFile(Context context, Bitmap bitmap) throws IOException {
        return saveFile(context, null, bitmap);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the path from getPictureFile, replacing any
     * file already there. A null fileName yields a timestamped name, which the two-argument
     * overload relies on. Close errors are printed, not rethrown.
     */
    public static File saveFile(Context context, String fileName, Bitmap bitmap) throws IOException {
        FileOutputStream fos = null;
        try {
            // Write image to that file
            File file = getPictureFile(context, fileName);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            return file;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the whole image and closes the stream, then scales the longest side to
     * MAX_IMAGE_SIZE and applies the stored rotation last, so the rotation matrix only works on
     * the smaller bitmap. Example: a 4000x3000 photo with orientation 90 is scaled to 1440x1080
     * and then rotated to 1080x1440.
     */
    public static Bitmap loadPrescaled(Uri uri, ContentResolver cr) throws Exception {
        Bitmap b;
        InputStream in = null;
        try {
            in = cr.openInputStream(uri);
            b = BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }

        // An identity matrix leaves the bitmap unrotated when rotationForImage reports 0.
        Matrix matrix = new Matrix();
        float rotation = rotationForImage(cr, uri);
        if (rotation != 0f) {
            matrix.preRotate(rotation);
        }

        try {
            Bitmap newBitmap = scaleBitmapDown(b, MAX_IMAGE_SIZE, false);
            newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
            return newBitmap;
        }
        finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Returns the displayed width and height without decoding pixels, or null when the URI cannot
     * be opened. Any rotation other than 0 or 180 swaps the sides, so a 4000x3000 image at 90
     * degrees yields (3000, 4000).
     */
    public static PointF originalSize(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        InputStream in;
        try {
            in = resolver.openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        BitmapFactory.Options dbo = new BitmapFactory.Options();
        // Only the header is parsed; decodeStream returns no bitmap and just fills outWidth and
        // outHeight.
        dbo.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, dbo);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        float rotation = rotationForImage(resolver, uri);
        if (rotation == 0f || rotation == 180f) {
            return new PointF(dbo.outWidth, dbo.outHeight);
        } else {
            return new PointF(dbo.outHeight, dbo.outWidth);
        }
    }

    /**
     * Sets the longer side to maxDimension and scales the other by the same ratio, truncating
     * toward zero; square inputs become maxDimension on both sides. Smaller images are enlarged
     * the same way. Example with 1440: 4000x3000 becomes 1440 by (int)(1440*3000/4000) = 1080.
     * With square set, the result is then center-cropped to the shorter side, here 1080x1080.
     */
    public static Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension, boolean square) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        if (originalHeight > originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        }
        // Filtering is off, so scaling uses nearest-neighbour sampling.
        Bitmap output = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
        if (square) {
            int bit = Math.min(resizedWidth, resizedHeight);
            return ThumbnailUtils.extractThumbnail(output, bit, bit);
        }

        return output;
    }

    /**
     * Returns the lorlalin folder inside the shared Pictures directory and tries to create it when
     * it is absent. A failed mkdirs is only logged, so callers can get a folder that does not
     * exist and then fail when they open a file in it.
     */
    public static File getStorageDir(Context context) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lorlalin");

        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(ImageHelper.class.getSimpleName(), "Directory not created");
            }
        }
        return storageDir;
    }


    /**
     * Maps only the three pure rotation codes to degrees; normal, mirrored and any other codes
     * give 0.
     */
    private static float exifOrientationToDegrees(int exifOrientation) {
        float rotationAngle = 0;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationAngle = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationAngle = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationAngle = 270;
        }

        return rotationAngle;
    }

    /**
     * Returns the clockwise degrees the image should be turned. Content URIs read the MediaStore
     * orientation column from the first row, and file URIs read the EXIF tag from the path. Other
     * schemes, an empty cursor or an EXIF read error give 0.
     */
    public static float rotationForImage(ContentResolver resolver, Uri uri) {
        if (uri.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = resolver.query(uri, projection, null, null, null);
            try {
                if (c.moveToFirst()) {
                    return c.getInt(0);
                }
            } finally {
                c.close();
            }
        } else if (uri.getScheme().equals("file")) {
            try {
                ExifInterface exif = new ExifInterface(uri.getPath());
                return exifOrientationToDegrees(
                        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            } catch(IOException e) {
                Log.e("EXIF", "Error checking exif", e);
            }
        }

        return 0f;
    }

    /**
     * Loads the MediaStore mini thumbnail for a video. The numeric id is the last path segment
     * after everything up to its last colon is removed, so "video:123" and "123" both give 123. A
     * non-numeric segment throws NumberFormatException.
     */
    public static Bitmap getVideoThumbnail(Uri videoUri) {
        long id = Long.parseLong(videoUri.getLastPathSegment().replaceAll(".*:", ""));
        final ContentResolver resolver = Help.context().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 asks for the thumbnail without subsampling.
        options.inSampleSize = 1;
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, options);
    }

    /**
     * Runs a circular reveal that grows from radius 0 to the view's larger side. It does nothing
     * below API 21, where the circular reveal API does not exist.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void reveal(View myView) {
        if(Build.VERSION.SDK_INT<21)return;
        // get the center for the clipping circle
        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;

        // get the final radius for the clipping circle
        int finalRadius = Math.max(myView.getWidth(), myView.getHeight());

        Animator anim =
                ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);

        // The view is made visible before the animation starts so that the growing circle is
        // drawn.
        myView.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Saves a timestamped JPEG through saveFile, then broadcasts a media-scan request for its file
     * URI so gallery apps can index it.
     */
    public static void saveFileToGallery(Context context, Bitmap bitmap) throws IOException {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = saveFile(context, bitmap);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static Uri saveFileToGalleryGetUri(Context context, Bitmap bitmap) throws IOException {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = saveFile(context, bitmap);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        return contentUri;
    }

    /**
     * Treats the URI's path as a filesystem path, so only file URIs name a real file; a path that
     * does not exist is left alone.
     */
    public static void deleteFile(Uri uri){
        File fileOld = new File(uri.getPath());
        if(fileOld != null && fileOld.exists()){
            fileOld.delete();
        }
    }

    /**
     * Writes the bitmap as a PNG to cache/images/<creationId>.png and returns a content URI for it
     * from the FileProvider with authority com.lorlalin.fileprovider. That provider's paths must
     * cover the cache images folder, or getUriForFile throws IllegalArgumentException. Returns
     * null when writing fails.
     */
    public static Uri initialiseBitmapUri(Bitmap bm, Context context, String creationId){
        // Installing a default VM policy replaces the process-wide StrictMode VM policy for the
        // rest of the run.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        try {
            File file = new File(context.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file + "/" + creationId + ".png");
            bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            File imagePath = new File(context.getCacheDir(), "images");
            File newFile = new File(imagePath, creationId +".png");
            return FileProvider.getUriForFile(context, "com.lorlalin.fileprovider", newFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the FileProvider URI for the fixed lokuscreation.png that initialiseBitmapUriAsync
     * writes, without checking whether the file exists yet.
     */
    public static Uri getCreationUri(Context context){
        File imagePath = new File(context.getCacheDir(), "images");
        File newFile = new File(imagePath, "lokuscreation.png");
        return FileProvider.getUriForFile(context, "com.lorlalin.fileprovider", newFile);
    }

    /**
     * Writes the bitmap to cache/images/lokuscreation.png on a new thread and returns at once,
     * with no completion signal. A URI from getCreationUri can therefore point to a file that is
     * still missing or only partly written, and overlapping calls write the same file. Errors are
     * only printed.
     */
    public static void initialiseBitmapUriAsync(final Bitmap bm, final Context context, final String creationId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                FileOutputStream outputStream = null;
                try {
                    File file = new File(context.getCacheDir(), "images");
                    file.mkdirs();
                    File creation = new File(file, "lokuscreation.png");
                    // Deleting first and then opening with append set to false both make the new
                    // PNG replace the old one.
                    if(creation.exists()) {
                        creation.delete();
                    }

                    outputStream = new FileOutputStream(file+ "/lokuscreation.png", false);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            // ignored
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * Returns Profile_Images/LORLALIN-creation.png inside a YourAppFolder folder under the
     * external storage root, creating the directories but not the file.
     */
    private File createImageFile() throws IOException {
        File folder=new File(Environment.getExternalStorageDirectory()+"/YourAppFolder");
        File subFolder2=new File(folder+"/Profile_Images");
        if(!subFolder2.exists()) {
            subFolder2.mkdirs();
        }
        return new File(subFolder2, "LORLALIN-creation.png");
    }

}
