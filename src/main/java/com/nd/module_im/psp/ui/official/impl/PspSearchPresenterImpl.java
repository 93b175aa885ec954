/*
 * Drives the official-account search screen. Keyword searches go through a PublishSubject
 * debounced by 500 ms, so only the last request in a burst reaches SearchResultAction.
 * SearchResultAction starts the search on the IO thread, and SearchSubscriber delivers its result
 * to the view on the main thread. Recommendations skip the debounce and start at once. All
 * subscriptions are collected in one CompositeSubscription, and a FollowStatusObserver is
 * registered in the constructor; release() undoes both.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.psp.ui.official.PspSearchPresenter;
import com.nd.module_im.psp.ui.view.PspSearchView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class PspSearchPresenterImpl implements PspSearchPresenter {
    /**
     * A hot subject, subscribed in the constructor, so every later search() call reaches the
     * debounce.
     */
    private final PublishSubject<SearchRequest> searchSubject = PublishSubject.create();
    PspSearchView view;
    /**
     * Package-visible so SearchResultAction can add each search subscription. Once unsubscribed by
     * release(), any later add is unsubscribed immediately.
     */
    CompositeSubscription subscriptions;

    private Subscription searchSubscription;
    /**
     * Holds only the most recent search; each call overwrites it.
     */
    private Observable<ResultGetPspInfoList> searchObservable;

    private Subscription recommendSubscription;
    private Observable<ResultGetRecommendPspList> recommendObservable;

    private IOAStatusObserver statusObserver;

    public PspSearchPresenterImpl(PspSearchView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        // Typing "a", "ab", "abc" less than 500 ms apart yields a single request for "abc".
        // debounce emits on RxJava's computation scheduler, so SearchResultAction runs off the
        // main thread.
        Subscription subscription = searchSubject
                // 防止过快的输入引起过多的重复请求
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new SearchResultAction(this),
                        new SearchErrorAction(this));
        // The error handler ends this subscription, after which search() requests are no longer
        // processed.
        subscriptions.add(subscription);

        registerStatusObserver();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final Subscription startSearch(SearchRequest request) {

        searchObservable = Observable.create(new SearchOnSubscribe(this, request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        searchSubscription = searchObservable.subscribe(new SearchSubscriber(this, request));
        return searchSubscription;
    }

    @Override
    public void search(final String keyword, final int index, final int num, boolean refresh) {
        // Only queues the request. A call made within 500 ms of the next one is dropped.
        searchSubject.onNext(new SearchRequest(keyword, index, num, refresh));
    }

    @Override
    public void release() {
        // Removing the observer drops the SDK's reference to this presenter and its view.
        OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
        statusObserver = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadRecommend(final int index, final int num, boolean refresh) {

        // There is no debounce or cancellation here, so each call starts its own request, even for
        // the same page.
        recommendObservable = Observable.create(new RecommendOnSubscribe(this, index, num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        recommendSubscription = recommendObservable.subscribe(new RecommendSubscriber(this, refresh));
        // Added so that release() cancels an in-flight recommendation.
        subscriptions.add(recommendSubscription);
    }

    private void registerStatusObserver() {
        statusObserver = new FollowStatusObserver(this);
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
    }

    /**
     * Carries one search call from the subject through SearchOnSubscribe to SearchSubscriber, so
     * each result is tagged with its own keyword and refresh flag.
     */
    static class SearchRequest {
        public String keyword;
        public int page;
        public int pageSize;
        public boolean refresh;

        public SearchRequest(String keyword, int page, int pageSize, boolean refresh) {
            this.keyword = keyword;
            this.page = page;
            this.pageSize = pageSize;
            this.refresh = refresh;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
