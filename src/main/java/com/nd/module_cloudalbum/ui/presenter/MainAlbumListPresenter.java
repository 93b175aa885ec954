/*
 * Loads, creates, renames and deletes cloud albums for the owner that the listener supplies. Each
 * AlbumApi call runs on the io scheduler and delivers its result on the Android main thread. The
 * album load is a chain of subscriptions. The completion of loadAlbums picks loadGroupAlbums or
 * loadCategoryAlbums by owner type. The category step hands off to loadPilotAlbums, whose
 * PilotAlbumPresenter callback starts the group step, and the group step publishes the merged
 * list. The steps share the albumList, categoryAlbums, pilotAlbums and groupAlbums fields, so each
 * step reads what an earlier step filled.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.callback.PilotAlbumListView;
import com.nd.module_cloudalbum.ui.callback.PilotAlbumView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the album list. Loading runs as a chain, each step started from the previous
 * step's completion. Owner albums of categories 2, 1 and 3 come first. A group owner then loads
 * category 0. Any other owner loads category 4, then pilot albums, then category 0.
 */
public class MainAlbumListPresenter implements PilotAlbumView {
    /**
     * Receives every result and error. It also supplies the AlbumOwner that most requests read on
     * the io thread at the moment they run.
     */
    private final PilotAlbumView.PilotAlbumListener view;
    /**
     * Final list handed to the view. It is cleared when loadAlbums starts and filled in order:
     * categories 1 and 3, then pilot albums, then category 0 albums.
     */
    private final ArrayList<Album> albumList = new ArrayList();
    /**
     * Not final because the constructor assigns it through RxSchedulerUtil.ensureComposite. Every
     * request method adds its subscription here.
     */
    private CompositeSubscription subscriptions;
    /**
     * Pilot albums converted to Album objects by loadPilotAlbums. loadGroupAlbums appends them to
     * albumList ahead of the category 0 albums.
     */
    private final ArrayList<Album> pilotAlbums = new ArrayList();
    /**
     * Category 4 albums from loadCategoryAlbums. They are passed by reference to PilotAlbumManager
     * and PilotAlbumPresenter, which use them to pick pilot covers.
     */
    private final ArrayList<Album> categoryAlbums = new ArrayList();
    /**
     * Category 0 albums from the last step of the chain. They are appended to albumList after
     * pilotAlbums.
     */
    private final ArrayList<Album> groupAlbums = new ArrayList();
    /**
     * Title captured by renameAlbum before its request. It is a single field shared by all
     * renameAlbum calls, so a failure restores the value captured by the most recent call.
     */
    private String albumTitle;

    public MainAlbumListPresenter(PilotAlbumView.PilotAlbumListener listener) {
        this.view = listener;
        // All requests are added to this composite so one onRefresh call can cancel every pending
        // load, rename, delete or create.
        this.subscriptions = RxSchedulerUtil.ensureComposite(this.subscriptions);
    }

    /**
     * Second step for owners that are not groups. Category 4 albums are kept only for building
     * pilot album covers and never reach albumList directly.
     */
    private void loadCategoryAlbums() {
        // Cleared on the main thread when the step starts, and cleared again in the io body just
        // before the fetch.
        this.categoryAlbums.clear();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                MainAlbumListPresenter.this.categoryAlbums.clear();

                try {
                    AlbumOwner owner = MainAlbumListPresenter.this.view.getAlbumOwner();
                    // The owner is read on the io thread when the request runs, not when
                    // loadCategoryAlbums is called. The category is sent as the string "4".
                    subscriber.onNext(AlbumApi.getAllAlbums(String.valueOf(4), owner));
                } catch (ResourceException e) {
                    Log.e("CloudalbumListPresente", "Exception: ", e);
                    subscriber.onError(e);
                }

                // After onError, RxJava ignores this completion, so the pilot and group steps
                // never run when this request fails.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Only the next step starts here. Pilot loading reads categoryAlbums, so it must
                // run after onNext has filled that list.
                MainAlbumListPresenter.this.loadPilotAlbums();
            }

            @Override
            public void onError(Throwable e) {
                // Every failure callback in this class calls showEmpty before it reports the
                // message.
                MainAlbumListPresenter.this.view.showEmpty();
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_album_list_failure);
                MainAlbumListPresenter.this.view.showError(message);
            }

            @Override
            public void onNext(Object value) {
                // The raw Subscriber receives Object, so the list is cast back. A null or empty
                // result leaves categoryAlbums empty, and the pilot cover lookup then receives an
                // empty list.
                List albums = (List) value;
                if (albums != null && !albums.isEmpty()) {
                    MainAlbumListPresenter.this.categoryAlbums.addAll(albums);
                }

            }
        });
        this.subscriptions.add(subscription);
    }

    /**
     * Turns each pilot album into a plain Album of category 4. It uses the normal album id and a
     * cover chosen from categoryAlbums. Group loading starts from showPilotAlbumList whether or
     * not any pilot albums came back.
     */
    private void loadPilotAlbums() {
        // Read on the main thread when the pilot step starts. The same owner feeds the pilot
        // request, the cover lookup and the user id of every converted album.
        final AlbumOwner owner = this.view.getAlbumOwner();
        this.pilotAlbums.clear();
        // A new PilotAlbumPresenter is created for each load. Its listener callbacks route results
        // back into this presenter and its view.
        PilotAlbumPresenter pilotPresenter = new PilotAlbumPresenter(new PilotAlbumListView.PilotAlbumListListener() {
            // The pilot count is ignored by this presenter.
            @Override
            public void showPilotCount(int count) {
            }

            // Ends the chain because loadGroupAlbums is never called from here, so albumList is
            // not published for this load.
            @Override
            public void showEmpty() {
                MainAlbumListPresenter.this.view.showEmpty();
            }

            @Override
            public void showPilotError(String error) {
                MainAlbumListPresenter.this.view.showEmpty();
                // No throwable reaches this callback, so the message comes only from the fallback
                // string resource.
                String message = ErrorMessageUtil.getErrorMessage((Throwable) null, R.string.cloudalbum_get_album_list_failure);
                MainAlbumListPresenter.this.view.showError(message);
            }

            @Override
            public void showPilotAlbumList(ArrayList<PilotAlbumExt> pilotAlbumExts) {
                if (pilotAlbumExts != null && !pilotAlbumExts.isEmpty()) {
                    // The view receives the raw pilot list before it is converted into Album
                    // objects.
                    MainAlbumListPresenter.this.view.showPilotAlbums(pilotAlbumExts);
                    Iterator<PilotAlbumExt> iterator = pilotAlbumExts.iterator();

                    while (iterator.hasNext()) {
                        PilotAlbumExt ext = iterator.next();
                        // Example: a pilot album titled T whose entry has normal album id N
                        // becomes an Album with title T, category 4, album id N, the pilot id kept
                        // separately, and user id owner.getUri().
                        Album album = new Album();
                        PilotAlbum pilotAlbum = ext.getPilotAlbum();
                        album.setTitle(pilotAlbum.getTitle());
                        album.setCategory(4);
                        Image image = new Image();
                        // The cover depends on the owner uri, the pilot entry and categoryAlbums.
                        // loadCategoryAlbums filled categoryAlbums before this step began.
                        String cover = PilotAlbumManager.getInstance().getPilotAlbumCover(owner.getUri(), ext, MainAlbumListPresenter.this.categoryAlbums);
                        image.setSrc(cover);
                        album.setImage(image);
                        // albumId holds the normal album id while pilotAlbumId keeps the pilot id,
                        // so both ids travel with the converted album.
                        album.setAlbumId(ext.getNormalAlbumId());
                        album.setPilotAlbumId(pilotAlbum.getPilotAlbumId());
                        album.setCreateTime(pilotAlbum.getCreateTime());
                        album.setUserId(owner.getUri());
                        MainAlbumListPresenter.this.pilotAlbums.add(album);
                    }
                }

                // Runs even when the pilot list is null or empty, so group albums still load. On
                // the showEmpty or showPilotError paths this call is never reached, so the chain
                // stops there.
                MainAlbumListPresenter.this.loadGroupAlbums();
            }

            @Override
            public AlbumOwner getAlbumOwner() {
                // This listener does not supply an owner. The owner is passed to loadPilotAlbums
                // explicitly below.
                return null;
            }
        });
        // The owner is passed explicitly, and categoryAlbums is the same list instance this
        // presenter filled in the previous step.
        pilotPresenter.loadPilotAlbums(owner, null, this.categoryAlbums);
    }

    /**
     * Last step of the chain for every owner type. It fetches category 0 and then publishes
     * albumList.
     */
    private void loadGroupAlbums() {
        // Cleared here and again in the io body, in the same way as categoryAlbums.
        this.groupAlbums.clear();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                MainAlbumListPresenter.this.groupAlbums.clear();

                try {
                    AlbumOwner owner = MainAlbumListPresenter.this.view.getAlbumOwner();
                    // The owner is read again on the io thread rather than reused from loadAlbums.
                    subscriber.onNext(AlbumApi.getAllAlbums(String.valueOf(0), owner));
                } catch (ResourceException e) {
                    Log.e("CloudalbumListPresente", "Exception: ", e);
                    subscriber.onError(e);
                }

                // This completion is dropped after onError, as in the other steps, so showAlbums
                // is never reached when the category 0 request fails.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // This completion handler publishes the combined list for the whole load. For
                // group owners pilotAlbums is not refilled, so it adds whatever an earlier load
                // left in pilotAlbums.
                MainAlbumListPresenter.this.view.showEmpty();
                // Appends after what loadAlbums added. For example, 5 albums from categories 1 and
                // 3, 2 pilot albums and 3 category 0 albums give a list of 10, with the pilot
                // albums at positions 5 and 6.
                MainAlbumListPresenter.this.albumList.addAll(MainAlbumListPresenter.this.pilotAlbums);
                MainAlbumListPresenter.this.albumList.addAll(MainAlbumListPresenter.this.groupAlbums);
                // The view receives this presenter's own albumList instance, which the next
                // loadAlbums call clears.
                MainAlbumListPresenter.this.view.showAlbums(MainAlbumListPresenter.this.albumList);
            }

            @Override
            public void onError(Throwable e) {
                MainAlbumListPresenter.this.view.showEmpty();
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_album_list_failure);
                MainAlbumListPresenter.this.view.showError(message);
            }

            @Override
            public void onNext(Object value) {
                List albums = (List) value;
                if (albums != null && albums.size() > 0) {
                    MainAlbumListPresenter.this.groupAlbums.addAll(albums);
                }

            }
        });
        this.subscriptions.add(subscription);
    }

    @Override
    public void onRefresh() {
        // Cancels every tracked request, including a load chain that is still running. The
        // composite is not recreated here. Once a CompositeSubscription is unsubscribed, RxJava
        // unsubscribes anything added later at once.
        RxSchedulerUtil.unsubscribeQuietly(this.subscriptions);
    }

    /**
     * The old title is saved first so onError can put it back on the same Album object. When album
     * is null or newTitle is empty, no request is sent and the stream only completes.
     */
    public void renameAlbum(final Album album, final String newTitle, final Image cover) {
        // onRefresh2 is called on the listener before the request starts, as in loadAlbums and
        // addAlbum.
        this.view.onRefresh2();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                try {
                    if (album != null) {
                        // Captured on the io thread even when newTitle is empty, so albumTitle
                        // changes even when no request is sent.
                        MainAlbumListPresenter.this.albumTitle = album.getTitle();
                    }

                    if (album != null && !TextUtils.isEmpty(newTitle)) {
                        AlbumOwner owner = MainAlbumListPresenter.this.view.getAlbumOwner();
                        // updateAlbum receives the album, the new title, the cover and the owner.
                        // The Album it returns becomes the only onNext value.
                        subscriber.onNext(AlbumApi.updateAlbum(album, newTitle, cover, owner));
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumListPresente", "Exception: ", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            // Only a ResourceException from updateAlbum reaches this callback, and updateAlbum
            // runs only when album is non-null, so the title restore below always has an album.
            @Override
            public void onError(Throwable e) {
                MainAlbumListPresenter.this.view.showEmpty();
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_rename_album_failure);
                // The failure text is passed to deleteAlbumById rather than to showError.
                MainAlbumListPresenter.this.view.deleteAlbumById(message);
                // Restores the title captured before the request, for callers that already changed
                // album locally.
                album.setTitle(MainAlbumListPresenter.this.albumTitle);
            }

            @Override
            public void onNext(Object value) {
                // On success, showAlbumCount receives the rename success string id, then editAlbum
                // receives the Album returned by the server.
                Album updated = (Album) value;
                MainAlbumListPresenter.this.view.showAlbumCount(R.string.cloudalbum_rename_album_success);
                MainAlbumListPresenter.this.view.showEmpty();
                MainAlbumListPresenter.this.view.editAlbum(updated);
            }
        });
        this.subscriptions.add(subscription);
    }

    /**
     * finishPage and the success text run only when the server returns true. A false result just
     * clears the loading state.
     */
    public void deleteAlbum(final String albumId) {
        // No onRefresh2 call comes before this request, unlike rename and create.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    AlbumOwner owner = MainAlbumListPresenter.this.view.getAlbumOwner();
                    // The Boolean returned by deleteAlbum is the only onNext value, and onNext
                    // decides from it whether the page finishes.
                    subscriber.onNext(AlbumApi.deleteAlbum(albumId, owner));
                } catch (ResourceException e) {
                    Log.e("CloudalbumListPresente", "Exception: ", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MainAlbumListPresenter.this.view.showEmpty();
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_menu_delete_album_failed);
                MainAlbumListPresenter.this.view.showError(message);
            }

            @Override
            public void onNext(Object value) {
                // finishPage runs before showAlbumCount receives the success string id.
                boolean deleted = ((Boolean) value).booleanValue();
                MainAlbumListPresenter.this.view.showEmpty();
                if (deleted) {
                    MainAlbumListPresenter.this.view.finishPage();
                    MainAlbumListPresenter.this.view.showAlbumCount(R.string.cloudalbum_delete_success);
                }
            }
        });
        this.subscriptions.add(subscription);
    }

    /**
     * First step of the album load. It sends up to three requests on one stream. Category 3 is
     * fetched only when UserUtils.isReady() is true. An exception stops any requests that have not
     * been sent yet.
     */
    public void loadAlbums() {
        this.view.onRefresh2();
        albumList.clear();
        // Captured once on the main thread. All three requests and the owner-type branch in
        // onCompleted use this same owner.
        final AlbumOwner owner = this.view.getAlbumOwner();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                // Runs on the io thread. onNext runs on the main thread, so batches that a
                // still-running earlier load emits to the main thread may add to the list after
                // this clear.
                MainAlbumListPresenter.this.albumList.clear();

                try {
                    // The requests run one after another on the same io thread, and each result is
                    // emitted as a separate batch before the next request is sent.
                    subscriber.onNext(AlbumApi.getAllAlbums(String.valueOf(2), owner));
                    subscriber.onNext(AlbumApi.getAllAlbums(String.valueOf(1), owner));
                    // When isReady is false, only two batches are emitted, and albumList holds
                    // only category 1 albums when the next step starts.
                    if (UserUtils.isReady()) {
                        subscriber.onNext(AlbumApi.getAllAlbums(String.valueOf(3), owner));
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumListPresente", "Exception: ", e);
                    subscriber.onError(e);
                }

                // This completion is what starts the next step, so a failure in any of the three
                // requests stops the whole chain.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // getType is called on owner directly, so a null owner or type throws here. Group
                // owners skip category 4 and pilot albums.
                if (owner.getType().equals("OWNER_TYPE_GROUP")) {
                    // Group owners go straight to the final step. pilotAlbums is not cleared on
                    // this path.
                    MainAlbumListPresenter.this.loadGroupAlbums();
                } else {
                    MainAlbumListPresenter.this.loadCategoryAlbums();
                }

            }

            @Override
            public void onError(Throwable e) {
                MainAlbumListPresenter.this.view.showEmpty();
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_album_list_failure);
                MainAlbumListPresenter.this.view.showError(message);
            }

            @Override
            public void onNext(Object value) {
                List albums = (List) value;
                if (albums != null && !albums.isEmpty()) {
                    // The whole batch is routed by the category of its first album. Category 2
                    // albums go to the view separately and are never merged into albumList. That
                    // view call needs an ArrayList, so other List types are dropped.
                    if (((Album) albums.get(0)).getCategory() == 2) {
                        if (albums instanceof ArrayList) {
                            MainAlbumListPresenter.this.view.addAlbums((ArrayList) albums);
                        }
                    } else {
                        MainAlbumListPresenter.this.albumList.addAll(albums);
                    }
                }

            }
        });
        this.subscriptions.add(subscription);
    }

    /**
     * Creates an album with the given title and opens its detail on success. No list reload is
     * started afterwards.
     */
    public void addAlbum(final String title) {
        this.view.onRefresh2();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                try {
                    AlbumOwner owner = MainAlbumListPresenter.this.view.getAlbumOwner();
                    // New albums are created with category 0, the same category the group step
                    // loads.
                    subscriber.onNext(AlbumApi.createAlbum(title, 0, owner));
                } catch (ResourceException e) {
                    Log.e("CloudalbumListPresente", "Exception: ", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MainAlbumListPresenter.this.view.showEmpty();
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_add_album_failure);
                // The failure text is passed to showShareUrl rather than to showError.
                MainAlbumListPresenter.this.view.showShareUrl(message);
            }

            @Override
            public void onNext(Object value) {
                Album created = (Album) value;
                // showAlbumCount receives the success string id before showAlbumDetail opens the
                // new album.
                MainAlbumListPresenter.this.view.showAlbumCount(R.string.cloudalbum_add_album_success);
                MainAlbumListPresenter.this.view.showEmpty();
                MainAlbumListPresenter.this.view.showAlbumDetail(created);
            }
        });
        this.subscriptions.add(subscription);
    }
}
