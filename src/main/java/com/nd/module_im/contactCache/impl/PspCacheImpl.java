/*
 * Keeps in-memory caches of OfficialAccountDetail objects and their display names, keyed by the
 * string form of the account uri. Cache misses are fetched through PspProviderImpl on an io thread
 * and delivered on the Android main thread. The class registers itself with OAObserverManager, so
 * account-change events refresh entries that are already cached. Those events also push new names
 * through a PublishSubject, which getKeepActionDisplayName subscribers filter by type and key.
 * Reads fill the caches; change events never add new keys.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class PspCacheImpl implements IContactMemoryCache<OfficialAccountDetail>, IOAStatusObserver {
    /**
     * Both caches are built with a size of 100 and a lifetime of 24*60*60*1000 = 86,400,000 ms,
     * which is one day.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(100, 24 * 60 * 60 * 1000);
    protected final ExpiringLruCache<String, OfficialAccountDetail> mContactCache = new ExpiringLruCache<>(100, 24 * 60 * 60 * 1000);
    protected final IContactDisplayName<OfficialAccountDetail> mContactDisplayName = new PspDisplayNameImpl();
    /**
     * Carries name changes made by updateName to every stream returned by
     * getKeepActionDisplayName. As a PublishSubject, it delivers only changes made after a
     * subscriber joins.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();
    protected IContactProvider<OfficialAccountDetail> mContactProvider = new PspProviderImpl();

    public PspCacheImpl() {
        // Registration happens once per instance, so each constructed cache receives the account
        // status callbacks below.
        OAObserverManager.getInstance().addOAStatusObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads through the contact cache: a miss asks the provider and stores the result. If the
     * provider throws, nothing is stored and the exception reaches the caller.
     */
    protected OfficialAccountDetail getContact(String key) throws ContactProviderException {
        OfficialAccountDetail contact = mContactCache.get(key);

        if (contact == null) {
            contact = mContactProvider.getContact(key);
            mContactCache.put(key, contact);
        }
        return contact;
    }

    private Observable<NameValue> loadDisplayName(final String key) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                // This runs on the subscribing thread, which getDisplayName places on the io
                // scheduler, so the lowered priority applies to that worker.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    OfficialAccountDetail psp = getContact(key);
                    if (psp != null) {
                        CharSequence name = mContactDisplayName.getDisplayName(psp);
                        // Empty names are not cached, so a later getDisplayName tries again, but
                        // the empty value is still emitted below.
                        if (!TextUtils.isEmpty(name)) {
                            mNameCache.put(key, name);
                        }

                        subscriber.onNext(NameValue.fromValue(name));
                    }
                } catch (ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.PSP, key, e));
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Emits only future name changes for the given type and key. It never reads the caches and
     * never completes on its own.
     */
    @Override
    public Observable<NameValue> getKeepActionDisplayName(final ContactCacheType type, final String key) {
        return mNamePublishSubject.filter(new Func1<NameChageObj, Boolean>() {
            @Override
            public Boolean call(NameChageObj nameChageObj) {
                return nameChageObj.type == type && nameChageObj.key.equals(key);
            }
        }).map(new Func1<NameChageObj, NameValue>() {
            @Override
            public NameValue call(NameChageObj nameChageObj) {
                return NameValue.fromValue(nameChageObj.name);
            }
        });
    }

    /**
     * Checks the name cache first, then derives the name from a cached detail. Only after both
     * miss does it load in the background.
     */
    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String key) {
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }

        CharSequence name = mNameCache.get(key);
        if (!TextUtils.isEmpty(name)) {
            return Observable.just(NameValue.fromValue(name));
        }

        OfficialAccountDetail psp = mContactCache.get(key);
        if (psp != null) {
            name = mContactDisplayName.getDisplayName(psp);
            // The name is stored even when it is empty, unlike the background path.
            mNameCache.put(key, name);
            return Observable.just(NameValue.fromValue(name));
        }

        // On a full miss the key itself is emitted at once as a placeholder, then the loaded name
        // follows on the main thread. For key "42", the stream gives fromKey("42") and then
        // fromValue(name).
        return Observable.merge(Observable.just(NameValue.fromKey(key)), loadDisplayName(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
                    @Override
                    public Observable<? extends NameValue> call(Throwable throwable) {
                        // Any load error is replaced by a single value built from the key, so
                        // subscribers see no error.
                        return Observable.just(NameValue.fromValue(key));
                    }
                });

    }

    /**
     * A cached detail is returned marked as fromCache. Otherwise it is fetched on io and delivered
     * on the main thread marked as fromIO; provider errors are passed to the subscriber.
     */
    @NonNull
    @Override
    public Observable<CacheValue<OfficialAccountDetail>> get(@NonNull final String key) {
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }
        OfficialAccountDetail psp = mContactCache.get(key);
        if (psp != null) {
            return Observable.just(CacheValue.<OfficialAccountDetail>fromCache(psp));
        }

        return Observable.create(new Observable.OnSubscribe<CacheValue<OfficialAccountDetail>>() {
            @Override
            public void call(Subscriber<? super CacheValue<OfficialAccountDetail>> subscriber) {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    OfficialAccountDetail contact = getContact(key);
                    subscriber.onNext(CacheValue.fromIO(contact));
                } catch (ContactProviderException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Nullable
    @Override
    public OfficialAccountDetail getFromCache(@NonNull String s) {
        return mContactCache.get(s);
    }

    /**
     * Only applies to keys whose detail is already cached and only for non-empty names. It must
     * run on the main thread, as onOfficialAccountChanged arranges.
     */
    @UiThread
    protected void updateName(ContactCacheType type, String key, String name) {
        if (mContactCache.get(key) == null || TextUtils.isEmpty(name)) {
            return;
        }

        CharSequence cacheName = mNameCache.get(key);
        // An unchanged name is ignored, so subscribers are not notified twice for the same value.
        if (cacheName != null && cacheName.equals(name)) {
            return;
        }
        mNameCache.put(key, name);
        NameChageObj obj = new NameChageObj(type, key, name);
        mNamePublishSubject.onNext(obj);
    }

    /**
     * Replaces only an existing entry, so change events for accounts never read do not grow the
     * cache.
     */
    protected void updateContact(String key, OfficialAccountDetail psp) {
        if (mContactCache.get(key) == null) {
            return;
        }
        mContactCache.put(key, psp);
    }

    @Override
    public void remove(String key) {
        mNameCache.remove(key);
        mContactCache.remove(key);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail psp) {

    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail psp) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail psp) {

    }

    /**
     * The contact entry is replaced first because updateName returns early unless the key is in
     * the contact cache. The avatar cache for the same uri is cleared so the avatar reloads.
     */
    @Override
    public void onOfficialAccountChanged(final OfficialAccountDetail psp) {
        if (psp == null) {
            return;
        }
        updateContact(psp.getUri() + "", psp);
        AvatarManger.instance.removeCache(MessageEntity.PUBLIC_NUMBER, psp.getUri() + "");

        // Hops to the main thread, because updateName is marked @UiThread and feeds subscribers
        // that receive their values there.
        Observable.just("").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        updateName(ContactCacheType.PSP, psp.getUri() + "", psp.getPsp_name());
                    }
                });
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail psp) {

    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail psp) {

    }

    @Override
    public void onOfficialAccountCanceled(long l) {

    }
}
