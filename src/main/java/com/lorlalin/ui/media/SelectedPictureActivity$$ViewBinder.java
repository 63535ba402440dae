/*
 * Connects each view field of SelectedPictureActivity to its view in the layout and wires that
 * activity's click handlers. bind looks up each id in source through the given finder, casts the
 * view to the field's type and stores it on the target. It then attaches debouncing click
 * listeners that call the activity's handler methods. unbind clears the same view fields. bind
 * must run after the activity's layout is set, because every lookup is a required one.
 */
package com.lorlalin.ui.media;

import android.view.View;

import com.lorlalin.R;

/**
 * T is bounded to the activity so the binder can write its package-visible fields directly. The
 * description string passed with each id is the text used in the error when that view is missing
 * or has the wrong type.
 */
public class SelectedPictureActivity$$ViewBinder<T extends com.lorlalin.ui.media.SelectedPictureActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view goes through the same two steps: findRequiredView fails when the id is absent
        // from source, and castView converts the found View to the field's declared type.
        view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
        // button is stored without castView because its field is declared as a plain View;
        // backButton below is handled the same way.
        view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'clickButton'");
        target.button = view;
        // The debouncing listener drops clicks that arrive before it re-arms after a handled
        // click, so a quick double tap runs clickButton only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });
        // backButton's handler, clickBackButton, routes through the activity's back handling, so
        // tapping it behaves like the system back key.
        view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'clickBackButton'");
        target.backButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackButton();
            }
        });
        view = finder.findRequiredView(source, R.id.imagesContainer, "field 'imagesContainer'");
        target.imagesContainer = finder.castView(view, R.id.imagesContainer, "field 'imagesContainer'");
        view = finder.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.bottomView = finder.castView(view, R.id.bottomView, "field 'bottomView'");
        view = finder.findRequiredView(source, R.id.crop_view, "field 'cropView'");
        target.cropView = finder.castView(view, R.id.crop_view, "field 'cropView'");
        view = finder.findRequiredView(source, R.id.crop_view_landscape, "field 'cropLandscapeView'");
        target.cropLandscapeView = finder.castView(view, R.id.crop_view_landscape, "field 'cropLandscapeView'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.nextTextView, "field 'nextTextView'");
        target.nextTextView = finder.castView(view, R.id.nextTextView, "field 'nextTextView'");
        // switchCrop gets both a cast field and a click listener, and the listener goes on the
        // same View instance that was just cast.
        view = finder.findRequiredView(source, R.id.switchCrop, "field 'switchCrop' and method 'onClickSwitchCrop'");
        target.switchCrop = finder.castView(view, R.id.switchCrop, "field 'switchCrop'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchCrop();
            }
        });
        view = finder.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.aspectImagePickerView, "field 'aspectImagePickerView'");
        target.aspectImagePickerView = finder.castView(view, R.id.aspectImagePickerView, "field 'aspectImagePickerView'");
        view = finder.findRequiredView(source, R.id.squareContainer, "field 'squareContainer'");
        target.squareContainer = finder.castView(view, R.id.squareContainer, "field 'squareContainer'");
        view = finder.findRequiredView(source, R.id.crop_square_view, "field 'cropSquareView'");
        target.cropSquareView = finder.castView(view, R.id.crop_square_view, "field 'cropSquareView'");
        view = finder.findRequiredView(source, R.id.imageContainer, "field 'imageContainer'");
        target.imageContainer = finder.castView(view, R.id.imageContainer, "field 'imageContainer'");
        view = finder.findRequiredView(source, R.id.imageParentContainer, "field 'imageParentContainer'");
        target.imageParentContainer = finder.castView(view, R.id.imageParentContainer, "field 'imageParentContainer'");
        view = finder.findRequiredView(source, R.id.parentImageContainer, "field 'parentImageContainer'");
        target.parentImageContainer = finder.castView(view, R.id.parentImageContainer, "field 'parentImageContainer'");
        view = finder.findRequiredView(source, R.id.shadowTop, "field 'shadowTop'");
        target.shadowTop = finder.castView(view, R.id.shadowTop, "field 'shadowTop'");
        view = finder.findRequiredView(source, R.id.shadowBottom, "field 'shadowBottom'");
        target.shadowBottom = finder.castView(view, R.id.shadowBottom, "field 'shadowBottom'");
        view = finder.findRequiredView(source, R.id.cropTutoView, "field 'cropTutoView'");
        target.cropTutoView = finder.castView(view, R.id.cropTutoView, "field 'cropTutoView'");
        // showPickerButton and topBar are looked up only to attach listeners and have no field.
        // Both route to onClickShowPicker, so tapping either one toggles the aspect picker.
        view = finder.findRequiredView(source, R.id.showPickerButton, "method 'onClickShowPicker'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShowPicker();
            }
        });
        view = finder.findRequiredView(source, R.id.topBar, "method 'onClickShowPicker'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShowPicker();
            }
        });
    }

    /**
     * unbind nulls exactly the twenty fields set in bind. The click listeners stay attached to
     * their views, and showPickerButton and topBar have no field to clear.
     */
    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.button = null;
        target.backButton = null;
        target.imagesContainer = null;
        target.bottomView = null;
        target.cropView = null;
        target.cropLandscapeView = null;
        target.title = null;
        target.nextTextView = null;
        target.switchCrop = null;
        target.loadingView = null;
        target.aspectImagePickerView = null;
        target.squareContainer = null;
        target.cropSquareView = null;
        target.imageContainer = null;
        target.imageParentContainer = null;
        target.parentImageContainer = null;
        target.shadowTop = null;
        target.shadowBottom = null;
        target.cropTutoView = null;
    }
}
