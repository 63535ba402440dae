/*
 * Copies the image and checkmark views of an UnsplashAdapter image holder's item view into the
 * holder's fields by id, and unbind sets both fields back to null.
 */
package com.lorlalin.ui.media;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class UnsplashAdapter$UnsplashImageHolder$$ViewBinder<T extends UnsplashAdapter.UnsplashImageHolder> implements ButterKnife.ViewBinder<T> {
    public UnsplashAdapter$UnsplashImageHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView reports the quoted field name if the id is not in the inflated layout.
        target.image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.checkmark = (View) finder.findRequiredView(source, R.id.checkmark, "field 'checkmark'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.checkmark = null;
    }
}
