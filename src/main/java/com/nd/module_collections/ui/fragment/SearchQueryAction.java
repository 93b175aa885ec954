/*
 * Receives each keyword from the search fragment's query stream and starts a search only when the
 * text is non-empty and the fragment is still attached.
 */
package com.nd.module_collections.ui.fragment;

import android.text.TextUtils;

import rx.functions.Action1;

/**
 * 输入停顿后的关键字：非空时开始搜索
 */
class SearchQueryAction implements Action1<String> {
    final CollectionsSearchFragment fragment;

    SearchQueryAction(CollectionsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(String query) {
        if (!TextUtils.isEmpty(query) && fragment.isAdded()) {
            fragment.search(query);
        }
    }
}
