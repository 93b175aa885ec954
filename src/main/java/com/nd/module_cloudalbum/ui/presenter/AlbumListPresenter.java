/*
 * Loads the current user's album list and fills in each album's photo count and version data
 * before the list is shown. loadAlbumList, fillPhotoCounts and fillVersionInfo form a chain: each
 * runs its work on the io scheduler, delivers on the Android main thread, and on success passes
 * the same album list to the next step. The list is changed in place along the way. Albums read
 * from the local sync database carry a Boolean tag set to true, which later steps use to choose
 * their data source. Every step's Subscription goes into one shared CompositeSubscription so that
 * onRefresh can cancel them all.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumSyncDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncPhotoImageDao;
import com.nd.module_cloudalbum.ui.callback.AlbumListView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as an AlbumListView through onRefresh and sends its results back through the
 * AlbumListListener it was built with.
 */
public class AlbumListPresenter implements AlbumListView {
    /**
     * Supplies the context and album owner, and receives showAlbums and showError. fillVersionInfo
     * also reads it from the io thread.
     */
    private final AlbumListListener view;
    /**
     * Each of the three pipelines adds its Subscription here, so cancelling this container stops
     * whatever load is still running.
     */
    private CompositeSubscription subscriptions;

    public AlbumListPresenter(AlbumListListener view) {
        this.view = view;
        // The field is still null at this point, so the helper's result becomes the container that
        // every later pipeline adds to.
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
    }

    @Override
    public void onRefresh() {
        // Cancels all pipelines added so far, so results from an earlier load are not delivered to
        // the view.
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    /**
     * Second step of the chain. It sets the photo count of each album, reading the local database
     * for tagged albums and making one batched server call for the rest, then passes the list on
     * to fillVersionInfo.
     */
    public void fillPhotoCounts(final Context context, final String userId, final List<Album> albums,
                                final AlbumOwner originIcon, final String uid, final String uid2) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                try {
                    if (albums != null && !albums.isEmpty()) {
                        // Maps album id to its position in albums, because the batch response is
                        // keyed by id. If an id appears twice, only its last position is kept, so
                        // only that entry gets the server count.
                        ArrayMap<String, Integer> needExistAlbums = new ArrayMap<>();
                        for (int i = 0; i < albums.size(); i++) {
                            Album album = albums.get(i);
                            if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
                                continue;
                            }

                            String id = album.getAlbumId();
                            // Albums read from the local cache take their photo count from the database
                            if (album.tag instanceof Boolean && (Boolean) album.tag) {
                                // Cached albums count the photos stored locally and are left out
                                // of the server request.
                                long photoCount = SyncPhotoImageDao.queryPhotoSize(context, id, originIcon, uid, uid2);
                                album.setPhotosNum(photoCount);
                                continue;
                            }

                            needExistAlbums.put(id, i);
                        }

                        if (!needExistAlbums.isEmpty()) {
                            List<String> albumIds = new ArrayList<>();
                            albumIds.addAll(needExistAlbums.keySet());

                            // One request covers all untagged albums. For example, [A tagged, B,
                            // C] gives the map {B:1, C:2}, and only B and C are requested.
                            List<AlbumInteraction> interactions = AlbumApi.getAlbumInteractions(albumIds,
                                    originIcon);

                            if (interactions != null && !interactions.isEmpty()) {
                                for (AlbumInteraction interaction : interactions) {
                                    if (interaction == null || TextUtils.isEmpty(interaction.getAlbumId())) {
                                        continue;
                                    }

                                    String id = interaction.getAlbumId();
                                    long photoCount = interaction.getPhoto();
                                    if (needExistAlbums.containsKey(id)) {
                                        int index = needExistAlbums.get(id);
                                        // Ignores indexes that no longer point at a usable entry,
                                        // so a bad mapping cannot throw.
                                        if (index < 0 || index >= albums.size() || albums.get(index) == null) {
                                            continue;
                                        }
                                        albums.get(index).setPhotosNum(photoCount);
                                    }
                                }
                            }
                        }
                    }

                    subscriber.onNext(albums);
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessList", "Exception: ", e);
                    subscriber.onError(e);
                } finally {
                    // Runs after onError as well as after onNext, so the stream always finishes.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the list is shown with whatever counts were set before the
                        // error, and the version step is skipped.
                        view.showAlbums(albums);
                    }

                    @Override
                    public void onNext(List<Album> albums) {
                        // Passes the list on to the version step, which is the one that finally
                        // shows it.
                        fillVersionInfo(userId, albums);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * First step of the chain. Online, it reads albums from the server and swaps each album that
     * has sync marks for its locally stored copy. Offline, it reads only the marked albums from
     * the local database.
     */
    public void loadAlbumList(final String userId) {

        final Context context = view.getContext();
        final AlbumOwner originIcon = view.getAlbumOwner();
        // These two values are passed to every DAO call, together with userId and the owner, to
        // select the matching local records.
        final String uid = String.valueOf(ImUserUtil.getCurrentUid());
        final String uid2 = LocalPathUtil.getInstance().getEnvType();

        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                {
                    List<Album> albums = null;

                    if (TimeFormatUtil.isNetworkAvailable(context)) {
                        try {
                            List<Album> list = AlbumApi.getAllAlbumsByPilot(String.valueOf(5), userId, originIcon);
                            // Keyed by the album's index in the server list, so the output keeps
                            // server order while skipped entries drop out.
                            SparseArray<Album> syncedAlbums = new SparseArray<>();

                            if (list != null && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    Album album = list.get(i);
                                    if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
                                        continue;
                                    }
                                    String id = album.getAlbumId();
                                    // For a marked album, the server copy is first written into
                                    // the local catalog and then read back. The returned copy is
                                    // the one that gets shown.
                                    if (SyncMarkDao.hasMarks(context, id, userId, originIcon, uid, uid2)) {
                                        AlbumSyncDao.updateAlbumInCatalog(context, album, userId, originIcon, uid, uid2);

                                        Album syncedAlbum = AlbumSyncDao.queryAlbum(context, id, userId, true, originIcon, uid, uid2);
                                        if (syncedAlbum == null || TextUtils.isEmpty(syncedAlbum.getAlbumId())) {
                                            continue;
                                        }

                                        // 设置一个数据库缓存的标识
                                        syncedAlbum.tag = true;
                                        // The tag is checked by fillPhotoCounts to count photos
                                        // from the database instead of the server.
                                        syncedAlbums.put(i, syncedAlbum);
                                        continue;
                                    }

                                    syncedAlbums.put(i, album);
                                }
                            }

                            albums = new ArrayList<>();
                            // valueAt walks keys in ascending order. For example, a server list
                            // [A, null, B] stores keys 0 and 2, which gives [A, B].
                            for (int i = 0; i < syncedAlbums.size(); i++) {
                                albums.add(syncedAlbums.valueAt(i));
                            }
                        } catch (ResourceException e) {
                            Log.e("CloudalbumBusinessList", "Exception: ", e);
                            subscriber.onError(e);
                        }
                    } else {
                        try {
                            // Offline path: only albums that have sync marks can be shown, and
                            // each one is tagged as cached.
                            List<String> syncIds = SyncMarkDao.getMarkIds(context, userId, originIcon, uid, uid2);
                            albums = AlbumSyncDao.queryAlbums(context, syncIds, userId, originIcon, uid, uid2);

                            if (albums != null && !albums.isEmpty()) {
                                for (Album album : albums) {
                                    if (album == null) {
                                        continue;
                                    }

                                    // 设置一个数据库缓存的标识
                                    album.tag = true;
                                }
                            }
                        } catch (IllegalFormatException e) {
                            // Only logged. albums keeps what it already held, which is null if the
                            // query itself threw, and that value is still emitted below.
                            Log.e("CloudalbumBusinessList", "Exception: ", e);
                        }
                    }

                    subscriber.onNext(albums);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the exception's message if ErrorMessageUtil can produce one,
                        // otherwise the given string resource.
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_list_failure);
                        view.showError(message);
                    }

                    @Override
                    public void onNext(List<Album> albums) {
                        if (albums != null && !albums.isEmpty()) {
                            // Only a non-empty list goes on to the count and version steps. A null
                            // or empty result is shown directly.
                            fillPhotoCounts(context, userId, albums, originIcon, uid, uid2);
                        } else {
                            view.showAlbums(albums);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Last step of the chain. It sets each album's local sync version and, when the server's
     * version data is available, whether an upgrade exists. It then shows the list.
     */
    public void fillVersionInfo(final String userId, final List<Album> albums) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                for (Album album : albums) {
                    if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
                        continue;
                    }

                    // 获取版本信息
                    try {
                        AlbumVersions versions = null;
                        // Offline, the server call is skipped, but the local version is still read
                        // and set below.
                        if (TimeFormatUtil.isNetworkAvailable(view.getContext())) {
                            versions = CloudalbumHttp.getAlbumUpdateVersion(userId, album.getAlbumId(), view.getAlbumOwner());
                        }

                        String version = SyncMarkDao.getAlbumSyncVer(view.getContext(), album.getAlbumId(), userId, view.getAlbumOwner(), UserUtils.getCurrentUid(), UserUtils.getUid2());
                        // Set even when the stored version is empty, so the album always reflects
                        // the local record.
                        album.setVer(version);
                        if (versions != null && !TextUtils.isEmpty(version)) {
                            // hasUpgrade is changed only when both values are present. A stored
                            // "12" is parsed to 12L, and hasUpgrade becomes the negation of
                            // hasReachMaxVersion(12L).
                            album.setHasUpgrade(!versions.hasReachMaxVersion(Long.parseLong(version)));
                        }
                    } catch (ResourceException e) {
                        Log.e("CloudalbumBusinessList", "Exception: ", e);
                        // The loop carries on with the remaining albums after reporting the error.
                        subscriber.onError(e);
                    }
                }

                subscriber.onNext(albums);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_menu_get_album_information_failed);
                        // Shows the error first and then the list, so albums still appear with the
                        // version data gathered so far.
                        view.showError(message);

                        view.showAlbums(albums);
                    }

                    @Override
                    public void onNext(List<Album> albums) {
                        // Normal end of the chain: the list now holds counts and version data and
                        // is handed to the view.
                        view.showAlbums(albums);
                    }
                });

        subscriptions.add(subscription);
    }
}
