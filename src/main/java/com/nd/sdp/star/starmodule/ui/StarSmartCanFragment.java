/*
 * A fragment base that inflates the layout from getViewLayout and keeps it in mRoot. Once the host
 * activity is created, it passes that root to afterCreate. findView and findById both look views
 * up inside the root.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 由 getViewLayout 给出布局，创建视图后调用 afterCreate
 */
public abstract class StarSmartCanFragment extends Fragment {

    /**
     * The inflated layout; subclasses look their views up in it.
     */
    protected View mRoot;

    protected abstract int getViewLayout();

    protected abstract void afterCreate(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(getViewLayout(), container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mRoot already holds the inflated layout here.
        afterCreate(mRoot, savedInstanceState);
    }

    public <T extends View> T findView(int id) {
        return findById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findById(int id) {
        // Returns null before the view exists. The cast is unchecked, so a wrong type fails only
        // where the caller assigns it.
        return mRoot == null ? null : (T) mRoot.findViewById(id);
    }
}
