/*
 * A Glide transformation that runs each bitmap through GPUImage with a GPUCustomFilter built from
 * a raw curve resource and returns the filtered copy. Glide's view of its identity depends only on
 * that resource id. updateDiskCacheKey, equals and hashCode all combine ID with rawCurve, so
 * instances with the same curve share cache entries and different curves do not.
 */
package com.lorlalin.ui.media.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Glide transformation applying the GPUCustomFilter of a tone curve
 */
public class CustomFilterTransformation extends BitmapTransformation {

    private static final String ID = "com.lorlalin.ui.media.transformation.CustomFilterTransformation";

    private final Context context;
    private final int rawCurve;

    public CustomFilterTransformation(Context context, @RawRes int rawCurve) {
        // Only the application context is kept, so an Activity passed in is not retained by this
        // object.
        this.context = context.getApplicationContext();
        this.rawCurve = rawCurve;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new GPUImage and a new filter are built on every call.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(new GPUCustomFilter(context, rawCurve));
        return gpuImage.getBitmapWithFilterApplied();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Hashes the UTF-8 bytes of ID followed by the decimal resource id. Changing ID makes keys
        // already on disk stop matching.
        messageDigest.update((ID + rawCurve).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomFilterTransformation && ((CustomFilterTransformation) o).rawCurve == rawCurve;
    }

    @Override
    public int hashCode() {
        return (ID + rawCurve).hashCode();
    }
}
