/*
 * Presenter behind the favorite list screen. Each operation wraps one OnSubscribe class in
 * Observable.create, runs it on the io scheduler, observes on the Android main thread with a
 * matching subscriber, and adds the Subscription to one CompositeSubscription. The subscribers
 * report back through the package-visible view and detailCallback fields, and release cancels
 * everything still pending.
 */
package com.nd.module_collections.ui.favorite.impl;

import android.content.Context;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.favorite.FavoriteListView;
import com.nd.module_collections.ui.utils.SubscriptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * Favorite list presenter
 */
public class FavoriteListPresenterImpl implements FavoriteListView {
    /**
     * Receives loaded lists, errors, completion, toasts and deletion results from the subscribers;
     * package-visible so they can reach it.
     */
    final FavoriteListCallback view;
    /**
     * Optional. Only the two-argument constructor sets it, and FavoriteStatusSubscriber reads it
     * after checking for null.
     */
    FavoriteItemView detailCallback;
    private CompositeSubscription subscriptions;

    public FavoriteListPresenterImpl(FavoriteListCallback view) {
        this.view = view;
        subscriptions = SubscriptionUtils.ensureSubscription(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unlike the one-argument constructor, this one has no Hack reference block; both create the
     * subscription container the same way.
     */
    public FavoriteListPresenterImpl(FavoriteListCallback view, FavoriteItemView detailCallback) {
        this.view = view;
        this.detailCallback = detailCallback;
        subscriptions = SubscriptionUtils.ensureSubscription(subscriptions);
    }

    /**
     * Runs FavoriteListCall with id as its keyword and delivers the whole unpaged list to
     * FavoriteListSubscriber.
     */
    @Override
    public void navigateToScore(String id) {
        Subscription subscription = Observable.create(new FavoriteListCall(this, id)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteListSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * Runs PagedLoadCall with nextPage as the keyword plus page and pageSize. On error,
     * PagedLoadSubscriber calls view.onError and then view.onComplete.
     */
    @Override
    public void showStatistics(String nextPage, int page, int pageSize) {
        Subscription subscription = Observable.create(new PagedLoadCall(this, nextPage, page, pageSize)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PagedLoadSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * Runs ListLoadCall, which passes the tags as the third criterion of getFavoriteList with null
     * for the first two, paged by page and pageSize.
     */
    @Override
    public void showCategories(List<String> tags, int page, int pageSize) {
        Subscription subscription = Observable.create(new ListLoadCall(this, tags, page, pageSize)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListLoadSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * Shows the delete toast first, then batch-deletes every Favorite in the map.
     * BatchDeleteSubscriber gets the same map so it can report which entries were deleted.
     */
    @Override
    public void showFavorites(final HashMap<Integer, Favorite> favorites) {
        view.showToast(R.string.collections_delete);
        Subscription subscription = Observable.create(new BatchDeleteCall(this, favorites)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BatchDeleteSubscriber(this, favorites));
        subscriptions.add(subscription);
    }

    @Override
    public void forward(final Context context, final Favorite fav) {
        FavoriteOperator.forward(context, fav);
    }

    @Override
    public void updateFavorite(final Favorite favorite) {
        // A null favorite is ignored. Otherwise its status is fetched, and
        // FavoriteStatusSubscriber decides whether detailCallback should refresh the list or
        // remove the favorite.
        if (null != favorite) {
            Subscription subscription = Observable.create(new FavoriteStatusCall(this, favorite)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FavoriteStatusSubscriber(this, favorite));
            subscriptions.add(subscription);
        }
    }

    @Override
    public void release() {
        // Cancels every load, delete and status request added so far, so later results do not
        // reach the view.
        SubscriptionUtils.unsubscribeQuietly(subscriptions);
    }
}
