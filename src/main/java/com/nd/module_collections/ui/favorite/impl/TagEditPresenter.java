/*
 * Drives the tag editing screen. Each action builds an Observable from an OnSubscribe that does
 * the network work, runs it on the io scheduler, and delivers results on the Android main thread
 * to a matching Subscriber. Every resulting Subscription goes into one CompositeSubscription. The
 * subscribers call back into view and buildParams, which is why both are package-visible. release
 * unsubscribes them all at once, so requests still pending after it no longer reach the view.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.favorite.FavoriteSelectionView;
import com.nd.module_collections.ui.utils.SubscriptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TagEditPresenter implements FavoriteSelectionView {
    /**
     * The subscribers use this callback to show messages, loading and empty states and tag lists,
     * and to read the current selection.
     */
    final FavoriteSelectionView.FavoriteSelectionCallback view;
    private CompositeSubscription subscriptions;

    public TagEditPresenter(FavoriteSelectionView.FavoriteSelectionCallback callback) {
        this.view = callback;
        // ensureSubscription receives the field while it is still unset; every later add and the
        // final release use the CompositeSubscription it returns.
        this.subscriptions = SubscriptionUtils.ensureSubscription(this.subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clearSelection() {
        // Loads all tags through TagsFetcher. TagLoadSubscriber passes a non-null list to
        // view.showFavorites.
        Subscription subscription = Observable.create(new TagsFetcher(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TagLoadSubscriber(this));
        this.subscriptions.add(subscription);
    }

    @Override
    public void applyTypes(String favId, List<String> tags) {
        // Each of the four apply methods first shows the collections_tag_submit message, then
        // starts its request. They differ only in single versus batch ids and in add-only versus
        // add-and-remove tags.
        this.view.showMessage( R.string.collections_tag_submit);
        // Single favorite, add only: TagAddLoader sends the tags, and TagAddSubscriber posts the
        // refresh event with this favId.
        Subscription subscription = Observable.create(new TagAddLoader(this, tags, favId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TagAddSubscriber(this, favId));
        this.subscriptions.add(subscription);
    }

    @Override
    public void applyBatchTypes(List<String> favIds, List<String> tags) {
        this.view.showMessage(R.string.collections_tag_submit);
        // Batch add: favIds is passed to TagEditSubscriber, so its refresh event carries the whole
        // id list under the favId key.
        Subscription subscription = Observable.create(new AddFavoriteTagCall(this, tags, favIds)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TagEditSubscriber(this, favIds));
        this.subscriptions.add(subscription);
    }

    @Override
    public void applySelection(String favId, HashSet<String> addTags, HashSet<String> removeTags) {
        this.view.showMessage(R.string.collections_tag_submit);
        // Single favorite with tags both added and removed goes through EditFavoriteTagCall, and
        // AddFavoriteTagSubscriber receives its result.
        Subscription subscription = Observable.create(new EditFavoriteTagCall(this, addTags, removeTags, favId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddFavoriteTagSubscriber(this, favId));
        this.subscriptions.add(subscription);
    }

    @Override
    public void applyBatchSelection(List<String> favIds, HashSet<String> addTags, HashSet<String> removeTags) {
        this.view.showMessage( R.string.collections_tag_submit);
        // Batch add and remove: FavoriteTagEditor joins all ids into one request, and
        // EditFavoriteTagSubscriber receives its result.
        Subscription subscription = Observable.create(new FavoriteTagEditor(this, addTags, removeTags, favIds)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditFavoriteTagSubscriber(this, favIds));
        this.subscriptions.add(subscription);
    }

    @Override
    public void release() {
        SubscriptionUtils.unsubscribeQuietly(this.subscriptions);
    }

    /**
     * Builds the action_refresh_collect_list payload. favId is either one id or a list of ids,
     * depending on the caller, and extTag is the view's current selection.
     */
    public MapScriptable buildParams(Object favId, Object extTag) {
        MapScriptable params = new MapScriptable();
        params.put("favId", favId);
        params.put("ext_tag", extTag);
        return params;
    }
}
