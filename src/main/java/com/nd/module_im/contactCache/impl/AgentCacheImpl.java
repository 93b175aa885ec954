/*
 * Keeps agent users and their display names in two in-memory expiring LRU caches, keyed by user
 * ID. Each lookup first checks memory and returns at once on a hit. On a miss, get and
 * getDisplayName build Observables that call getContact on an io thread and deliver results on the
 * Android main thread. getContact loads through AgentProviderImpl and stores the result in
 * mContactCache. Names come from AgentDisplayNameImpl and go into mNameCache, while a few fixed
 * agent IDs take names from string resources instead; remove and clear act on both caches
 * together.
 */
package com.nd.module_im.contactCache.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * IM的机器人内存缓存
 */

public class AgentCacheImpl implements IContactMemoryCache<AgentUser> {

    /**
     * Resolved display names by user ID. The background path stores only non-empty names, while
     * the in-memory path in getDisplayName stores whatever the name source returns.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(100, 86400000L);
    /**
     * Agent users by user ID, written by getContact when the provider returns a user. Every lookup
     * reads it first, so a hit never reaches the provider.
     */
    protected final ExpiringLruCache<String, AgentUser> mContactCache = new ExpiringLruCache<>(100, 86400000L);
    protected final IContactDisplayName<AgentUser> mContactDisplayName = new AgentDisplayNameImpl();
    /**
     * Source for cache misses; it throws ContactProviderException instead of returning null, so
     * getContact never stores a null entry.
     */
    protected IContactProvider<AgentUser> mContactProvider = new AgentProviderImpl();

    public AgentCacheImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads memory only and never loads, so it returns null for a user not yet loaded or already
     * evicted.
     */
    @Nullable
    @Override
    public AgentUser getFromCache(@NonNull String userId) {
        return mContactCache.get(userId);
    }


    @NonNull
    @Override
    public Observable<CacheValue<AgentUser>> get(@NonNull final String userId) {
        // An empty ID gives an Observable that completes with no item rather than an error.
        if (TextUtils.isEmpty(userId)) {
            return Observable.empty();
        }
        final AgentUser contact = mContactCache.get(userId);

        // A hit is emitted synchronously, marked as from cache, with no thread switch.
        if (null != contact) {
            return Observable.just(CacheValue.fromCache(contact));
        }
        // On a miss the work is deferred until subscription: subscribeOn runs call() on an io
        // thread and observeOn delivers on the main thread.
        return Observable.create(new Observable.OnSubscribe<CacheValue<AgentUser>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CacheValue<AgentUser>> subscriber) {
                // Lowers the priority of the pooled io thread running the load; the thread keeps
                // that priority for later tasks it runs.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    // getContact checks the cache again, since another subscriber may have loaded
                    // this user between the check above and this call.
                    AgentUser contact = getContact(userId);

                    // Marked as loaded through IO, as opposed to the fromCache value on a hit.
                    subscriber.onNext(CacheValue.fromIO(contact));
                } catch (ContactProviderException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Blocking read-through: returns a cached user, otherwise asks the provider and stores the
     * result. A provider failure propagates as ContactProviderException and leaves the cache
     * unchanged.
     */
    protected AgentUser getContact(String userId) throws ContactProviderException {
        AgentUser contact = mContactCache.get(userId);
        if (contact == null) {
            contact = mContactProvider.getContact(userId);
            mContactCache.put(userId, contact);
        }
        return contact;
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return Observable.empty();
        }

        Context context = IMGlobalVariable.getContext();


        // 智能文件助手等内置机器人名字显示
        String name = null;
        // These fixed agent IDs take their names from string resources, bypassing both caches and
        // the provider.
        switch (userId) {
            case "281474976720003":
                name = context.getString(R.string.im_chat_file_assistant);
                break;
            case "281474976720001":
                name = context.getString(R.string.im_chat_agent_group);
                break;
            case "281474976720002":
                name = context.getString(R.string.im_chat_agent_friend);
                break;
            case "281474976720009":
                name = context.getString(R.string.im_chat_agent_psp);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(name)) {

            return Observable.just(NameValue.fromValue(name));
        }

        // Next the name cache is tried, then the contact cache; a cached contact has its name
        // computed and stored, so the next call hits mNameCache.
        CharSequence displayName = mNameCache.get(userId);
        if (!TextUtils.isEmpty(displayName)) {
            return Observable.just(NameValue.fromValue(displayName));
        }


        final AgentUser contact = mContactCache.get(userId);
        if (null != contact) {
            displayName = mContactDisplayName.getDisplayName(contact);
            // Unlike the background path there is no empty check here, but an empty stored name is
            // skipped by the check above and recomputed next time.
            mNameCache.put(userId, displayName);

            return Observable.just(NameValue.fromValue(displayName));
        }

        // Only on a full miss is the provider queried, on an io thread, with results observed on
        // the main thread.
        Observable<NameValue> source = createDisplayNameObservable(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        // Placeholder built from the user ID itself, emitted ahead of the loaded name.
        NameValue nn = NameValue.fromKey(userId);

        // Because just emits on subscribe, merge sends the placeholder first and the loaded name
        // later, so an uncached agent yields two items. Any error, such as a GetContactException
        // from a failed load, is replaced by one name value equal to the user ID, so this stream
        // does not end with an error.
        return Observable.merge(Observable.just(nn), source).onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<? extends NameValue> call(Throwable throwable) {
                return Observable.just(NameValue.fromValue(userId));
            }
        });
    }

    /**
     * Background half of getDisplayName: loads the contact through getContact, computes its name,
     * and caches it only when non-empty.
     */
    private Observable<NameValue> createDisplayNameObservable(final String userId) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    AgentUser contact = getContact(userId);
                    if (contact != null) {
                        CharSequence displayName = mContactDisplayName.getDisplayName(contact);
                        if (!TextUtils.isEmpty(displayName)) {
                            mNameCache.put(userId, displayName);
                        }

                        // An empty or null name is still emitted to the caller even though it was
                        // not cached.
                        subscriber.onNext(NameValue.fromValue(displayName));
                    }

                } catch (ContactProviderException e) {
                    // Wraps the provider failure with the AGENT type and the user ID;
                    // getDisplayName's onErrorResumeNext then turns it into the user-ID fallback.
                    subscriber.onError(new GetContactException(ContactCacheType.AGENT, userId, e));
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Drops the user from both caches, so the next lookup reloads the contact and recomputes the
     * name.
     */
    @Override
    public void remove(String userId) {
        mNameCache.remove(userId);
        mContactCache.remove(userId);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String uid) {
        return null;
    }
}
