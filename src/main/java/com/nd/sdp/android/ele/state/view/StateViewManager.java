/*
 * with requires a content view that already sits in a ViewGroup, and the builder collects the
 * optional layout ids and LoadFailView. build inflates each page, hides it and inserts it into the
 * content's parent. From then on each show call leaves exactly one of content and pages visible.
 */
package com.nd.sdp.android.ele.state.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Switches a content view between content, loading, empty and load-fail pages. The state pages
 * are put into the content view's parent at its place, with its layout params, and only one of
 * them (or the content) is visible at a time.
 */
public class StateViewManager {

    private final View mContentView;
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mLoadFailView;

    private StateViewManager(Builder builder) {
        mContentView = builder.mContentView;
        // The content must still have its parent when build is called, since the pages are added
        // there.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        LayoutInflater inflater = LayoutInflater.from(mContentView.getContext());
        // A layout id of 0 means no page. The field is then null, and the matching show method
        // falls back to the content.
        mLoadingView = attach(parent, builder.mLoadingLayoutId == 0 ? null
                : inflater.inflate(builder.mLoadingLayoutId, parent, false));
        mEmptyView = attach(parent, builder.mEmptyLayoutId == 0 ? null
                : inflater.inflate(builder.mEmptyLayoutId, parent, false));
        // The LoadFailView keeps its own view and retry listener; its view is moved here, not
        // inflated.
        mLoadFailView = attach(parent, builder.mLoadFailView == null ? null : builder.mLoadFailView.getView());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder with(View contentView) {
        if (contentView == null || !(contentView.getParent() instanceof ViewGroup)) {
            throw new IllegalArgumentException("content view must have a parent");
        }
        return new Builder(contentView);
    }

    private View attach(ViewGroup parent, View stateView) {
        if (stateView == null) {
            return null;
        }
        // A view can have only one parent, so any earlier parent gives it up before it is added.
        if (stateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        stateView.setVisibility(View.GONE);
        // Each page goes right after the content, so later pages push earlier ones back, and the
        // final order is content, load fail, empty, loading. Sharing the content's layout params
        // makes each page take the content's place.
        parent.addView(stateView, parent.indexOfChild(mContentView) + 1, mContentView.getLayoutParams());
        return stateView;
    }

    private void show(View visible) {
        // Every view except the chosen one is set to gone; pages that were not configured are null
        // and skipped.
        mContentView.setVisibility(visible == mContentView ? View.VISIBLE : View.GONE);
        setVisible(mLoadingView, visible);
        setVisible(mEmptyView, visible);
        setVisible(mLoadFailView, visible);
    }

    private static void setVisible(View view, View visible) {
        if (view != null) {
            view.setVisibility(view == visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showContent() {
        show(mContentView);
    }

    /**
     * A state without a page shows the content instead.
     */
    public void showLoading() {
        show(mLoadingView != null ? mLoadingView : mContentView);
    }

    public void showEmpty() {
        show(mEmptyView != null ? mEmptyView : mContentView);
    }

    public void showLoadFail() {
        show(mLoadFailView != null ? mLoadFailView : mContentView);
    }

    /**
     * Collects the optional pages; any not set stay 0 or null and fall back to the content.
     */
    public static class Builder {
        private final View mContentView;
        private LoadFailView mLoadFailView;
        private int mEmptyLayoutId;
        private int mLoadingLayoutId;

        private Builder(View contentView) {
            mContentView = contentView;
        }

        public Builder loadFail(LoadFailView loadFailView) {
            mLoadFailView = loadFailView;
            return this;
        }

        public Builder empty(int layoutId) {
            mEmptyLayoutId = layoutId;
            return this;
        }

        public Builder loading(int layoutId) {
            mLoadingLayoutId = layoutId;
            return this;
        }

        public StateViewManager build() {
            return new StateViewManager(this);
        }
    }
}
