/*
 * Keeps the attached view between onViewAttach and onViewDetach; getView is null outside that
 * span, so callers check isViewAttached first.
 */
package com.nd.ent.presenter;

/**
 * MVP 的展示端：视图接上后才能取 getView()
 */
public class BasePresenter<V extends MVPView> {

    private V mView;

    public void onViewAttach(V view) {
        mView = view;
    }

    public void onViewDetach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
