/*
 * Error handler for the search fragment's keyword stream; it only logs a warning under the
 * CollectionsSearch tag and never uses the fragment.
 */
package com.nd.module_collections.ui.fragment;

import android.util.Log;

import rx.functions.Action1;

/**
 * 关键字流出错只记录日志（流随之结束）
 */
class SearchErrorAction implements Action1<Throwable> {
    final CollectionsSearchFragment fragment;

    SearchErrorAction(CollectionsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Log.w("CollectionsSearch", "query stream failed", throwable);
    }
}
