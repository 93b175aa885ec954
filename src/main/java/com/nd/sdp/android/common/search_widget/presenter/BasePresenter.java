/*
 * BaseView2 declares no methods, so any view can be attached by implementing it.
 */
package com.nd.sdp.android.common.search_widget.presenter;

/**
 * Minimal attach and detach lifecycle shared by every presenter here.
 */
public interface BasePresenter {

    public void attachView(BaseView2 view);

    public void detachView();

    public interface BaseView2 {

    }
}
