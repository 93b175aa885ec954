/*
 * Static entry points that tie album sync tasks held by SyncManager to the sync marks, catalog
 * records, image records and local folders kept through the DAO classes. addAlbum and removeAlbum
 * check their input, then hand their work to BackgroundRunner. Adding writes a NORMAL mark before
 * queuing a task. Removing cancels the task and, when asked, goes through deleteAlbum, which marks
 * the album REMOVED and deletes its local folder. syncCatalogs compares a fresh catalog list with
 * the stored marks, removes albums whose catalog is no longer listed, then brings each catalog's
 * cover image into a local file.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumSyncDao;
import com.nd.module_cloudalbum.sdk.sync.dao.CatalogSyncDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncPhotoImageDao;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.sdk.sync.model.SyncMark;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.ui.util.BackgroundRunner;
import com.nd.module_cloudalbum.ui.util.FileUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOError;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CloudAlbumSyncHelper {

    /**
     * Builds a throwaway info from the same album, catalog, owner, uid and env and asks
     * SyncManager for a matching task. The found task's mState is returned. STATE_NONE is returned
     * when uid or env is empty or no task matches.
     */
    public static int getAlbumSyncState(String albumId, String catalogId, AlbumOwner owner, String uid, String env) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return CloudAlbumSyncInfo.STATE_NONE;
        }
        CloudAlbumSyncInfo info = CloudAlbumSyncInfoFactory.create(albumId, catalogId, owner, uid, env);
        CloudAlbumSyncInfo found = SyncManager.getInstance().findTask(info);
        return found != null ? found.mState : CloudAlbumSyncInfo.STATE_NONE;
    }

    /**
     * Returns without doing anything when any id, uid or env is empty or owner is null. Otherwise
     * the mark write and the queuing run inside a Runnable given to BackgroundRunner, not inline.
     */
    public static void addAlbum(final Context context, final String albumId, final String catalogId,
                                final AlbumOwner owner, final String uid, final String env) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(catalogId) || owner == null
                || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return;
        }
        BackgroundRunner.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The mark is written with albumId as its id, catalogId as its parent, NORMAL
                // state and a null version, before the task is queued. The boolean result is
                // ignored.
                hasSyncStateForOwner(context, albumId, catalogId, SyncState.NORMAL, null, owner, uid, env);
                CloudAlbumSyncInfo info = CloudAlbumSyncInfoFactory.create(albumId, catalogId, owner, uid, env);
                SyncManager.getInstance().addTask(info);
            }
        });
    }

    /**
     * Uses the same input guard as addAlbum. With needDelete false, the path detachAlbum takes,
     * only the task is cancelled. With true, deleteAlbum also runs with invokeFromUI false, so the
     * stored sync version is kept.
     */
    public static void removeAlbum(final Context context, final String albumId, final String catalogId,
                                   final AlbumOwner owner, final boolean needDelete, final String uid, final String env) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(catalogId) || owner == null
                || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return;
        }
        BackgroundRunner.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                CloudAlbumSyncInfo info = CloudAlbumSyncInfoFactory.create(albumId, catalogId, owner, uid, env);
                // The task is cancelled before deleteAlbum touches its mark and folder.
                SyncManager.getInstance().cancelTask(info);
                if (needDelete) {
                    deleteAlbum(false, context, albumId, catalogId, owner, uid, env);
                }
            }
        });
    }

    public static void syncCatalogs(Context context, List<Catalog> catalogs,
                                    AlbumOwner owner, String uid, String env) {
        // An empty or null list returns here, so an empty list never triggers removals.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || owner == null || catalogs == null || catalogs.isEmpty()) {
            return;
        }
        // check removed
        Map<String, List<SyncMark>> marksMap = SyncMarkDao.groupMarksByParent(context, owner, uid, env);
        // Collects every stored mark id under its parent catalog id; marks without an id are
        // dropped. For example, marks a1 and a2 under c1 and b1 under c2 give {c1:[a1,a2],
        // c2:[b1]}.
        Map<String, List<String>> catalogsRemoved = new HashMap<>();
        if (marksMap != null && !marksMap.keySet().isEmpty()) {
            for (String parent : marksMap.keySet()) {
                List<SyncMark> marks = marksMap.get(parent);
                if (marks != null && !marks.isEmpty()) {
                    for (SyncMark mark : marks) {
                        if (mark != null && !TextUtils.isEmpty(mark.getId())) {
                            List<String> ids;
                            // Reuses the list already stored for this parent, so the ids of one
                            // parent accumulate instead of overwriting each other.
                            if (catalogsRemoved.containsKey(parent)
                                    && catalogsRemoved.get(parent) != null) {
                                ids = catalogsRemoved.get(parent);
                            } else {
                                ids = new ArrayList<>();
                            }
                            ids.add(mark.getId());
                            catalogsRemoved.put(parent, ids);
                        }
                    }
                }
            }
        }
        // save to db
        CatalogSyncDao.insertOrUpdateCatalogs(context, catalogs, owner, uid, env);
        // remove local cache
        for (Catalog catalog : catalogs) {
            // Only null catalogs are skipped here, so albums of every present catalog leave the
            // removal set.
            if (catalog == null) {
                continue;
            }
            // Each catalog present in the new list leaves the map. Continuing the example, a list
            // holding only c1 leaves {c2:[b1]}.
            String catalogId = String.valueOf(catalog.getCatalog_id());
            if (!TextUtils.isEmpty(catalogId)) {
                if (catalogsRemoved != null && catalogsRemoved.containsKey(catalogId)) {
                    catalogsRemoved.remove(catalogId);
                }
            }
        }
        // Every album still in the map is removed with needDelete true, each through its own
        // background Runnable.
        if (catalogsRemoved != null && !catalogsRemoved.keySet().isEmpty()) {
            for (String parent : catalogsRemoved.keySet()) {
                List<String> ids = catalogsRemoved.get(parent);
                if (ids == null || ids.isEmpty()) {
                    continue;
                }
                for (String id : ids) {
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    removeAlbum(context, id, parent, owner, true, uid, env);
                }
            }
        }
        // download images
        for (Catalog catalog : catalogs) {
            // Second pass: each catalog's cover image is kept locally. A catalog is skipped when
            // its image, id, source or derived file name is missing.
            if (catalog == null || catalog.getImage() == null) {
                continue;
            }
            String catalogId = String.valueOf(catalog.getCatalog_id());
            if (TextUtils.isEmpty(catalogId)) {
                continue;
            }
            Image image = catalog.getImage();
            if (image == null || TextUtils.isEmpty(image.getSrc())) {
                continue;
            }
            String fileName = SyncFileUtil.getImageFileName(image);
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            // The stored record is looked up by file name under this catalog. It is rewritten and
            // fetched again only when it is missing, differs by Image.compare, or its local file
            // is gone.
            Image local = SyncPhotoImageDao.getSyncImage(context, fileName, catalogId, SyncType.CATALOG, uid, env);
            if (local == null || !local.compare(image) || !SyncFileUtil.fileExists(local.getSyncLocalPath())) {
                SyncPhotoImageDao.insertOrUpdateImage(context, image, catalogId, SyncType.CATALOG, uid, env);
                String parentDir = LocalPathUtil.getInstance().getOwnerDir(String.valueOf(catalogId), owner);
                try {
                    // A cached copy is tried first, and a download only when copying returns null.
                    // The local path is saved only when a file results. An IOError moves on to the
                    // next catalog.
                    File syncImage = SyncFileUtil.copyCachedImage(parentDir, image);
                    if (syncImage == null) {
                        syncImage = SyncFileUtil.downloadImage(parentDir, image);
                    }
                    if (syncImage != null) {
                        image.setSyncLocalPath(syncImage.getAbsolutePath());
                        SyncPhotoImageDao.saveImageSyncLocalPath(context, image, catalogId, SyncType.CATALOG, uid, env);
                    }
                } catch (IOError err) {
                    continue;
                }
            }
        }
    }

    /**
     * Runs on the caller's thread. The album is marked REMOVED, and for UI calls its stored sync
     * version is also erased through hasPendingSync. Then its recorded sync folder is deleted.
     */
    public static void deleteAlbum(boolean invokeFromUI, Context context, String albumId, String catalogId,
                                   AlbumOwner owner, String uid, String env) {
        isAlbumRemoved(context, albumId, catalogId, owner, uid, env);
        if (invokeFromUI) {
            hasPendingSync(context, albumId, catalogId, owner, uid, env);
        }
        // An album with no record or no sync local path leaves the disk untouched.
        Album album = AlbumSyncDao.queryAlbum(context, albumId, catalogId, false, owner, uid, env);
        if (album != null && !TextUtils.isEmpty(album.getSyncLocalPath())) {
            FileUtil.deleteFolder(album.getSyncLocalPath());
        }
    }

    /**
     * The String owner is the parent catalog id and position is the AlbumOwner, as addAlbum and
     * deleteAlbum pass them. Only the state of the ALBUM mark is updated.
     */
    public static boolean hasSyncState(Context context, String id, String owner,
            SyncState state, AlbumOwner position, String uid, String env) {
        return SyncMarkDao.updateSyncState(
                context, id, SyncType.ALBUM, owner, SyncType.CATALOG, state, position, uid, env);
    }

    /**
     * Unlike hasSyncState, this goes through insertOrUpdateSyncMark and also stores ver.
     */
    public static boolean hasSyncStateForOwner(Context context, String id, String owner,
            SyncState state, String ver, AlbumOwner position, String uid, String env) {
        return SyncMarkDao.insertOrUpdateSyncMark(
                context, id, SyncType.ALBUM, owner, SyncType.CATALOG, state, ver, position, uid, env);
    }

    /**
     * Stops the album's task but keeps its marks and local files.
     */
    public static void detachAlbum(Context context, String albumId, String catalogId,
            AlbumOwner owner, String uid, String env) {
        removeAlbum(context, albumId, catalogId, owner, false, uid, env);
    }

    /**
     * Erases the stored version of the ALBUM mark under parent catalog dis.
     */
    public static boolean hasPendingSync(Context context,
            String id, String dis, AlbumOwner owner, String uid, String env) {
        return SyncMarkDao.eraseSyncVer(
                context, id, SyncType.ALBUM, dis, SyncType.CATALOG, owner, uid, env);
    }

    public static boolean isAlbumRemoved(Context context,
            String id, String owner, AlbumOwner position, String uid, String env) {
        return hasSyncState(context, id, owner, SyncState.REMOVED, position, uid, env);
    }

    /**
     * Reads back the version stored on the album's mark, such as one written through
     * hasSyncStateForOwner.
     */
    public static String getSyncKey(Context context,
            String id, String owner, AlbumOwner position, String uid, String env) {
        return SyncMarkDao.querySyncVer(
                context, id, SyncType.ALBUM, owner, SyncType.CATALOG, position, uid, env);
    }
}
