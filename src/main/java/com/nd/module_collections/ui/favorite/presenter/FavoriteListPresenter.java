/*
 * Drives the paged favorites list. setOrder resets paging and requests the first page. loadMore
 * requests further pages while more remain and none is loading. Each page is fetched off the main
 * thread by FavoriteListLoader, then merged into favorites by FavoriteListSubscriber, which also
 * updates offset, hasMore and loadingCount. Deletes go the same way through
 * FavoriteDeleteSubscriber. Every request is held in one CompositeSubscription, so detach or a new
 * order cancels them together.
 */
package com.nd.module_collections.ui.favorite.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.GetFavoritesOrder;
import com.nd.module_collections.ui.utils.SubscriptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FavoriteListPresenter implements FavoritePresenter {

    /**
     * Works as an in-flight flag. loadPage sets it to 1 and FavoriteListSubscriber sets it back to
     * 0 on completion or error, so loadMore never starts a second page while one is running.
     */
    final AtomicInteger loadingCount = new AtomicInteger(0);
    /**
     * Start index of the next page request; equals favorites.size() after each non-empty page.
     */
    final AtomicInteger offset = new AtomicInteger(0);
    /**
     * Cleared when a page comes back empty; resetState sets it again.
     */
    final AtomicBoolean hasMore = new AtomicBoolean(true);
    List<Favorite> favorites = new ArrayList<>();
    /**
     * Last page returned by FavoriteListLoader, before it is appended to favorites.
     */
    List<Favorite> loadedFavorites = new ArrayList<>();
    FavoriteView view;
    /**
     * Created in setOrder. loadPage and deleteFavorite add to it, so setOrder has to run before
     * either.
     */
    private CompositeSubscription subscriptions;
    GetFavoritesOrder order;
    String userId;
    List<String> types;

    public FavoriteListPresenter(FavoriteView view, String userId, List<String> types) {
        this.view = view;
        this.userId = userId;
        this.types = types;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void resetState() {
        favorites.clear();
        offset.set(0);
        hasMore.set(true);
    }

    @Override
    public void setOrder(GetFavoritesOrder order) {
        this.order = order;
        // Cancels pending loads and deletes made under the old order before a new subscription
        // group replaces it.
        unsubscribe();

        subscriptions = new CompositeSubscription();

        // Clears the list and offset so the first page of the new order starts at 0.
        resetState();

        loadPage();
    }

    @Override
    public void loadMore() {
        // Example: after two pages of 20, offset is 40 and hasMore is true; if loadingCount is 0 a
        // page from 40 is requested, otherwise only the spinner is turned off.
        if (hasMore.get() && loadingCount.get() == 0) {
            loadPage();
        } else {
            view.setLoading(false);
        }
    }

    private void loadPage() {
        Subscription subscription = null;
        loadingCount.set(1);
        subscription = Observable.create(new FavoriteListLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteListSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void deleteFavorite(int position) {
        view.showMessage(R.string.collections_delete);
        // position indexes favorites; an out-of-range value throws IndexOutOfBoundsException
        // before any request starts.
        Favorite favorite = favorites.get(position);
        Subscription subscription = Observable.create(new FavoriteDeleteLoader(this, favorite))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteDeleteSubscriber(this, favorite));
        subscriptions.add(subscription);
    }

    @Override
    public void openFavorite(Context context, int position) {
        Favorite favorite = favorites.get(position);
        // Favorites with no content are skipped without feedback.
        if (favorite == null || favorite.content == null) {
            return;
        }
        AppFactory.instance().goPage(context, favorite.content.link);
    }

    @Override
    public int findPosition(String score) {
        int index = -1;
        for (Favorite favorite : favorites) {
            if (null != favorite.score && !favorite.score.isEmpty()) {
                if (TextUtils.equals(favorite.score.toUpperCase(), score.toUpperCase())) {
                    index = favorites.indexOf(favorite);
                    break;
                }
            }
        }
        return index;
    }

    private void unsubscribe() {
        SubscriptionUtils.unsubscribeQuietly(subscriptions);
    }

    @Override
    public void detach() {
        unsubscribe();
    }
}
