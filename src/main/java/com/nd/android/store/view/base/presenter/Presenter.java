package com.nd.android.store.view.base.presenter;

/**
 * Presenter bound to one view at a time.
 */
public interface Presenter<V extends MVPView> {

    /**
     * 绑定{@link MVPView view}实例。
     */
    void onViewAttach(V view);

    /**
     * 解除{@link MVPView view}实例。
     */
    void onViewDetach();

}
