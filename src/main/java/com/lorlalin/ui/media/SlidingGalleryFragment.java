/*
 * Shows the photo picker inside a sliding-up panel and keeps the picker, the panel and the host
 * activity in step. onViewCreated binds the views, sizes the collapsed panel and wires the slide,
 * state, fade-click and touch listeners. It then adds the picker under the tag "galleryy", and
 * each listener looks the picker up again by that tag. Panel states are passed to the picker and,
 * when an AddPictureEffectActivity is attached, to that activity.
 */
package com.lorlalin.ui.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.images.picker.FishBun;
import com.lorlalin.utils.Ui;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SlidingGalleryFragment extends Fragment   {

    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @Bind(R.id.galContainer)
    ViewGroup galleryContainer;

    private boolean galleryInited=false;
    private AddPictureEffectActivity addPictureEffectActivity;

    public static SlidingGalleryFragment newInstance() {

        SlidingGalleryFragment fragment = new SlidingGalleryFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the one passed in; attachToRoot is
        // false because the fragment manager attaches the view.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_sliding_gallery, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        addPictureEffectActivity=(AddPictureEffectActivity)getActivity();

        // The image area is 1.25 times the screen width, e.g. 1350 for a width of 1080; on a
        // 1920-high screen that leaves 570, minus Ui.px(54), as the title strip.
        int heightImage=(int)(1.25f*Ui.getScreenSize().x);
        int heightTitle=Ui.getScreenSize().y-heightImage- Ui.px(getActivity(), 54);

        // No AddPictureEffectActivity means the collapsed panel peeks by Ui.px(99) plus the title
        // strip; otherwise its collapsed height is 0.
        mLayout.setPanelHeight(addPictureEffectActivity==null ?  Ui.px(getActivity(), 99)+heightTitle : 0);

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The picker may not be added yet, so it is fetched by tag on every slide and
                // skipped when absent; the slide offset becomes its background alpha.
                PickerFragment fragment=(PickerFragment)getActivity().getSupportFragmentManager().findFragmentByTag("galleryy");
                if(fragment != null) {
                    fragment.updateBackgroundAlpha(slideOffset);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The anchored state is not used: the panel is sent back to collapsed and nothing
                // else is updated for this change.
                if(newState==SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return;
                }
                if(newState==SlidingUpPanelLayout.PanelState.EXPANDED){
                    PickerFragment fragment=(PickerFragment)getActivity().getSupportFragmentManager().findFragmentByTag("galleryy");
                    fragment.updateBackgroundAlpha(1);
                }
                // The activity is told the gallery is in the foreground for every state except
                // collapsed.
                if(addPictureEffectActivity!=null)
                    addPictureEffectActivity.setGalleryFirstPlan(newState!=SlidingUpPanelLayout.PanelState.COLLAPSED);

                PickerFragment fragment=(PickerFragment)getActivity().getSupportFragmentManager().findFragmentByTag("galleryy");
                if(fragment != null) {
                    fragment.updateTopBar(newState);
                    fragment.setPanelState(newState, mLayout);
                }
            }
        });
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        mLayout.setEnabled(true);

        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While collapsed, touches are also handed to the activity's main view; returning
                // false leaves the panel to handle them as usual.
                if(addPictureEffectActivity!=null && addPictureEffectActivity.getMainView()!=null) {
                    if(isCollapsed())
                        addPictureEffectActivity.getMainView().dispatchTouchEvent(motionEvent);
                }
                return false;
            }
        });

        galleryImage();

    }

    /**
     * Replaces the galContainer content with a FishBun picker tagged "galleryy", the tag the
     * listeners search for. commitAllowingStateLoss lets the commit go ahead even after state is
     * saved. enableScroll is called on the new instance straight away.
     */
    private void galleryImage() {
        PickerFragment fragment= FishBun.with(this).startAllPictures();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.galContainer, fragment,"galleryy")
                .commitAllowingStateLoss();
        fragment.enableScroll(mLayout);

        galleryInited=true;
    }

    public ViewGroup getSlidingLayout() {
        return mLayout;
    }

    public boolean isCollapsed() {
        return mLayout.getPanelState()==SlidingUpPanelLayout.PanelState.COLLAPSED;
    }
}
