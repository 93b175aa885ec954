/*
 * Caches friends in memory by user ID and registers itself, when constructed, as an observer of
 * the IM friend list. get returns a cached friend at once, or on a miss loads it on an io thread
 * through FriendProviderImpl and delivers it on the main thread. The observer callbacks add,
 * replace or drop entries as friends change, so cached data follows the friend list without a
 * reload.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendCacheImpl implements IContactMemoryCache<Friend>, IFriendChangedObserver {
    /**
     * Friends by user ID, written by getContact on a miss and by the friend-change callbacks.
     */
    protected final ExpiringLruCache<String, Friend> mContactCache = new ExpiringLruCache<>(300, 86400000L);
    protected final IContactProvider<Friend> mProvider = new FriendProviderImpl();

    public FriendCacheImpl() {
        // From here on, add, change and remove events from the friend list update mContactCache;
        // the IM manager's friend list must already be available when this class is constructed.
        _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read-through load: on a miss it asks the provider and stores the friend; a missing friend
     * throws and nothing is stored.
     */
    protected Friend getContact(String userId) throws ContactProviderException {
        Friend contact = mContactCache.get(userId);
        if (contact == null) {
            contact = mProvider.getContact(userId);
            mContactCache.put(userId, contact);
        }
        return contact;
    }

    @NonNull
    @Override
    public Observable<CacheValue<Friend>> get(@NonNull final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return Observable.empty();
        }
        // A hit returns synchronously as a cache value, with no scheduler involved.
        final Friend contact = mContactCache.get(userId);
        if (null != contact) {
            return Observable.just(CacheValue.fromCache(contact));
        } else {
            // On a miss the load runs on an io thread at subscription time and the result is
            // delivered on the main thread.
            return Observable.create(new Observable.OnSubscribe<CacheValue<Friend>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super CacheValue<Friend>> subscriber) {
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    try {
                        Friend contact1 = getContact(userId);
                        subscriber.onNext(CacheValue.fromIO(contact1));
                        // Completion follows only a successful item; a provider failure ends the
                        // stream through onError alone.
                        subscriber.onCompleted();
                    } catch (ContactProviderException e) {
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull String userId) {
        return null;
    }

    /**
     * Memory-only read; returns null if the friend was never loaded or reported by a callback, or
     * has been evicted.
     */
    @Nullable
    @Override
    public Friend getFromCache(@NonNull String userId) {
        return mContactCache.get(userId);
    }

    /**
     * Drops only the local copy; a later get asks the provider again.
     */
    @Override
    public void remove(String userId) {
        mContactCache.remove(userId);
    }

    @Override
    public void clear() {
        mContactCache.evictAll();
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String uid) {
        return null;
    }

    @Override
    public void onFriendDataInit() {

    }

    @Override
    public void onAddFriend(Friend friend) {
        // New friends go straight into the cache, so a following get hits without calling the
        // provider.
        mContactCache.put(friend.getUserId(), friend);
    }

    @Override
    public void onRemoveFriend(String friendUid) {
        // The stale copy is dropped, so get can no longer return it and must ask the provider.
        mContactCache.remove(friendUid);
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        // Changed friend data replaces the cached copy, so later hits return the new data.
        mContactCache.put(friend.getUserId(), friend);
    }
}
