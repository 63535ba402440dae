/*
 * Provides a template for fragments. onCreateView inflates the layout a subclass names through
 * getLayoutResId, keeps the root view, and hands it to the subclass's inOnCreateView before
 * returning it, so subclasses set up their views without overriding onCreateView.
 */
package com.lorlalin.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for fragments
 */
public abstract class BaseFragment extends Fragment {

    private View mRoot;

    public abstract void inOnCreateView(View root, @javax.annotation.Nullable ViewGroup container, @javax.annotation.Nullable Bundle savedInstanceState);
    @LayoutRes
    public abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; container
        // only supplies the layout params.
        mRoot =  inflater.inflate(getLayoutResId(), container, false);
        // The subclass hook runs on the fresh root before the root is returned to the framework.
        inOnCreateView(mRoot, container, savedInstanceState);
        return mRoot;
    }
}
