/*
 * Builds a GPUImage filter group from a raw tone-curve resource, choosing extra filters by which
 * resource id was passed. Every case adds the curve; some also add sharpening, reduced saturation,
 * a black vignette or a screen blend around it, and the group runs its filters in the order they
 * are added. Ids without a case of their own get the curve alone.
 */
package com.lorlalin.ui.media.transformation;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.RawRes;

import com.lorlalin.R;

import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class GPUCustomFilter extends GPUImageFilterGroup {

    public GPUCustomFilter(Context context, @RawRes int filter) {
        // Every branch uses this curve, so the stream is opened and parsed before the switch
        // regardless of id.
        InputStream inputStream = context.getResources().openRawResource(filter);
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        toneCurveFilter.setFromCurveFileInputStream(inputStream);
        // Created up front but only added in the cases that sharpen.
        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
        switch (filter) {
            case R.raw.newyork: {
                addFilter(sharpenFilter);
                // Saturation 1 leaves colour unchanged; 0.75 mutes it by a quarter before the
                // curve is applied.
                GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(0.75f);
                addFilter(saturationFilter);
                addFilter(toneCurveFilter);
                // Black vignette centred in the frame; the later start of 0.4 in the other cases
                // leaves a larger untouched centre than 0.3 here.
                GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(
                        new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 2f);
                addFilter(vignetteFilter);
                break;
            }
            case R.raw.buenosaires: {
                addFilter(toneCurveFilter);
                GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(
                        new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.4f, 2f);
                addFilter(vignetteFilter);
                break;
            }
            case R.raw.abudhabi:
                GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(0.7f);
                addFilter(saturationFilter);
                addFilter(toneCurveFilter);
                GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(
                        new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.4f, 2f);
                addFilter(vignetteFilter);
                break;
            case R.raw.jakarta:
                addFilter(sharpenFilter);
                addFilter(toneCurveFilter);
                break;
            case R.raw.tokyo:
                addFilter(sharpenFilter);
                // Saturation 0 removes all colour, so this chain turns the image greyscale before
                // the curve.
                GPUImageSaturationFilter satu = new GPUImageSaturationFilter(0);
                addFilter(satu);
                addFilter(toneCurveFilter);
                GPUImageVignetteFilter vig = new GPUImageVignetteFilter(new PointF(
                        0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.4f, 2f);
                addFilter(vig);
                break;
            case R.raw.rio:
                addFilter(toneCurveFilter);
                GPUImageScreenBlendFilter blendFilter = new GPUImageScreenBlendFilter();
                addFilter(blendFilter);
                break;
            // Any other id, for example a curve resource with no case of its own, gets only the
            // tone curve.
            default: {
                addFilter(toneCurveFilter);
                break;
            }
        }
    }
}
