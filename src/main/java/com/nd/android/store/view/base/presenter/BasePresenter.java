/*
 * Stores the attached view between onViewAttach and onViewDetach. Subclasses call
 * checkViewAttached before using getView, and it throws ViewNotAttachedException while no view is
 * set. Overrides of the attach and detach methods must call super, or the stored view is never set
 * or cleared.
 */
package com.nd.android.store.view.base.presenter;

import android.support.annotation.CallSuper;

import com.nd.sdp.imapp.fix.Hack;

public class BasePresenter<T extends MVPView> implements Presenter<T> {

    private T mView;

    public BasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @CallSuper
    @Override
    public void onViewAttach(T view) {
        mView = view;
    }

    @CallSuper
    @Override
    public void onViewDetach() {
        mView = null;
    }

    public final boolean isViewAttached() {
        return mView != null;
    }

    public final T getView() {
        return mView;
    }

    public final void checkViewAttached() {
        if (!isViewAttached())
            throw new ViewNotAttachedException();
    }

    public static final class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.onViewAttach(MVPView) before" +
                    " requesting data to the Presenter");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
