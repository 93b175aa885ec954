/*
 * Builds the pilot album list by merging three sources: pilot albums fetched from the server for
 * an owner and organisation, the caller's normal albums that carry a pilot album id, and pilot
 * albums stored locally through PilotAlbumExtDao. loadPilotAlbums does the work on the io
 * scheduler: it indexes the server results by pilot album id, folds in the normal albums,
 * reconciles each stored entry against that index while assigning an integer status, writes the
 * merged list back to the store and reads a sorted list from it for the view. Status values -1, 0,
 * 1 and 4 are compared as plain integers throughout the merge. onRefresh passes the shared
 * CompositeSubscription to RxSchedulerUtil.unsubscribeQuietly.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.dao.PilotBannerDao;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.callback.PilotAlbumListView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PilotAlbumPresenter implements PilotAlbumListView {
    private final PilotAlbumListView.PilotAlbumListListener view;
    private CompositeSubscription subscriptions;

    public PilotAlbumPresenter(PilotAlbumListView.PilotAlbumListListener view) {
        this.view = view;
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
        // Never runs; only keeps a reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    public void loadPilotAlbums(final AlbumOwner owner, final String orgId, final ArrayList<Album> albums) {
        // The loading string is shown through showPilotCount before any work starts.
        view.showPilotCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<PilotAlbumExt>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ArrayList<PilotAlbumExt>> subscriber) {
                try {
                    ArrayList<PilotAlbumExt> pilotAlbumExts = AlbumApi.getPilotAlbums(owner, orgId);
                    // LinkedHashMap keeps server order while keying by pilot album id; a repeated
                    // id replaces the earlier value but keeps the earlier position.
                    LinkedHashMap<String, PilotAlbumExt> map = new LinkedHashMap<>();
                    // A null server result becomes an empty list so the merge with normal and
                    // stored albums still runs.
                    if (pilotAlbumExts == null) {
                        pilotAlbumExts = new ArrayList<>();
                    } else {
                        for (PilotAlbumExt tmp : pilotAlbumExts) {
                            map.put(tmp.getPilotAlbum().getPilotAlbumId(), tmp);
                        }
                        // The server list is emptied after indexing so it can be refilled with the
                        // sorted result read back from the store.
                        pilotAlbumExts.clear();
                    }

                    ArrayList<PilotAlbumExt> albumExtArrayList = syncPilotAlbums(owner, albums, map);
                    if(albumExtArrayList != null && !albumExtArrayList.isEmpty()) {
                        pilotAlbumExts.addAll(albumExtArrayList);
                    }
                    // Emitted whenever no exception was thrown, even when the list is empty.
                    subscriber.onNext(pilotAlbumExts);
                } catch (ResourceException exception) {
                    Log.e("CloudalbumPilotPresent", "Exception: ", exception);
                    subscriber.onError(exception);
                } catch (ParseException exception) {
                    Log.e("CloudalbumPilotPresent", "Exception: ", exception);
                    subscriber.onError(exception);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<PilotAlbumExt>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(ArrayList<PilotAlbumExt> list) {
                view.showPilotAlbumList(list);
            }

            @Override
            public void onCompleted() {
                // showEmpty is called on completion, after any showPilotAlbumList call.
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_pilot_getpilotalbumlist_failed);
                view.showPilotError(message);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Order matters: index, merge with stored entries, flush the merged list to the store, then
     * read back; the returned list and its order come from
     * PilotAlbumExtDao.getSortedPilotAlbumExts, not from the merge.
     */
    @Nullable
    private ArrayList<PilotAlbumExt> syncPilotAlbums(AlbumOwner owner, ArrayList<Album> albums, LinkedHashMap<String, PilotAlbumExt> map) throws ParseException {
        LinkedHashMap<String, PilotAlbumExt> indexMap = indexAlbums(albums, map);
        ArrayList<PilotAlbumExt> mergeRemotePilotAlbums = mergeRemotePilotAlbums(owner, indexMap, albums);
        PilotAlbumExtDao.flushAllPilotAlbums(AppFactory.instance().getApplicationContext(), mergeRemotePilotAlbums, owner, UserUtils.getUid2());
        return PilotAlbumExtDao.getSortedPilotAlbumExts(AppFactory.instance().getApplicationContext(), owner, UserUtils.getUid2());
    }

    private ArrayList<PilotAlbumExt> mergeRemotePilotAlbums(AlbumOwner owner, LinkedHashMap<String, PilotAlbumExt> indexMap, ArrayList<Album> albums) throws ParseException {
        // Stored entries for this owner and UserUtils.getUid2() drive the loop; when none are
        // stored, every indexed entry goes through updateStatuses as new.
        ArrayList<PilotAlbumExt> pilotAlbumExts = PilotAlbumExtDao.getPilotAlbumExts(AppFactory.instance().getApplicationContext(), owner, UserUtils.getUid2());
        ArrayList<PilotAlbumExt> arrayList;
        if (pilotAlbumExts != null && !pilotAlbumExts.isEmpty()) {
            arrayList = new ArrayList<>();
            for (PilotAlbumExt tmpAlbum : pilotAlbumExts) {
                String pilotAlbumId = tmpAlbum.getPilotAlbum().getPilotAlbumId();
                //标记更新
                if (indexMap.containsKey(pilotAlbumId)) {

                    // A stored entry with status -1 is replaced only when the incoming copy is
                    // newer, e.g. incoming 10:05 against stored 10:00 takes the incoming one; the
                    // incoming lastUpdateAt goes through formatDate before parseMillis, while the
                    // stored string is parsed directly.
                    if (-1 == tmpAlbum.getStatus()) {
                        String latest = TimeFormatUtil.formatDate(indexMap.get(pilotAlbumId).getLastUpdateAt());
                        if (TimeFormatUtil.parseMillis(latest) > TimeFormatUtil.parseMillis(tmpAlbum.getLastUpdateAt())) {
                            arrayList.add(indexMap.get(pilotAlbumId));
                        } else {
                            arrayList.add(tmpAlbum);
                        }
                    } else {
                        // For any other stored status the incoming entry is kept, carrying the
                        // status computed by mergeStatus.
                        int status = mergeStatus(tmpAlbum, indexMap.get(pilotAlbumId));
                        indexMap.get(pilotAlbumId).setStatus(status);
                        arrayList.add(indexMap.get(pilotAlbumId));
                    }
                    // Removing matched ids leaves in indexMap only entries with no stored
                    // counterpart, which are appended after the loop.
                    indexMap.remove(pilotAlbumId);
                } else {
                    // A stored entry that no longer appears in the index loses its banners.
                    tmpAlbum.setBanners(new ArrayList<>());
                    if (-1 == tmpAlbum.getStatus()) {
                        arrayList.add(tmpAlbum);
                    } else {
                        // A non -1 entry survives only if some normal album still points at its
                        // pilot id, and is then set to 4; either way,
                        // PilotBannerDao.deleteUnclosedBanners runs for that id.
                        PilotAlbumExt ext = bindNormalAlbum(albums, tmpAlbum);
                        if (ext != null) {
                            ext.setStatus(4);
                            arrayList.add(ext);
                        }
                        PilotBannerDao.deleteUnclosedBanners(AppFactory.instance().getApplicationContext(), pilotAlbumId, owner, UserUtils.getUid2());
                    }
                }
            }

            // Index entries without a stored counterpart are appended after the stored ones, with
            // statuses recomputed by updateStatuses.
            arrayList.addAll(updateStatuses(indexMap.values()));

        } else {
            arrayList = new ArrayList<>(updateStatuses(indexMap.values()));
        }
        return arrayList;
    }

    /**
     * Returns 4 when the incoming entry already has status 4; otherwise starts from 0 when the
     * incoming copy is newer or the stored status when it is not, then adjusts by whether each
     * side is bound to a normal album (id non-empty and not "0"). E.g. stored status 2 and bound,
     * incoming older and unbound: 2 - 1 = 1; both bound, incoming newer: 0 + 1 = 1; stored unbound
     * with status 0, incoming bound: 0 + 1 = 1.
     */
    private int mergeStatus(PilotAlbumExt src, PilotAlbumExt sign) throws ParseException {
        int ret = 4;
        if (4 != sign.getStatus()) {
            long srcTime = TimeFormatUtil.parseMillis(src.getLastUpdateAt());
            long signTime = TimeFormatUtil.parseMillis(TimeFormatUtil.formatDate(sign.getLastUpdateAt()));

            if (signTime > srcTime) {
                ret = 0;
            } else {
                ret = src.getStatus();
            }

            if (!TextUtils.isEmpty(src.getNormalAlbumId()) && !"0".equals(src.getNormalAlbumId())) {
                if (!TextUtils.isEmpty(sign.getNormalAlbumId()) && !"0".equals(sign.getNormalAlbumId())) {
                    if (signTime > srcTime) {
                        ret = ret + 1;
                    }
                } else if (signTime <= srcTime) {
                    ret = ret - 1;
                }
            } else if (!TextUtils.isEmpty(sign.getNormalAlbumId()) && !"0".equals(sign.getNormalAlbumId())) {
                ret = ret + 1;
            }

        }
        return ret;
    }

    /**
     * Copies the album id of the first normal album whose pilot album id matches into ext and
     * returns that same object; returns null when albums is null, empty or has no match.
     */
    private PilotAlbumExt bindNormalAlbum(ArrayList<Album> albums, PilotAlbumExt ext) {
        if (albums != null && !albums.isEmpty()) {
            for (Album album : albums) {
                if (album.getPilotAlbumId().equals(ext.getPilotAlbum().getPilotAlbumId())) {
                    ext.setNormalAlbumId(album.getAlbumId());
                    return ext;
                }
            }
        }
        return null;
    }

    /**
     * Mutates the entries in place and returns the same collection: unbound entries get 0, bound
     * entries below 4 get 1, and bound entries at 4 or above keep their status, so an entry
     * created by indexAlbums with status 4 stays 4.
     */
    private Collection<PilotAlbumExt> updateStatuses(Collection<PilotAlbumExt> values) {
        for (PilotAlbumExt tmp : values) {
            if (TextUtils.isEmpty(tmp.getNormalAlbumId()) || "0".equals(tmp.getNormalAlbumId())) {
                tmp.setStatus(0);
            } else {
                if (tmp.getStatus() < 4) {
                    tmp.setStatus(1);
                }
            }
        }
        return values;
    }

    /**
     * Mutates and returns the given map; a null albums list leaves it unchanged.
     */
    private LinkedHashMap<String, PilotAlbumExt> indexAlbums(ArrayList<Album> albums, LinkedHashMap<String, PilotAlbumExt> map) {
        if (albums == null) {
            return map;
        }
        for (Album tmp : albums) {
            // Normal albums with an empty or "0" pilot album id are not linked to any pilot album.
            if (TextUtils.isEmpty(tmp.getPilotAlbumId()) || "0".equals(tmp.getPilotAlbumId())) {
                continue;
            }
            // A server entry with the same id only gains the normal album id; otherwise an entry
            // is built from the album itself with status 4, its create time as lastUpdateAt and
            // "u:" plus the album's user id as orgId.
            if (map.containsKey(tmp.getPilotAlbumId())) {
                map.get(tmp.getPilotAlbumId()).setNormalAlbumId(tmp.getAlbumId());
            } else {
                PilotAlbumExt ext = new PilotAlbumExt();
                ext.setBanners(new ArrayList<>());
                ext.setLastUpdateAt(tmp.getCreateTime());
                ext.setStatus(4);
                ext.setNormalAlbumId(tmp.getAlbumId());

                PilotAlbum pilotAlbum = new PilotAlbum();
                pilotAlbum.setCreateTime(tmp.getCreateTime());
                pilotAlbum.setTitle(tmp.getTitle());
                pilotAlbum.setOrgId("u:" + tmp.getUserId());
                pilotAlbum.setPilotAlbumId(tmp.getPilotAlbumId());

                ext.setPilotAlbum(pilotAlbum);
                map.put(tmp.getPilotAlbumId(), ext);
            }

        }


        return map;
    }

}
