/*
 * Keeps one shared skin context plus a cache of Resources built from skin package files. The cache
 * is keyed by file path and holds each Resources weakly. init creates the context on first use and
 * points it at either a cached skin's resources or the host's own resources. changeSkinPath
 * returns an observable over one shared subject: subscribing starts a load on an io thread that
 * builds or reuses the Resources, restores the context with them, and publishes them on the main
 * thread. A switch registered by the current screen decides whether skinned lookups are allowed,
 * and onDestroy cancels a load still running.
 */
package com.nd.sdp.android.common.res.partialSkin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.nd.android.skin.loader.SystemSkinContext;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.android.common.res.partialSkin.interfaces.IPartialSkinSwitch;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 局部皮肤管理类
 */
public enum PartialSkinManager {
    /**
     * The single constant gives one instance for the whole process, so all screens share the
     * context, cache, subject and switch below.
     */
    INSTANCE;

    /**
     * Created only from the first context passed to init and then kept; getSystemSkinContext
     * throws until then.
     */
    private SystemSkinContext mSkinContext;
    /**
     * Weak values let a skin's Resources be collected once nothing else holds them. Entries are
     * never removed, so a path can map to a cleared reference, which init checks for.
     */
    private final HashMap<String, WeakReference<Resources>> mResourcesCache = new HashMap<>();
    /**
     * Each subscriber of changeSkinPath listens here. The shown code never completes this subject,
     * so a subscriber keeps getting later loads until it unsubscribes, unless it limits itself as
     * init does with take(1).
     */
    private PublishSubject<Resources> mPublishSubject = PublishSubject.create();
    /**
     * While this load is still active, a new subscription to changeSkinPath starts no second load,
     * even for a different path, and only receives what the running load emits.
     */
    private Subscription mSubscription;

    private IPartialSkinSwitch mPartialSkinSwitch;

    /**
     * 初始化
     */
    public void init(Context context, String skinFilePath) {
        if (mSkinContext == null) {
            mSkinContext = new SystemSkinContext(context);
        }
        // Three cases: an unknown path, a known path whose Resources were collected, and a known
        // path whose Resources are still alive.
        WeakReference<Resources> reference = mResourcesCache.get(skinFilePath);
        if (reference != null) {
            // The skin was loaded before but its Resources were collected. The returned Observable
            // is subscribed here for one result, so this call reloads the skin.
            if (reference.get() == null) {
                // The empty callbacks ignore the result; a failure is only printed inside the load
                // itself.
                this.changeSkinPath(context, skinFilePath).take(1).subscribe(new Subscriber<Resources>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Resources resources) {
                    }
                });
            } else {
                // The cached Resources are still alive, so the context is restored at once with
                // the package name read from the skin file, and nothing needs loading.
                mSkinContext.restore(reference.get(),
                        PackageUtils.getPackageName(context, skinFilePath));
            }
        } else {
            // The path is new, so the context falls back to the host app's own resources and
            // package until a load through changeSkinPath replaces them.
            this.mSkinContext.restore(context.getResources(), context.getPackageName());
        }
    }


    /**
     * internal method
     */
    SystemSkinContext getSystemSkinContext() {
        if (this.mSkinContext == null) {
            throw new IllegalArgumentException("PartialSkinManager must be init");
        }
        return this.mSkinContext;
    }


    /**
     * 切换皮肤
     */
    public Observable<Resources> changeSkinPath(final Context context,
            final String skinFilePath) {
        // Nothing loads when this is called; the load starts in doOnSubscribe, which runs for each
        // subscriber.
        return mPublishSubject.asObservable().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (mSubscription == null || mSubscription.isUnsubscribed()) {
                    mSubscription = Observable.create(new Observable.OnSubscribe<Resources>() {
                        @Override
                        public void call(Subscriber<? super Resources> subscriber) {
                            try {
                                Resources resources = null;
                                if (mResourcesCache.get(skinFilePath) != null) {
                                    resources = mResourcesCache.get(skinFilePath).get();
                                }
                                if (resources == null) {
                                    // addAssetPath is not public API, so it is reached by
                                    // reflection. Any reflective failure is caught below and sent
                                    // to onError.
                                    AssetManager assetManager = AssetManager.class.newInstance();
                                    Method addAssetPath = assetManager.getClass()
                                            .getMethod("addAssetPath", String.class);
                                    addAssetPath.invoke(assetManager, skinFilePath);
                                    Resources superRes = context.getResources();
                                    // Uses the host's display metrics and configuration so the
                                    // skin's dimensions and qualified resources resolve as they
                                    // would for the app.
                                    resources = new Resources(assetManager,
                                            superRes.getDisplayMetrics(), superRes.getConfiguration());

                                    mResourcesCache.put(skinFilePath, new WeakReference<>(resources));
                                }
                                String packageName = PackageUtils.getPackageName(context, skinFilePath);
                                // Runs on the io thread because of subscribeOn below, not on the
                                // main thread.
                                mSkinContext.restore(resources, packageName);
                                subscriber.onNext(resources);
                                subscriber.onCompleted();
                            } catch (Exception exp) {
                                exp.printStackTrace();
                                // The error reaches only the inner subscriber, which prints it.
                                // The subject gets no item, so changeSkinPath subscribers see
                                // nothing for a failed load.
                                subscriber.onError(exp);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Resources>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Resources resources) {
                                    // Hands the loaded Resources to every current subject
                                    // subscriber, on the main thread because of observeOn above.
                                    mPublishSubject.onNext(resources);
                                }
                            });
                }
            }
        });
    }

    /**
     * 设置皮肤切换开关
     */
    public void setPartialSkinSwitch(IPartialSkinSwitch partialSkinSwitch) {
        // Replaces any earlier switch; the last screen to register decides.
        mPartialSkinSwitch = partialSkinSwitch;
    }

    /** Clears the switch only while it is the given one, so a switch set since by another activity is kept. */
    public void clearPartialSkinSwitch(IPartialSkinSwitch partialSkinSwitch) {
        if (mPartialSkinSwitch == partialSkinSwitch) {
            mPartialSkinSwitch = null;
        }
    }

    /**
     * 判断是否允许切换皮肤
     */
    public boolean isAllowedToSkin() {
        // With no switch registered, skinning is refused.
        return mPartialSkinSwitch != null && mPartialSkinSwitch.isAllowedSkin();
    }

    public void onDestroy() {
        // Cancels only the inner load; subject subscribers stay subscribed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
