/*
 * Static helpers that build album, interaction and timeline requests, send them through the
 * CloudalbumHttp singleton and reshape the results. Bulk album reads page through the server 100
 * albums at a time until a short page arrives, and id lists are split into batches of 50 per
 * request. Timeline pages are merged into a running TimeLineItems, grouping photos by day so a
 * later page can extend the last day group. Network errors reach the caller as ResourceException;
 * no method here catches them.
 */
package com.nd.module_cloudalbum.sdk.operation;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems.TimeLineItem;
import com.nd.module_cloudalbum.sdk.model.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.model.ResultGetTimeLine;
import com.nd.module_cloudalbum.sdk.model.ResultPatchAlbumInteractions;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumApi {
    public AlbumApi() {
    }

    /**
     * Sends a fresh Album, not the one passed in, so only the copied fields go in the request:
     * identifying fields that are non-null, the category, and the image and title only when
     * supplied.
     */
    public static Album updateAlbum(Album album, String title, Image image, AlbumOwner owner) throws ResourceException {
        Album reqAlbum = new Album();
        if(album.getCreateTime() != null) {
            reqAlbum.setCreateTime(album.getCreateTime());
        }

        if(album.getAlbumId() != null) {
            reqAlbum.setAlbumId(album.getAlbumId());
        }

        if(album.getTemplateAlbumId() != null) {
            reqAlbum.setTemplateAlbumId(album.getTemplateAlbumId());
        }

        if(album.getUserId() != null) {
            reqAlbum.setUserId(album.getUserId());
        }

        // Category is copied without a check, unlike the fields above.
        reqAlbum.setCategory(album.getCategory());
        if(image != null) {
            reqAlbum.setImage(image);
        }

        // A null or empty title leaves the title unset in the request.
        if(!TextUtils.isEmpty(title)) {
            reqAlbum.setTitle(title);
        }

        return CloudalbumHttp.getInstance().updateAlbum(reqAlbum, owner);
    }

    /**
     * Only the title and category are set; everything else is left to the server.
     */
    public static Album createAlbum(String title, int category, AlbumOwner owner) throws ResourceException {
        Album album = new Album();
        album.setTitle(title);
        album.setCategory(category);
        return CloudalbumHttp.getInstance().createAlbum(album, owner);
    }

    public static Album createPilotAlbum(String title, String pilotAlbumId, int category, AlbumOwner owner) throws ResourceException {
        Album album = new Album();
        album.setTitle(title);
        album.setPilotAlbumId(pilotAlbumId);
        album.setCategory(category);
        // The new album is tied to the current user's id.
        album.setUserId(String.valueOf(UserUtils.getCurrentUid()));
        return CloudalbumHttp.getInstance().createAlbum(album, owner);
    }

    /**
     * Returns the first search hit, or null when the result has no items.
     */
    public static Album getFirstAlbum(String albumName, String templateAlbumId, String pilotAlbumId, AlbumOwner owner) throws ResourceException {
        ResultGetAlbums resultGetAlbums = CloudalbumHttp.getInstance().searchAlbums(albumName, templateAlbumId, pilotAlbumId, owner);
        return resultGetAlbums.getItems() != null && !resultGetAlbums.getItems().isEmpty()?(Album)resultGetAlbums.getItems().get(0):null;
    }

    /**
     * Appends one fetched page to timeLine and returns it; a null timeLine is created on demand,
     * so callers should keep the returned object.
     */
    public static TimeLineItems mergeTimeLine(TimeLineItems timeLine, ResultGetTimeLine timeLineTmp) {
        // A null or empty page returns timeLine unchanged, which may still be null.
        if(timeLineTmp != null && timeLineTmp.getItems() != null && timeLineTmp.getItems().size() >= 1) {
            if(timeLine == null) {
                timeLine = new TimeLineItems();
                timeLine.setItems(new ArrayList());
            }

            // curTotal grows by the page's item count, including photos skipped below; total is
            // then replaced with the server's figure.
            if(timeLine.getTotal() == 0) {
                timeLine.setCurTotal(timeLine.getCurTotal() + timeLineTmp.getItems().size());
            } else {
                timeLine.setCurTotal(timeLine.getCurTotal() + timeLineTmp.getItems().size());
            }

            timeLine.setTotal(timeLineTmp.getTotal());
            // The pattern text itself is the starting key, and no formatted date equals it, so the
            // first photo in an empty timeline always opens a new group.
            String dateStr = "yyyy-MM-dd";
            if(timeLine.getItems().size() > 0) {
                // Starting from the last group's date lets a page that begins on the same day join
                // that group instead of opening a duplicate.
                dateStr = ((TimeLineItem)timeLine.getItems().get(timeLine.getItems().size() - 1)).getDate();
            }

            Iterator iterator = timeLineTmp.getItems().iterator();

            while(iterator.hasNext()) {
                PhotoExt photos1 = (PhotoExt)iterator.next();
                Photo photo = photos1.getPhoto();
                // Photos with no create time, or whose formatted time is empty, are left out of
                // every group.
                if(!TextUtils.isEmpty(photo.getCreateTime())) {
                    String tmp = TimeFormatUtil.formatTime(photo.getCreateTime(), DateUtil.NOW_TIME_MIN);
                    if(!TextUtils.isEmpty(tmp)) {
                        // The first ten characters are the day key. Example: if the last group is
                        // day D and the page holds photos of D, D, E, the first two join the D
                        // group and E opens a new one. A day that comes back after another day
                        // opens a second group.
                        if(tmp.substring(0, 10).equals(dateStr)) {
                            ((TimeLineItem)timeLine.getItems().get(timeLine.getItems().size() - 1)).getPhotos().add(photos1);
                        } else {
                            dateStr = tmp.substring(0, 10);
                            TimeLineItem item = new TimeLineItem();
                            ArrayList photos = new ArrayList();
                            photos.add(photos1);
                            item.setDate(dateStr);
                            item.setPhotos(photos);
                            timeLine.getItems().add(item);
                        }
                    }
                }
            }
        }

        return timeLine;
    }

    /**
     * Fetches the page after lastId and merges it into timeLine.
     */
    public static TimeLineItems fetchTimeLine(TimeLineItems timeLine, String albumId, String lastId, AlbumOwner owner) throws ResourceException {
        ResultGetTimeLine timeLineTmp = CloudalbumHttp.getInstance().getTimeLine(albumId, lastId, "true", owner);
        return mergeTimeLine(timeLine, timeLineTmp);
    }

    /**
     * Returns null when the server result itself is null.
     */
    public static ArrayList<PilotAlbumExt> getPilotAlbums(AlbumOwner owner, String action) throws ResourceException {
        ResultGetPilotAlbumList resultGetAlbums = CloudalbumHttp.getPilotAlbums(owner, action);
        return resultGetAlbums == null?null:resultGetAlbums.getItems();
    }

    /**
     * Returns one page of member albums without a null check on the result.
     */
    public static List<Album> getAlbums(int skip, int top, AlbumOwner owner) throws ResourceException {
        ResultGetAlbums resultGetAlbums = CloudalbumHttp.getInstance().getMemberAlbums(skip, top, owner);
        return resultGetAlbums.getItems();
    }

    /**
     * Reads pages of 100 until one comes back shorter. Example: 230 albums take pages of 100, 100
     * and 30. Exactly 200 albums take a third, empty request.
     */
    public static List<Album> getAllAlbums(String pilotAlbumId, AlbumOwner owner) throws ResourceException {
        List<Album> results = new ArrayList();
        int skip = 0;
        int top = 100;

        List oneResult;
        do {
            oneResult = getAlbumPage(pilotAlbumId, null, skip, top, owner);
            results.addAll(oneResult);
            // skip advances by the page size, so the requests cover 0, 100, 200 and so on.
            skip += top;
        } while(oneResult.size() >= top);

        return results;
    }

    public static List<Album> getAlbumPage(String pilotAlbumId, String templateAlbumId, int skip, int top, AlbumOwner owner) throws ResourceException {
        ResultGetAlbums resultGetAlbums = CloudalbumHttp.getInstance().getAlbums(pilotAlbumId, templateAlbumId, skip, top, owner);
        return resultGetAlbums.getItems();
    }

    /**
     * Same paging as getAllAlbums, but action is passed in the templateAlbumId position of
     * getAlbumPage.
     */
    public static List<Album> getAllAlbumsByPilot(String pilotId, String action, AlbumOwner owner) throws ResourceException {
        List<Album> results = new ArrayList();
        int skip = 0;
        int top = 100;

        List oneResult;
        do {
            oneResult = getAlbumPage(pilotId, action, skip, top, owner);
            results.addAll(oneResult);
            skip += top;
        } while(oneResult.size() >= top);

        return results;
    }

    /**
     * Sends the ids in batches of at most 50 and joins the replies in order. Example: 120 ids send
     * ranges 0–50, 50–100 and 100–120. The body runs at least once, so an empty list still sends
     * one request.
     */
    public static List<AlbumInteraction> getAlbumInteractions(List<String> ids, AlbumOwner owner) throws ResourceException {
        List<AlbumInteraction> results = new ArrayList();
        results.clear();
        List t = new ArrayList();
        int off = 0;

        do {
            t.clear();
            t.addAll(ids);
            // The end index is clamped to ids.size() so the last batch can be shorter than 50.
            t = t.subList(off, off + 50 > ids.size()?ids.size():off + 50);
            List res = CloudalbumHttp.getInstance().patchAlbumInteractions(t, owner).getItems();
            results.addAll(res);
            off += 50;
        } while(off < ids.size());

        return results;
    }

    /**
     * Passes the id as the first argument of searchAlbums and returns the first hit or null.
     */
    public static Album getAlbum(String albumid, AlbumOwner owner) throws ResourceException {
        ResultGetAlbums resultGetAlbums = CloudalbumHttp.getInstance().searchAlbums(albumid, null, null, owner);
        return resultGetAlbums.getItems() != null && !resultGetAlbums.getItems().isEmpty()?(Album)resultGetAlbums.getItems().get(0):null;
    }

    /**
     * Sends all ids in one request, without batching.
     */
    public static List<AlbumInteraction> getAlbumInteractionList(List<String> ids, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttp.getInstance().patchAlbumInteractions(ids, owner).getItems();
    }

    /**
     * Returns true whenever deleteAlbum does not throw.
     */
    public static boolean deleteAlbum(String album, AlbumOwner owner) throws ResourceException {
        CloudalbumHttp.getInstance().deleteAlbum(album, owner);
        return true;
    }

    /**
     * Deletes by calling deletePhotos in batches of 50, like the batching above. It returns false
     * only for a null or empty list, where no request is sent.
     */
    public static boolean deleteAlbumInteractions(List<String> photos, AlbumOwner owner) throws ResourceException {
        boolean bDeleted = false;
        int off;
        if(photos != null && photos.size() > 0) {
            off = 0;
            List t = new ArrayList();

            do {
                t.clear();
                t.addAll(photos);
                t = t.subList(off, off + 50 > photos.size()?photos.size():off + 50);
                CloudalbumHttp.getInstance().deletePhotos(t, owner);
                bDeleted = true;
                off += 50;
            } while(off < photos.size());
        }

        return bDeleted;
    }

    /**
     * Null-checks the result and its items, and returns the first item or null.
     */
    public static AlbumInteraction getAlbumInteraction(String blogIds, AlbumOwner owner) throws ResourceException {
        ResultPatchAlbumInteractions resultPatchAlbumInteractions = CloudalbumHttp.getInstance().patchAlbumInteraction(blogIds, owner);
        return resultPatchAlbumInteractions != null && resultPatchAlbumInteractions.getItems() != null && !resultPatchAlbumInteractions.getItems().isEmpty()?(AlbumInteraction)resultPatchAlbumInteractions.getItems().get(0):null;
    }

    /**
     * Same 50-id batching as getAlbumInteractions, here for photo interactions.
     */
    public static List<PhotoInteraction> getPhotoInteractions(List<String> ids, AlbumOwner owner) throws ResourceException {
        List<PhotoInteraction> results = new ArrayList();
        results.clear();
        List t = new ArrayList();
        int off = 0;

        do {
            t.clear();
            t.addAll(ids);
            t = t.subList(off, off + 50 > ids.size()?ids.size():off + 50);
            List res = CloudalbumHttp.getInstance().patchPhotoInteractions(t, owner).getItems();
            results.addAll(res);
            off += 50;
        } while(off < ids.size());

        return results;
    }

    /**
     * Requests the download record for one photo and returns its download value.
     */
    public static String getDownloadUrl(String photoId, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttp.getInstance().getPhotoDownload(photoId, owner).getDownload();
    }
}
