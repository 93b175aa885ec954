/*
 * Loads an album's catalogs for a CatalogListener view and picks the source by network state:
 * online it fetches them from the server through CatalogLoader and also hands them to local sync
 * storage, offline it reads the locally stored catalogs. The work runs on an io thread, and
 * results reach the view on the Android main thread through view.showCatalogs, or as a message
 * through view.showCatalogError. Subscriptions made by loadCatalogs are collected in one
 * CompositeSubscription that onRefresh passes on for unsubscribing, while the sync subscription
 * made by showCatalogs is kept apart in catalogSubscription.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.operation.CatalogLoader;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSyncHelper;
import com.nd.module_cloudalbum.sdk.sync.dao.CatalogSyncDao;
import com.nd.module_cloudalbum.ui.callback.CatalogView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.NetWorkUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CatalogPresenter implements CatalogView {
    private final CatalogListener view;

    private CompositeSubscription subscriptions;
    /**
     * Holds the most recent sync subscription from showCatalogs; each call replaces it and it is
     * not added to the composite.
     */
    private Subscription catalogSubscription;


    public CatalogPresenter(CatalogListener view) {
        this.view = view;
        // The field is still null when passed, so the presenter keeps whichever composite the
        // helper returns for it.
        this.subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
    }

    @Override
    public void onRefresh() {
        // Only subscriptions from loadCatalogs are in this composite; the sync subscription in
        // catalogSubscription is not touched here.
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    public void loadCatalogs(final String albumId) {
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<List<Catalog>>() {
                    @Override
                    public void call(Subscriber<? super List<Catalog>> subscriber) {
                        // The network check is made on the io thread each time the observable is
                        // subscribed, so one load uses one source only.
                        if (NetWorkUtil.isNetworkAvailable(view.getContext())) {
                            try {
                                List<Catalog> list = CatalogLoader.fetchAllCatalogs(albumId, view.getAlbumOwner());
                                // Only a non-empty server result is synced and sorted; a null or
                                // empty list is still passed to onNext unchanged.
                                if (list != null && !list.isEmpty()) {
                                    if (catalogSubscription != null && catalogSubscription.isUnsubscribed()) {
                                        catalogSubscription.unsubscribe();
                                    }

                                    // showCatalogs receives the same list instance that is sorted
                                    // next and then emitted to the view.
                                    showCatalogs(list);
                                    Collections.sort(list, new Comparator<Catalog>() {
                                        @Override
                                        public int compare(Catalog o1, Catalog o2) {
                                            // Descending by sort value: catalogs with sort 5, 1
                                            // and 3 come out in the order 5, 3, 1.
                                            return o2.getSort() - o1.getSort();
                                        }
                                    });
                                }
                                subscriber.onNext(list);
                            } catch (ResourceException e) {
                                // A server ResourceException is turned into onError, which shows
                                // the fallback failure message.
                                Log.e("CloudalbumBusinessPres", "Exception: ", e);
                                subscriber.onError(e);
                            }
                        } else {
                            try {
                                AlbumOwner albumOwner = view.getAlbumOwner();
                                // The offline path reads catalogs stored for this album owner and
                                // the current user ids, sorted the same way as server results.
                                List<Catalog> catalogs = CatalogSyncDao.queryCatalogs(view.getContext(),
                                        albumOwner, UserUtils.getCurrentUid(), UserUtils.getUid2());
                                if (catalogs != null && !catalogs.isEmpty()) {
                                    Collections.sort(catalogs, new Comparator<Catalog>() {
                                        @Override
                                        public int compare(Catalog o1, Catalog o2) {
                                            return o2.getSort() - o1.getSort();
                                        }
                                    });
                                }
                                subscriber.onNext(catalogs);
                            } catch (IllegalThreadStateException e) {
                                Log.e("CloudalbumBusinessPres", "Exception: ", e);
                                subscriber.onError(e);
                            }
                        }
                        // Runs even after onError; the wrapping subscriber that RxJava uses for
                        // subscribe drops events after a terminal one.
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Catalog>>() {
                    @Override
                    public void onNext(List<Catalog> catalogs) {
                        view.showCatalogs(catalogs);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message comes from the exception, with the photo-list failure string
                        // as fallback.
                        String errMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_list_failure);
                        view.showCatalogError(errMsg);
                    }
                });

        // Added so onRefresh can release it together with earlier loads.
        subscriptions.add(subscription);
    }

    /**
     * Writes the given catalogs to local sync storage on an io thread; the subscriber ignores
     * every result and error, so only an IllegalThreadStateException is logged.
     */
    public void showCatalogs(final List<Catalog> catalogs) {
        catalogSubscription = Observable.create(new Observable.OnSubscribe<List<Catalog>>() {
            @Override
            public void call(Subscriber<? super List<Catalog>> subscriber) {
                try {
                    AlbumOwner owner = view.getAlbumOwner();
                    CloudAlbumSyncHelper.syncCatalogs(view.getContext(),
                            catalogs, owner, UserUtils.getCurrentUid(), UserUtils.getUid2());
                    subscriber.onNext(catalogs);
                } catch (IllegalThreadStateException e) {
                    Log.e("CloudalbumBusinessPres", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Catalog>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Catalog> catalogs) {

                    }
                });
    }
}
