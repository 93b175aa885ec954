/*
 * Emits no groups when a search finds nothing: on subscription it shows the fragment's empty view,
 * hides the progress bar and completes.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

/**
 * 无结果处理
 */
class EmptyResultOnSubscribe implements Observable.OnSubscribe {
    final SearchResultsFunc resultsFunc;

    EmptyResultOnSubscribe(SearchResultsFunc resultsFunc) {
        this.resultsFunc = resultsFunc;
    }

    @Override
    public void call(Object o) {
        emitEmpty((Subscriber) o);
    }

    /**
     * Completes without any onNext, so downstream sees an empty stream and adds nothing to the
     * list.
     */
    public void emitEmpty(Subscriber<? super SearchSuggestionFragment.SearchGroup> observer) {
        resultsFunc.queryFunc.fragment.emptyView.setVisibility(View.VISIBLE);
        resultsFunc.queryFunc.fragment.progressBar.setVisibility(View.GONE);
        observer.onCompleted();
    }
}
