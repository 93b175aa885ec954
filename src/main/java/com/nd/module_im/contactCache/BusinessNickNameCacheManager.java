/*
 * Supplies an observable of a user's business nickname, and of the contact display name joined
 * with it. It is backed by an expiring in-memory cache, a background lookup, and change
 * notifications from key-value providers. A request first emits the cached value or an empty
 * string, then a freshly looked-up value if it differs, then every later change for that user
 * pushed through a shared subject. Changes reach the subject when a provider notifies the shared
 * observer, which is attached per user on a cache miss. Clearing detaches that observer for cached
 * users before emptying the cache.
 */
package com.nd.module_im.contactCache;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BusinessNickNameCacheManager {
    private static BusinessNickNameCacheManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * managers.
     */
    public static BusinessNickNameCacheManager getInstance() {
        if (instance == null) {
            synchronized (BusinessNickNameCacheManager.class) {
                if (instance == null) {
                    instance = new BusinessNickNameCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * Holds up to 3000 nicknames keyed by user id, each kept for 24 * 60 * 60 * 1000 = 86,400,000
     * ms, one day. The cached keys also decide which users removeAllObserver detaches.
     */
    protected final ExpiringLruCache<String, CharSequence> mBusNickNameCache = new ExpiringLruCache<>(3000, 24 * 60 * (long)60 * 1000);
    /**
     * Carries every nickname change to all open keep-action streams. It never completes, so merged
     * request streams stay open until unsubscribed.
     */
    protected final PublishSubject<NickValue> mBusNickNamePublishSubject = PublishSubject.create();
    protected final IKvDataObserver mIKvDataObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase kvDataProviderBase, String s, String s1) {
            Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {
                    try {
                        subscriber.onNext(getBusinessNickName(s));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(CharSequence charSequence) {
                    updateBusinessNick(s, charSequence);
                }
            });
        }
    };

    static class NickValue {
        final String key;
        final CharSequence nickName;
        public NickValue(String key, CharSequence nickName) {
            this.key = key;
            this.nickName = nickName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    protected BusinessNickNameCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Observable<CharSequence> getBusinessNickNameObservable(final String userId) {
        final CharSequence cachedName = mBusNickNameCache.get(userId);
        // 缓存中没有，注册一个Observer
        if(cachedName == null) {
            addObserver(userId, mIKvDataObserver);
        }

        // A missing or empty cached value yields an empty string, so combineLatest in
        // getNameWithBusinessNameObservable has a nickname to join at once.
        Observable<CharSequence> t1 = Observable.just("");

        if (!TextUtils.isEmpty(cachedName)) {
            t1 = Observable.just(cachedName);
        }

        return t1.mergeWith(Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                CharSequence businessNickName = getBusinessNickName(userId);
                // Skips a fetched name equal to the cached one, which was already emitted. With no
                // cache entry, cachedName is null, equals returns false, and the fetched name is
                // emitted.
                if(!businessNickName.equals(cachedName)) {
                    subscriber.onNext(businessNickName);
                }

                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()))
        // 通过Observer事件对更新回调
        .mergeWith(getBusinessNickNameObservableKeepAction(userId));
    }

    protected Observable<CharSequence> getBusinessNickNameObservableKeepAction(final String userId) {
        // Each request stream keeps only changes for its own user; an update for user b is dropped
        // by a stream opened for user a.
        return mBusNickNamePublishSubject.filter(new Func1<NickValue, Boolean>() {
            @Override
            public Boolean call(NickValue nickValue) {
                return nickValue.key.equals(userId);
            }
        }).map(new Func1<NickValue, CharSequence>() {
            @Override
            public CharSequence call(NickValue nickValue) {
                return nickValue.nickName;
            }
        });
    }

    public Observable<CharSequence> getNameWithBusinessNameObservable(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return Observable.empty();
        }

        // Emits a new joined string whenever either source emits. For example, display name "Ann"
        // with nickname "" gives "Ann", and a later nickname "X" gives "AnnX". Each combination
        // also caches the nickname, even an empty one, so the next call finds a non-null entry and
        // skips observer registration.
        return Observable.combineLatest(getContactCacheManagerProxy().getDisplayName(ContactCacheType.USER, userId),
                getBusinessNickNameObservable(userId),  new Func2<CharSequence, CharSequence, CharSequence>() {

                    @Override
                    public CharSequence call(CharSequence charSequence, CharSequence charSequence2) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(charSequence).append(charSequence2);
                        update(userId, charSequence2);
                        return builder;
                    }
                });
    }

    protected ContactCacheManagerProxy getContactCacheManagerProxy() {
        return ContactCacheManagerProxy.getInstance();
    }

    protected void update(String key, CharSequence value) {
        mBusNickNameCache.put(key, value);
    }

    protected void remove(String key) {
        mBusNickNameCache.remove(key);
    }

    protected void addObserver(String key, IKvDataObserver iKvDataObserver) {
        List<IKvDataProvider> panelUnReadMsgObservable = BusinessNickNameHelper.getBusinessNickNameProvider();
        // With no provider list there is nothing to observe, and the request still works from the
        // cache and direct lookups.
        if(panelUnReadMsgObservable == null) {
            return;
        }

        for(IKvDataProvider iKvDataProvider : panelUnReadMsgObservable) {
            iKvDataProvider.addObserver(key, iKvDataObserver);
        }
    }

    protected void removeObserver(String key, IKvDataObserver iKvDataObserver) {
        List<IKvDataProvider> panelUnReadMsgObservable = BusinessNickNameHelper.getBusinessNickNameProvider();
        if(panelUnReadMsgObservable == null) {
            return;
        }

        for(IKvDataProvider iKvDataProvider : panelUnReadMsgObservable) {
            iKvDataProvider.removeObserver(iKvDataObserver);
        }
    }

    protected void removeAllObserver() {
        // Uses a snapshot of the current cache keys, so only users whose entries are still held
        // are detached.
        Set<Map.Entry<String, CharSequence>> entries = mBusNickNameCache.snapshot().entrySet();
        for(Map.Entry<String, CharSequence> entry : entries) {
            removeObserver(entry.getKey(), mIKvDataObserver);
        }
    }

    public void clear() {
        // Observers go first because removeAllObserver reads its keys from the cache that evictAll
        // then empties.
        removeAllObserver();
        mBusNickNameCache.evictAll();
    }

    protected CharSequence getBusinessNickName(final String userId) {
        return BusinessNickNameHelper.getBusinessNickName(userId);
    }

    @UiThread
    protected void updateBusinessNick(String userId, CharSequence businessNickName) {
        // Caching before publishing means a subscriber that requests the user again on receipt
        // finds the new value in the cache.
        update(userId, businessNickName);
        mBusNickNamePublishSubject.onNext(new NickValue(userId, businessNickName));
    }
}
