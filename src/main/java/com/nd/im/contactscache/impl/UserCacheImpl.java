/*
 * Two-level in-memory cache for user records and their display names, backed by a single-user
 * provider and a batch provider. Lookups check mNameCache first, then mContactCache, and only then
 * reach a provider through getContact, on an RxJava io thread with results observed on the Android
 * main thread. getContact is the shared read-through step: it fills mContactCache, and the name
 * paths derive names from the User it returns and store them in mNameCache. remove and clear act
 * on both caches together.
 */
package com.nd.im.contactscache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.IContactsMemoryCache;
import com.nd.im.contactscache.IContactsProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.im.contactscache.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取用户信息
 */
public class UserCacheImpl implements IContactMemoryCache<User>, IContactsMemoryCache<User> {

    // up to 3000 entries, each kept for one day
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(3000, 86400000L);
    /**
     * Same size and lifetime bounds as the name cache, but holds whole User objects keyed by the
     * id string. getContact and the batch get both write here, and a hit lets getDisplayName
     * compute a name without any provider call.
     */
    protected final ExpiringLruCache<String, User> mContactCache = new ExpiringLruCache<>(3000, 86400000L);
    protected final IContactDisplayName<User> mContactDisplayName = new UserDisplayNameImpl();
    /**
     * These two are not final, unlike the caches, so a subclass may swap in other providers.
     * Single lookups and batch lookups go through separate providers.
     */
    protected IContactProvider<User> mContactProvider = new UserProviderImpl();
    protected IContactsProvider<User> mContactsProvider = new UsersProviderImpl();

    public UserCacheImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the cold load of one name: getContact runs on the subscribing thread, the User
     * becomes a display name, and that name is emitted. An empty name is still emitted but not put
     * in mNameCache. A null user emits nothing before completion. Provider failures are wrapped in
     * GetContactException carrying the USER type and the id.
     */
    private Observable<NameValue> getNameObservable(final String userId) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                // Lowers the priority of whichever thread runs the subscription, which in
                // getDisplayName is a Schedulers.io worker; the setting stays on that thread
                // afterwards.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    User user = getContact(userId);
                    if (user != null) {
                        CharSequence name = mContactDisplayName.getDisplayName(user);
                        if (!TextUtils.isEmpty(name)) {
                            mNameCache.put(userId, name);
                        }
                        subscriber.onNext(NameValue.fromValue(name));
                    }
                } catch (ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.USER, userId, e));
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String id) {
        return null;
    }

    /**
     * Resolves a name in tiers, cheapest first. An empty id gives an empty stream. A non-empty
     * mNameCache entry is emitted synchronously. A cached User has its name computed and stored
     * before it is emitted. Only a miss on both caches reaches the provider. For example, with
     * user 42 cached but not its name, the first call fills mNameCache and the second is answered
     * from it.
     */
    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String uid) {
        Observable<NameValue> ret;
        if (TextUtils.isEmpty(uid)) {
            ret = Observable.empty();
        } else {
            CharSequence cache = mNameCache.get(uid);
            if (!TextUtils.isEmpty(cache)) {
                ret = Observable.just(NameValue.fromValue(cache));
            } else {
                User user = mContactCache.get(uid);
                if (user != null) {
                    CharSequence name = mContactDisplayName.getDisplayName(user);
                    mNameCache.put(uid, name);
                    ret = Observable.just(NameValue.fromValue(name));
                } else {
                    // emit the key at once, then the loaded name; on failure fall back to the id itself
                    ret = Observable.merge(Observable.just(NameValue.fromKey(uid)),
                            getNameObservable(uid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                            .onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
                                // On a miss in both caches, the fromKey item is emitted on the
                                // subscribing thread straight away, while the load runs on an io
                                // thread and its result arrives on the main thread. Any error,
                                // including the GetContactException from getNameObservable, ends
                                // in normal completion here; the key item has already been
                                // delivered by then.
                                @Override
                                public Observable<? extends NameValue> call(Throwable throwable) {
                                    return Observable.just(NameValue.fromValue(uid));
                                }
                            });
                }
            }
        }
        return ret;
    }

    /**
     * Uses the same tiering for the User itself. A hit is wrapped with fromCache and emitted
     * synchronously, while a miss loads through getContact on an io thread and is wrapped with
     * fromIO, so callers can tell where the value came from. Unlike getDisplayName, a provider
     * failure reaches the subscriber as the raw ContactProviderException, with no fallback value.
     */
    @NonNull
    @Override
    public Observable<CacheValue<User>> get(@NonNull final String uid) {
        Observable<CacheValue<User>> ret;
        if (TextUtils.isEmpty(uid)) {
            ret = Observable.empty();
        } else {
            User user = mContactCache.get(uid);
            if (user != null) {
                ret = Observable.just(CacheValue.fromCache(user));
            } else {
                ret = Observable.create(new Observable.OnSubscribe<CacheValue<User>>() {
                    @Override
                    public void call(Subscriber<? super CacheValue<User>> subscriber) {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        try {
                            subscriber.onNext(CacheValue.fromIO(getContact(uid)));
                        } catch (ContactProviderException e) {
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }
        }
        return ret;
    }

    /**
     * Synchronous peek that never loads; a miss returns null.
     */
    @Nullable
    @Override
    public User getFromCache(@NonNull String key) {
        return mContactCache.get(key);
    }

    /**
     * Drops the id from both caches, so the next lookup calls the provider through getContact
     * again.
     */
    @Override
    public void remove(String id) {
        mNameCache.remove(id);
        mContactCache.remove(id);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    /**
     * Read-through step shared by the name path and the single-user path, run synchronously on the
     * calling thread. A hit returns at once; a miss asks mContactProvider and stores the result.
     * If the provider throws, nothing is stored and the exception goes to the caller's onError
     * handling.
     */
    protected User getContact(String id) throws ContactProviderException {
        User contact = mContactCache.get(id);
        if (contact == null) {
            contact = mContactProvider.getContact(id);
            mContactCache.put(id, contact);
        }
        return contact;
    }

    /**
     * A null or empty array yields a single null item rather than an empty list. Otherwise cached
     * users are collected first in input order, then every miss goes to mContactsProvider in one
     * call. Returned users are cached under String.valueOf(getUid()) and appended in the
     * provider's order. For ids [a, b, c] with only b cached, the list is b from cache, then a and
     * c as the provider returns them. Ids the provider omits don't appear at all.
     */
    @NonNull
    @Override
    public Observable<List<CacheValue<User>>> get(@NonNull final String[] uids) {
        return uids == null || uids.length == 0
                ? Observable.<List<CacheValue<User>>>just(null)
                : Observable.create(new Observable.OnSubscribe<List<CacheValue<User>>>() {
            @Override
            public void call(Subscriber<? super List<CacheValue<User>>> subscriber) {
                try {
                    List<CacheValue<User>> userList = new ArrayList<>();
                    List<String> needs = new ArrayList<>();
                    // A duplicated id is handled each time it occurs: a cached one adds the same
                    // user twice, and a missing one is sent to the provider twice.
                    for (String uid : uids) {
                        User user = mContactCache.get(uid);
                        if (user != null) {
                            userList.add(CacheValue.fromCache(user));
                        } else {
                            needs.add(uid);
                        }
                    }
                    if (needs.size() > 0) {
                        List<User> users = mContactsProvider.getContacts(needs.toArray(new String[needs.size()]));
                        if (users != null) {
                            for (User u : users) {
                                mContactCache.put(String.valueOf(u.getUid()), u);
                                userList.add(CacheValue.fromIO(u));
                            }
                        }
                    }
                    subscriber.onNext(userList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one from the provider, is printed and then
                    // delivered to onError, and no partial list is emitted.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
