/*
 * Loads the owner's albums in pages of 20 and appends each page into a list that the caller owns.
 * showAlbumList cancels any running request, clears the list and resets paging before it fetches
 * offset 0. showSharedAlbums fetches the next page only while hasMore is true and no request is
 * marked as loading. fetchAlbums runs on the thread chosen by RxSchedulerUtil.newThreadTransformer
 * and updates the atomic paging fields. The subscriber made by createSubscriber forwards each
 * result or error to the view.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.ui.callback.AlbumSelectView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

/**
 * 相册列表Presenter，分页加载
 */
public class PagedAlbumListPresenter implements AlbumSelectView {

    /**
     * Presenter for the album list, loaded in pages of limit items.
     */
    private final AlbumSelectListener view;

    /**
     * Holds the subscriber of the most recent request only. cancelRequest unsubscribes it and
     * clears the reference.
     */
    private Subscriber subscriber;
    /**
     * 1 means a page request is in flight and 0 means idle. showSharedAlbums uses this as a guard
     * so the same page is not requested twice.
     */
    private final AtomicInteger loading = new AtomicInteger(0);
    /**
     * The next offset equals the number of albums already held. For example, after two full pages
     * it is 40.
     */
    private final AtomicInteger pageOffset = new AtomicInteger(0);
    /**
     * Set to false after an empty page. showSharedAlbums checks it before it requests another
     * page.
     */
    private final AtomicBoolean hasMore = new AtomicBoolean(true);
    /**
     * Page size passed as the limit to AlbumApi.getAlbums with every offset.
     */
    private final int limit = 20;

    /**
     * Carries the caller's list together with the hasMore value that the view receives.
     */
    private class AlbumResult {
        public List<Album> albums;
        public boolean hasMore = false;
    }

    public PagedAlbumListPresenter(AlbumSelectListener view) {
        this.view = view;
    }

    /**
     * loading is reset only when there was a subscriber to cancel.
     */
    private void cancelRequest() {
        if (subscriber != null) {
            subscriber.unsubscribe();
            subscriber = null;
            loading.set(0);
        }
    }

    /**
     * The offset is read when the Observable is built, not when it is subscribed, so any request
     * that overlaps another reuses the same offset.
     */
    private Observable<AlbumResult> fetchAlbums(final List<Album> albums) {
        final int offset = pageOffset.get();

        return Observable.create(new Observable.OnSubscribe<AlbumResult>() {
            @Override
            public void call(Subscriber<? super AlbumResult> subscriber) {
                try {
                    AlbumResult result = new AlbumResult();
                    // The caller's list is extended in place on a worker thread, and the same
                    // instance is handed back to the view.
                    result.albums = albums;

                    List<Album> fetchedData = AlbumApi
                            .getAlbums(offset, limit, view.getAlbumOwner());
                    // A request cancelled while getAlbums was running returns here, before the
                    // list or the paging fields change.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (fetchedData == null || fetchedData.isEmpty()) {
                        // An empty page means the end of the list. hasMore blocks any further
                        // showSharedAlbums calls until resetPaging runs.
                        hasMore.set(false);
                    } else {
                        albums.addAll(fetchedData);
                        // Example: a list of 20 that receives a second full page has size 40, so
                        // the next offset is 40. A short page of 7 instead gives 27.
                        pageOffset.set(albums.size());
                        hasMore.set(true);
                        result.hasMore = true;
                    }
                    // The first page always reports more to the view, even when it came back
                    // empty.
                    if (offset == 0) {
                        result.hasMore = true;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    // After a failure, paging is allowed again so the same offset can be retried.
                    hasMore.set(true);
                    if (!subscriber.isUnsubscribed()) {
                        loading.set(0);
                    }
                    subscriber.onError(e);
                } finally {
                    // The loading flag is cleared in finally, so a failed request does not leave
                    // paging locked.
                    if (!subscriber.isUnsubscribed()) {
                        loading.set(0);
                    }
                    subscriber.onCompleted();
                }
            }
        }).compose(RxSchedulerUtil.<AlbumResult>newThreadTransformer());
    }

    /**
     * Called only from showAlbumList, before the first page is fetched.
     */
    private void resetPaging() {
        pageOffset.set(0);
        hasMore.set(true);
    }

    /**
     * Replaces the subscriber field on every call, so cancelRequest always targets the latest
     * request.
     */
    private Subscriber createSubscriber() {
        subscriber = new Subscriber<AlbumResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("CloudalbumGroupMemberA", "Exception: ", e);

                if (view != null) {
                    view.dismissProgress();
                    // Only ResourceException produces an error message; other errors only dismiss
                    // the progress indicator.
                    if (e instanceof ResourceException) {
                        String errorMessage = ErrorMessageUtil.getErrorMessage(e,
                                R.string.cloudalbum_get_album_list_failure);
                        view.showAlbumError(errorMessage);
                    }
                }
            }

            @Override
            public void onNext(AlbumResult albumResult) {
                if (view != null) {
                    view.dismissProgress();
                    // The view takes hasMore from the result, not from the hasMore field. The two
                    // differ on an empty first page.
                    view.showAlbumsPaged(albumResult.albums, albumResult.hasMore);
                }
            }
        };

        return subscriber;
    }

    @Override
    public void onRefresh() {
        // Unsubscribing stops delivery to the view, and the fetch already running no longer updates
        // the list or the paging state.
        cancelRequest();
    }

    @Override
    public void showAlbumList(List<Album> albums) {
        cancelRequest();
        loading.set(1);
        // The caller's list is cleared before the first page is loaded into it.
        albums.clear();
        // Paging is reset after the list is cleared, so the first fetch reads offset 0.
        resetPaging();

        fetchAlbums(albums).subscribe(createSubscriber());
    }

    @Override
    public void showSharedAlbums(List<Album> albums) {
        // A call while a request is loading, or after an empty page, does nothing, so no page is
        // fetched twice at the same offset.
        if (hasMore.get() && loading.get() == 0) {
            loading.set(1);
            fetchAlbums(albums).subscribe(createSubscriber());
        }
    }
}
