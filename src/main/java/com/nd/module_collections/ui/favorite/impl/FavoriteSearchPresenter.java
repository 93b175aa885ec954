/*
 * Presenter for favorite search. syncFavorites runs FavoriteListLoader with the query, the tag and
 * type filters and an offset/limit window, and delivers its results to SearchResultSubscriber.
 * refresh runs FavoriteTagLoader into TagListSubscriber. Both do their work on the io scheduler
 * and observe on the Android main thread, and every Subscription joins one CompositeSubscription
 * that release cancels.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.ui.favorite.FavoriteSyncView;
import com.nd.module_collections.ui.utils.SubscriptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * Favorite search presenter
 */
public class FavoriteSearchPresenter implements FavoriteSyncView {
    /**
     * Callback the subscribers use to report results, errors and load completion.
     */
    final FavoriteSyncView.FavoriteSyncCallback view;
    private CompositeSubscription subscriptions;

    public FavoriteSearchPresenter(FavoriteSyncView.FavoriteSyncCallback view) {
        this.view = view;
        subscriptions = SubscriptionUtils.ensureSubscription(this.subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void syncFavorites(String query, List<String> tags, List<String> favoriteTypes, int offset, int limit) {
        // Earlier searches are not cancelled here, so overlapping calls can each deliver results
        // to the view in whatever order they finish.
        Subscription subscription = Observable.create(new FavoriteListLoader(this, query, tags, favoriteTypes, offset, limit)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchResultSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void refresh() {

        Subscription subscription = Observable.create(new FavoriteTagLoader(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagListSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void release() {
        // Cancels every search and tag load added so far.
        SubscriptionUtils.unsubscribeQuietly(subscriptions);
    }
}
