/*
 * Keeps one view reference: attachView overwrites any earlier one, detachView nulls it, and
 * isViewAttached is only a null check on it.
 */
package com.nd.android.homework.base;

/**
 * MVP 的 presenter：页面创建时附着视图，页面销毁时分离；分离后 getView() 为 null
 */
public class BasePresenter<V extends BaseView> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
