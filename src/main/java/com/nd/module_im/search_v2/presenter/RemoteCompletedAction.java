/*
 * Completion callback for the initial search that tells the view whether more remote results can
 * be loaded.
 */
package com.nd.module_im.search_v2.presenter;

import rx.functions.Action0;

class RemoteCompletedAction implements Action0 {

    final SearchPresenterImpl presenter;

    RemoteCompletedAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        // 判断是否还有下一页
        boolean hasNext = presenter.currentSource != null
                && presenter.loadedCount == 20;
        presenter.view.setLoading(hasNext);
    }
}
