package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import rx.functions.Func1;

/**
 * Lets through the keywords worth searching: not empty after trimming.
 */
class SearchKeywordFilter implements Func1<String, Boolean> {

    final BaseSearchPresenter presenter;

    SearchKeywordFilter(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(String keyword) {
        // Whitespace-only text is dropped, but a keyword that passes goes on untrimmed.
        return keyword != null && !TextUtils.isEmpty(keyword.trim());
    }
}
