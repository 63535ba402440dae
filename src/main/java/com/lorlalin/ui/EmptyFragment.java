/*
 * Shows a single gradient view, mainContent, placed beside ViewPager pages as side margin.
 * onCreateView inflates the layout, onViewCreated binds mainContent through ButterKnife, and the
 * caller then drives updateGradient, setAlpha and setGradientMargin. Each of these three does
 * nothing while mainContent is still null, before binding.
 */
package com.lorlalin.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

/**
 * Used to add margin on sides of the Viewpager
 */
public class EmptyFragment extends Fragment {

    @Bind(R.id.mainContent)
    View mainContent;

    public static EmptyFragment newInstance() {
        EmptyFragment fragment = new EmptyFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation uses the activity's inflater, so the fragment must be attached when its view
        // is created.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_empty, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void updateGradient(int color) {
        if (mainContent == null) {
            return;
        }
        mainContent.setBackground(GradientUtils.getGradientLinearDrawableButton(color, getContext()));
    }

    public void setAlpha(float alpha) {
        if (mainContent == null) {
            return;
        }
        mainContent.setAlpha(alpha);
    }

    public void setGradientMargin(boolean isLeft, int positionOffsetPixels) {
        if (mainContent == null) {
            return;
        }
        // The cast requires mainContent's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainContent.getLayoutParams();
        // The scroll offset pushes the two margins in opposite directions, and Ui.px(60) is
        // subtracted from both. For example, with isLeft true, an offset of 100 and Ui.px(60)
        // returning 60, the left margin becomes -160 and the right margin 40.
        if (isLeft) {
            layoutParams.leftMargin = - positionOffsetPixels - Ui.px(60);
            layoutParams.rightMargin = positionOffsetPixels - Ui.px(60);
        } else {
            layoutParams.rightMargin = - positionOffsetPixels - Ui.px(60);
            layoutParams.leftMargin = positionOffsetPixels - Ui.px(60);
        }
        // requestLayout is needed for the changed margins to take effect.
        mainContent.requestLayout();
    }
}
