/*
 * Completion callback for a load-more request that tells the view whether a full page arrived.
 */
package com.nd.module_im.search_v2.presenter;

import rx.functions.Action0;

class CompletedAction implements Action0 {
    final SearchPresenterImpl presenter;

    final int offset;

    CompletedAction(SearchPresenterImpl presenter, int offset) {
        this.presenter = presenter;
        this.offset = offset;
    }

    @Override
    public void call() {
        // 判断是否还有下一页
        presenter.view.setEmptyState(presenter.loadedCount - offset == 20);
    }
}
