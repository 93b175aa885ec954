/*
 * Presenter for actions on a single favorite: deleting it, forwarding it, and opening an image
 * URL. A delete runs DeleteFavoriteCall on the io scheduler and delivers its result to
 * DeleteFavoriteSubscriber on the Android main thread. Each resulting Subscription joins one
 * CompositeSubscription, which release cancels all at once.
 */
package com.nd.module_collections.ui.favorite.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.favorite.FavoriteDetailView;
import com.nd.module_collections.ui.utils.SubscriptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * Favorite Action presenter
 */
public class FavoriteActionPresenter implements FavoriteDetailView{

    final FavoriteDetailView.FavoriteMessageView view;
    /**
     * Collects every delete subscription. SubscriptionUtils.ensureSubscription creates it in the
     * constructor, where it is given the field while that field is still null.
     */
    private CompositeSubscription subscriptions;

    public FavoriteActionPresenter(FavoriteDetailView.FavoriteMessageView view) {
        this.view = view;
        subscriptions = SubscriptionUtils.ensureSubscription(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void deleteFavorite(final Favorite fav) {
        // The delete message is shown before the request starts, so feedback appears while the
        // work runs off the main thread.
        view.showMessage(R.string.collections_delete);
        Subscription subscription = Observable.create(new DeleteFavoriteCall(this, fav)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteFavoriteSubscriber(this, fav));
        subscriptions.add(subscription);
    }

    @Override
    public void forward(Context context, Favorite fav) {
        FavoriteOperator.forward(context, fav);
    }

    @Override
    public void openImage(String url, Context context) {
        // A null or empty url does nothing. Otherwise a VIEW intent with the parsed URI is
        // started; startActivity throws ActivityNotFoundException if no app handles it.
        if (!TextUtils.isEmpty(url)) {
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url= Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    @Override
    public void release() {
        // After this call, results of deletes still in flight are no longer delivered to
        // DeleteFavoriteSubscriber.
        SubscriptionUtils.unsubscribeQuietly(subscriptions);
    }
}
