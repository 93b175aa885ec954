package com.nd.sdp.android.common.search_widget.presenter;

import rx.functions.Action1;

/**
 * Keeps the presenter's keyword in step with the search box, so searches started by other events
 * use the current text.
 */
class FilterChangeAction implements Action1<String> {

    final BaseSearchPresenter presenter;

    FilterChangeAction(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String query) {
        // Only stores the text; no search starts here, and null or empty text is stored as it
        // comes.
        presenter.keyword = query;
    }
}
