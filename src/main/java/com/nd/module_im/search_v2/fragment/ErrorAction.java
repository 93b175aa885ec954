/*
 * Error handler for the search stream: it prints the throwable if there is one, hides the progress
 * bar, then calls the fragment's subscribeQueries.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import rx.functions.Action1;

/**
 * 错误处理
 */
class ErrorAction implements Action1 {
    final SearchSuggestionFragment fragment;

    ErrorAction(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object throwable) {
        showError((Throwable) throwable);
    }

    public void showError(Throwable throwable) {
        // A null throwable is accepted; only the UI steps below run.
        if (throwable != null) {
            throwable.printStackTrace();
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.subscribeQueries();
    }
}
