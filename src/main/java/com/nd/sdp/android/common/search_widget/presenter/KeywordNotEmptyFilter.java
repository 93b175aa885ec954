package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import rx.functions.Func1;

/**
 * Lets the stored keyword through only when it is not empty.
 */
class KeywordNotEmptyFilter implements Func1<String, Boolean> {

    final BaseSearchPresenter presenter;

    KeywordNotEmptyFilter(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(String keyword) {
        // Checks the value passed in, not presenter.keyword; whitespace-only text passes.
        return !TextUtils.isEmpty(keyword);
    }
}
