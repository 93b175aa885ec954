/*
 * Runs the tab's own search once per subscription, using the view's context and the captured
 * keyword, then emits that single result and completes.
 */
package com.nd.module_im.search_v2.presenter;

import rx.Observable;
import rx.Subscriber;

class LocalSearchOnSubscribe implements Observable.OnSubscribe<Object> {

    final SearchPresenterImpl presenter;

    final String keyword;

    LocalSearchOnSubscribe(SearchPresenterImpl presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        searchLocal(subscriber);
    }

    public void searchLocal(Subscriber<? super Object> subscriber) {
        // The result is untyped here; ResultListMapper casts it to a list afterwards.
        subscriber.onNext(presenter.repository.search(presenter.view.getContext(), keyword, true));
        subscriber.onCompleted();
    }
}
