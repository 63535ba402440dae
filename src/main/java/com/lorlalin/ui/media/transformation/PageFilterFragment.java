/*
 * Shows one page of a filter preview pager: the shared image from Singleton, drawn either
 * unfiltered or through the filter chosen by the page's position. newInstance stores the position
 * in the arguments, onViewCreated reads it back, tags the root view with it, which
 * BasePageTransformer reads as the page index, and loads the image through Glide with the matching
 * transformation from ImageFiltersHelper. Position 8 also lays a screen-blended gradient over the
 * filtered bitmap.
 */
package com.lorlalin.ui.media.transformation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlalin.R;
import com.lorlalin.ui.media.Singleton;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class PageFilterFragment extends Fragment {

    /**
     * Bundle key for the page position, written by newInstance and read by onViewCreated.
     */
    private static final String ARG_POSITION = "com.example.PageFragment.ARG_POSITION";

    /**
     * Pages must come from this factory, because onViewCreated reads the position from arguments a
     * bare constructor would leave null.
     */
    public static PageFilterFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        PageFilterFragment fragment = new PageFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int position = getArguments().getInt(ARG_POSITION);
        ImageView imageView = view.findViewById(R.id.filterImage);
        // Set before the early return, since transformers cast the tag even for a page with no
        // image.
        view.setTag(position);
        final ImageFiltersHelper filterHelper = new ImageFiltersHelper();

        // Without a shared image nothing is loaded and the ImageView keeps what the layout gives
        // it.
        if (Singleton.getInstance().getImage() == null) return;

        switch (position) {
            // Page 0 is the original image with no transformation; getFilter would return null for
            // it.
            case 0:
                Glide.with(this).load(Singleton.getInstance().getImage()).into(imageView);
                break;
            // Pages 1 to 7 differ only in the index passed to getFilter, which equals the page
            // position.
            case 1:
                Glide.with(this).load(Singleton.getInstance().getImage()).apply(bitmapTransform(filterHelper.getFilter(getContext
                        (), 1))).into(imageView);
                break;
            case 2:
                Glide.with(this).load(Singleton.getInstance().getImage()).apply(bitmapTransform(filterHelper.getFilter(getContext
                        (), 2))).into(imageView);
                break;
            case 3:
                Glide.with(this).load(Singleton.getInstance().getImage()).apply(bitmapTransform(filterHelper.getFilter(getContext
                        (), 3))).into(imageView);
                break;
            case 4:
                Glide.with(this).load(Singleton.getInstance().getImage()).apply(bitmapTransform(filterHelper.getFilter(getContext
                        (), 4))).into(imageView);
                break;
            case 5:
                Glide.with(this).load(Singleton.getInstance().getImage()).apply(bitmapTransform(filterHelper.getFilter(getContext
                        (), 5))).into(imageView);
                break;
            case 6:
                Glide.with(this).load(Singleton.getInstance().getImage()).apply(bitmapTransform(filterHelper.getFilter(getContext
                        (), 6))).into(imageView);
                break;
            case 7:
                Glide.with(this).load(Singleton.getInstance().getImage()).apply(bitmapTransform(filterHelper.getFilter(getContext
                        (), 7))).into(imageView);
                break;
            // Page 8 is loaded as a raw Bitmap so the gradient can be drawn on the filtered result
            // before it is shown.
            case 8:
                Glide.with(this).asBitmap()
                        .load(Singleton.getInstance().getImage())
                        .apply(bitmapTransform(filterHelper.getFilter(getContext(), 8)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(addGradient(resource));
                                imageView.requestLayout();
                            }
                        });
                break;
            // Page 9 also loads as a Bitmap into a SimpleTarget but sets it unchanged.
            case 9:
                Glide.with(this).asBitmap()
                        .load(Singleton.getInstance().getImage())
                        .apply(bitmapTransform(filterHelper.getFilter(getContext(), 9)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource);
                            }
                        });
                break;
            default: {
                Glide.with(this).load(Singleton.getInstance().getImage()).into(imageView);
            }
        }

    }

    /**
     * Returns a new ARGB_8888 copy of the bitmap with a vertical gradient screened over it; the
     * input bitmap is only read.
     */
    public Bitmap addGradient(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(updatedBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        Paint paint = new Paint();
        // Both colours share the same RGB; the start has alpha 0 and the end alpha 0xB2 (178 of
        // 255, about 70%), so the tint is absent at the top and strongest at the bottom, clamped
        // outside that range.
        LinearGradient shader = new LinearGradient(0, 0, 0, height, 0xFE3127, 0xB2FE3127, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // SCREEN computes src + dst - src * dst per channel, so the tint only lightens the photo
        // and never darkens it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        canvas.drawRect(0, 0, width, height, paint);
        return updatedBitmap;
    }

}
