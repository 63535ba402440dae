/*
 * Connects UserFragment to its inflated layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. It also attaches debounced
 * click listeners that forward to the target's handler methods. unbind later clears the same six
 * fields, so the target stops holding those views. bind must run after the layout exists, because
 * each lookup is required and fails, naming the field in its description string, when the id is
 * absent.
 */
package com.lorlalin.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;
import com.lorlalin.ui.widget.CentralPopUp;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mainContent = (View) finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.viewUpdatePicture = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.viewUpdatePicture, "field 'viewUpdatePicture'"), R.id.viewUpdatePicture, "field 'viewUpdatePicture'");
    // backgroundUpdate is both a field and a click source, so the found view is kept in a local
    // and reused to attach the listener.
    view = (View) finder.findRequiredView(source, R.id.backgroundUpdate, "field 'backgroundUpdate' and method 'clickBackgroundUpdate'");
    target.backgroundUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBackgroundUpdate();
      }
    });
    target.containerPoping = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.containerPoping, "field 'containerPoping'"), R.id.containerPoping, "field 'containerPoping'");
    target.errorPopUp = (CentralPopUp) finder.castView((View) finder.findRequiredView(source, R.id.errorPopUp, "field 'errorPopUp'"), R.id.errorPopUp, "field 'errorPopUp'");
    // containerCam and containerGallery are wired only for clicks; the target has no field for
    // either, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.containerCam, "method 'onClickCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCamera();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.containerGallery, "method 'onClickGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickGallery();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mainContent = null;
    target.recyclerView = null;
    target.viewUpdatePicture = null;
    target.backgroundUpdate = null;
    target.containerPoping = null;
    target.errorPopUp = null;
  }
}
