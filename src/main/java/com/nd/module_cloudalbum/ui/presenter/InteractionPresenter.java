/*
 * Pages through an album's photo records ten at a time for a list screen, adding each page to one
 * growing list that is handed back to the view after every load. clearPhotos cancels pending
 * requests, shows the loading state, resets paging and fetches the first page. loadMorePhotos
 * fetches the next page only while hasMore is set and loadingCount is zero. The offset,
 * loadingCount and hasMore fields are shared between these entry points and the subscriber
 * callbacks, and onRefresh cancels whatever is outstanding.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.AlbumRx;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.callback.PhotoListView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InteractionPresenter implements PhotoListView {

    private PhotoListView.PhotoListListener view;
    private CompositeSubscription subscriptions;

    private String albumId;
    private AlbumOwner owner;
    /**
     * Set to 1 while a page request is outstanding and back to 0 when it completes or fails;
     * loadMorePhotos uses it to refuse an overlapping request.
     */
    private final AtomicInteger loadingCount = new AtomicInteger(0);
    /**
     * Every page received since the last reset, in arrival order; the whole list, not just the new
     * page, goes to showPhotoListItems.
     */
    private List<PhotoExt> photos = new ArrayList<>();
    /**
     * Start index of the next request, set to photos.size() after each non-empty page, e.g. 20
     * after two full pages of 10.
     */
    private final AtomicInteger offset = new AtomicInteger(0);
    /**
     * Cleared once a page comes back null or empty, which stops loadMorePhotos from requesting
     * again until reset.
     */
    private final AtomicBoolean hasMore = new AtomicBoolean(true);

    public InteractionPresenter(PhotoListView.PhotoListListener view, String albumId, AlbumOwner owner) {
        this.view = view;
        this.albumId = albumId;
        this.owner = owner;
        // Never runs; only keeps a reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns paging to the start; clearPhotos calls it before loadNextPage so the first request
     * uses offset 0.
     */
    private void reset() {
        this.photos.clear();
        offset.set(0);
        hasMore.set(true);
    }

    private void loadNextPage() {
        // Marked busy before subscribing so a loadMorePhotos call arriving during the request is
        // turned away.
        loadingCount.set(1);
        final int limit = 10;
        Subscription subscription = AlbumRx.getPhotoExts(albumId, null, offset.get(), limit, owner).subscribe(new Subscriber<List<PhotoExt>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                view.setLoading(false);
                loadingCount.set(0);
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                loadingCount.set(0);
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_statistic_get_interaction_error);
                view.showListError(message);
            }

            @Override
            public void onNext(List<PhotoExt> photoExts) {
                // A null or empty page is taken as the end of the album.
                if (photoExts == null || photoExts.isEmpty() ) {
                    view.setEditMode(false);
                    hasMore.set(false);
                } else {
                    photos.addAll(photoExts);
                    view.showPhotoListItems(photos);
                    offset.set(photos.size());
                }
            }
        });
        // unsubscribeAll nulls this field, so it is recreated here on demand.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Dropped rather than reused because an RxJava CompositeSubscription that has been
            // unsubscribed unsubscribes anything added to it afterwards.
            subscriptions = null;
        }
    }

    @Override
    public void onRefresh() {
        unsubscribeAll();
    }

    @Override
    public void clearPhotos() {
        unsubscribeAll();
        subscriptions = new CompositeSubscription();
        if(view != null) {
            view.setLoading(true);
        }
        reset();
        loadNextPage();
    }

    @Override
    public void loadMorePhotos() {
        // With no further pages or a load already running, the view only leaves edit mode and no
        // request is made.
        if (!hasMore.get() || loadingCount.get() != 0) {
            view.setEditMode(false);
        } else {
            loadNextPage();
        }
    }
}
