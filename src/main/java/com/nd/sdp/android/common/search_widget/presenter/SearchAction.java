package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;

import rx.functions.Action1;

/**
 * Runs the search for each keyword the search pipeline lets through, in the presenter's current
 * mode.
 */
class SearchAction implements Action1<String> {

    final BaseSearchPresenter presenter;

    SearchAction(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String keyword) {
        // Stored before searching, so later events use this keyword.
        presenter.keyword = keyword;
        presenter.unsubscribeSearch();
        // A currentMode that is set wins over the mode given at construction.
        SearchMode mode = presenter.currentMode != null ? presenter.currentMode : presenter.searchMode;
        presenter.onSearch(mode, keyword);
    }
}
