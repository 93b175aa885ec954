/*
 * Error callback for load-more requests that hands the failure to the view without logging it.
 */
package com.nd.module_im.search_v2.presenter;

import rx.functions.Action1;

class ErrorAction implements Action1<Throwable> {
    final SearchPresenterImpl presenter;

    ErrorAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
        // The view decides how to show the failure; nothing is printed here.
        presenter.view.onLoadError(throwable);
    }
}
