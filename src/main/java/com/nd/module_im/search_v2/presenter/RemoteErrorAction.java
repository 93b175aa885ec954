/*
 * Error callback for the initial search that prints the stack trace and then hands the failure to
 * the view.
 */
package com.nd.module_im.search_v2.presenter;

import rx.functions.Action1;

class RemoteErrorAction implements Action1<Throwable> {

    final SearchPresenterImpl presenter;

    RemoteErrorAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        onRemoteError(throwable);
    }

    public void onRemoteError(Throwable throwable) {
        throwable.printStackTrace();
        presenter.view.onLoadError(throwable);
    }
}
