/*
 * Stores and reads photo and image sync records in two SQLite tables, t_sync_photo and
 * t_sync_image, with every row scoped by _uid and _env; photo rows are also keyed by owner, and
 * image rows by id, parent id and parent type. Writers fill ContentValues through putPhotoValues
 * and putImageValues, try an update with the full key, and insert only when no row changed, all
 * inside one transaction. Readers map rows with readPhoto and readImage, then attach each photo's
 * image by looking up the photo row's image column in t_sync_image with the photo id as parent and
 * SyncType.PHOTO as type. Every method that opens the database calls BaseSyncDao.getDatabase and
 * then BaseSyncDao.releaseDatabase in finally; where getSyncImage is nested, the inner call
 * acquires and releases before the outer one releases. isImageSyncNeeded combines the stored image
 * row with the files on disk to decide whether an image still needs syncing.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members; the public constructor sets up no state.
 */
public class SyncPhotoImageDao extends BaseSyncDao {
    public SyncPhotoImageDao() {

    }

    /**
     * Returns the image row matching all five key columns, or null when any argument is null or
     * empty, the database is not open, or no row matches; an SQLException is logged and rethrown
     * after the cursor is closed and the database released.
     */
    public static Image getSyncImage(Context context, String imageId, String parentId, SyncType syncType, String uid, String env) {
        if (context == null
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)
                || TextUtils.isEmpty(imageId)
                || TextUtils.isEmpty(parentId)
                || syncType == null) {
            return null;
        }

        Image imageEntity = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = BaseSyncDao.getDatabase(context);
            // When the database is not open, no query runs and null is returned, but finally still
            // releases the database.
            if (database.isOpen()) {
                String where = "id=? AND parent_id=? AND parent_type=? AND _uid=? AND _env=?";
                // The parent type is stored as the string from SyncType.getValue(), so readers and
                // writers must use the same enum constant to reach the same row.
                String[] whereValue = new String[] {
                        imageId, parentId, syncType.getValue(), uid, env
                };
                cursor = database.query("t_sync_image", null, where, whereValue, null, null, null);

                // readImage maps only the first matching row; any further rows with the same key
                // are ignored.
                imageEntity = readImage(cursor);
            }
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "saveImageSyncLocalPath error", e);
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            BaseSyncDao.releaseDatabase();
        }

        return imageEntity;
    }

    /**
     * Finds one photo by photo id, album, owner, uid and env and attaches its image; returns null
     * on invalid arguments, a closed database or no match. SQLExceptions are logged and swallowed
     * here, unlike in getSyncImage.
     */
    public static Photo getSyncPhoto(Context context, String albumId, String photoId, AlbumOwner owner, String uid, String env) {
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return null;
        }

        if (owner == null || TextUtils.isEmpty(owner.getCompletedOwner())
                || TextUtils.isEmpty(albumId) || TextUtils.isEmpty(photoId)) {
            return null;
        }

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        Cursor cursor = null;
        Photo photoResult = null;

        try {
            if (database.isOpen()) {
                String where = "photo_id=? AND album_id=? AND owner=? AND _uid=? AND _env=?";
                String[] whereValue = new String[] {
                        photoId, albumId, owner.getCompletedOwner(), uid, env
                };
                cursor = database.query("t_sync_photo", null, where, whereValue, null, null, null);

                // readPhoto leaves the cursor on the first row, which lets the next line read the
                // image column from that same row.
                photoResult = readPhoto(cursor);
                if (photoResult != null) {
                    // The image column holds the name from SyncFileUtil.getImageFileName, which
                    // the writers also use as the t_sync_image id with the photo id as parent. If
                    // this nested lookup rethrows an SQLException, the catch below logs it and the
                    // photo is returned without an image, because photoResult was assigned first.
                    Image syncImage = getSyncImage(context, cursor.getString(cursor.getColumnIndex("image"))
                            , photoId, SyncType.PHOTO, uid, env);

                    photoResult.setImage(syncImage);
                }
            }
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "queryPhotos error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            BaseSyncDao.releaseDatabase();
        }

        return photoResult;
    }

    /**
     * Moves to the first row and copies seven text columns into a new Photo; returns null for a
     * null or empty cursor. The image, ver and sync_state columns are not read, so callers attach
     * the image themselves.
     */
    private static Photo readPhoto(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }

        Photo result = new Photo();

        String photoId = cursor.getString(cursor.getColumnIndex("photo_id"));
        String principalId = cursor.getString(cursor.getColumnIndex("principal_id"));
        String userId = cursor.getString(cursor.getColumnIndex("user_id"));
        String albumId = cursor.getString(cursor.getColumnIndex("album_id"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        String createTime = cursor.getString(cursor.getColumnIndex("create_time"));

        result.setPhotoId(photoId);
        result.setPrincipalId(principalId);
        result.setUserId(userId);
        result.setAlbumId(albumId);
        result.setTitle(title);
        result.setDescription(description);
        result.setCreateTime(createTime);

        return result;
    }

    /**
     * Puts string columns only when they are non-empty, so an update over an existing row keeps
     * its stored src, mime, alt or md5 when the incoming image leaves them empty. For example,
     * updating a row whose alt is "x" with an image whose alt is empty keeps "x". Width, height
     * and size are always written, even when they are zero.
     */
    private static void putImageValues(ContentValues value, Image image) {
        if (value == null || image == null) {
            return;
        }

        String src = image.getSrc();
        if (!TextUtils.isEmpty(src)) {
            value.put("src", src);
        }

        String mime = image.getMime();
        if (!TextUtils.isEmpty(mime)) {
            value.put("mime", mime);
        }

        value.put("width", image.getWidth());
        value.put("height", image.getHeight());
        value.put("size", image.getSize());

        String alt = image.getAlt();
        if (!TextUtils.isEmpty(alt)) {
            value.put("alt", alt);
        }

        String md5Str = image.getMd5();
        if (!TextUtils.isEmpty(md5Str)) {
            value.put("md5", md5Str);
        }
    }

    /**
     * Follows the same non-empty rule as putImageValues, so an update never blanks a stored
     * column. The image column receives SyncFileUtil.getImageFileName(image), which is the same
     * string used as the id in t_sync_image and links the two tables.
     */
    private static void putPhotoValues(ContentValues value, Photo photo) {
        if (value == null || photo == null) {
            return;
        }

        String photoId = photo.getPhotoId();
        if (!TextUtils.isEmpty(photoId)) {
            value.put("photo_id", photoId);
        }

        String principalId = photo.getPrincipalId();
        if (!TextUtils.isEmpty(principalId)) {
            value.put("principal_id", principalId);
        }

        String userId = photo.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            value.put("user_id", userId);
        }

        String albumId = photo.getAlbumId();
        if (!TextUtils.isEmpty(albumId)) {
            value.put("album_id", albumId);
        }

        Image image = photo.getImage();
        String imageIdStr = SyncFileUtil.getImageFileName(image);
        if (!TextUtils.isEmpty(imageIdStr)) {
            value.put("image", imageIdStr);
        }

        String title = photo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            value.put("title", title);
        }

        String description = photo.getDescription();
        if (!TextUtils.isEmpty(description)) {
            value.put("description", description);
        }

        String createTime = photo.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            value.put("create_time", createTime);
        }
    }

    /**
     * Upserts one image row keyed by its file name, parent id and parent type. The result stays
     * true whenever the argument checks pass, including when getImageFileName returns an empty
     * name and nothing is written; a database error surfaces as a rethrown SQLException rather
     * than false.
     */
    public static boolean insertOrUpdateImage(Context context, Image image, String parentId, SyncType type, String uid, String env) {
        if (context == null
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)
                || image == null
                || TextUtils.isEmpty(parentId)
                || type == null) {
            return false;
        }

        boolean result = true;

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        try {
            // The transaction covers the update and the possible insert, so a failure between them
            // leaves neither change.
            database.beginTransaction();
            String imageIdStr = SyncFileUtil.getImageFileName(image);
            if (!TextUtils.isEmpty(imageIdStr)) {
                ContentValues value = new ContentValues();
                value.put("id", imageIdStr);
                putImageValues(value, image);

                String typeStr = type.getValue();
                value.put("parent_id", parentId);
                value.put("parent_type", typeStr);

                value.put("_uid", uid);
                value.put("_env", env);
                value.put("_modify_time", System.currentTimeMillis());
                String where = "id=? AND parent_id=? AND parent_type=? AND _uid=? AND _env=?";
                String[] whereValue = new String[] {
                        imageIdStr, parentId, typeStr, uid, env
                };
                // An update count of zero means no row has this key yet, so the same values,
                // including the id, are inserted instead.
                int updateNum = database.update("t_sync_image", value, where, whereValue);
                if (updateNum <= 0) {
                    database.insert("t_sync_image", null, value);
                }
            }

            // Must run before endTransaction in finally; if an exception skips it, endTransaction
            // rolls the work back.
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "insertOrUpdateImage error", e);
            throw e;
        } finally {
            database.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    //--更新同步状态
    public static boolean updatePhotoSyncState(Context context, Photo photo, SyncState syncState, AlbumOwner owner, String uid, String env) {
        // Sets only sync_state and _modify_time on photo rows matched by photo id, owner, uid and
        // env. Because album_id is not part of the key, every album's row for that photo under the
        // owner changes. Returns true when at least one row was updated and false for invalid
        // arguments or no match.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return false;
        }

        if (owner == null || TextUtils.isEmpty(owner.getCompletedOwner()) || photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
            return false;
        }

        boolean result = false;

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        try {
            database.beginTransaction();

            ContentValues value = new ContentValues();
            int syncStateValue = syncState.getValue();
            value.put("sync_state", syncStateValue);

            value.put("_modify_time", System.currentTimeMillis());
            String where = "photo_id=? AND owner=? AND _uid=? AND _env=?";
            String[] whereValue = new String[] {
                    photo.getPhotoId(), owner.getCompletedOwner(), uid, env
            };
            int updateNum = database.update("t_sync_photo", value, where, whereValue);
            if (updateNum > 0) {
                result = true;
            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "insertOrUpdatePhotoList error", e);
            throw e;
        } finally {
            database.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    //--插入或更新照片
    public static boolean insertOrUpdatePhoto(Context context, Photo photo, String ver, AlbumOwner owner, String uid, String env) {
        // Upserts one photo row and, when the photo has an image with a non-empty file name, its
        // image row, both in a single transaction so they commit or roll back together. The result
        // stays true once the arguments pass the checks; errors are rethrown.
        if (context == null
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)) {
            return false;
        }

        if (owner == null || TextUtils.isEmpty(owner.getCompletedOwner()) || photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
            return false;
        }

        boolean result = true;

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        try {
            database.beginTransaction();

            String photoIdStr = photo.getPhotoId();

            ContentValues value = new ContentValues();
            // Only non-empty photo fields are written, so on update any field the incoming photo
            // leaves empty keeps its stored value.
            putPhotoValues(value, photo);

            if (!TextUtils.isEmpty(ver)) {
                value.put("ver", ver);
            }

            // Every write marks the row DIRTY, so a row set to another state by
            // updatePhotoSyncState returns to DIRTY whenever it is rewritten here.
            int syncStateValue = SyncState.DIRTY.getValue();
            value.put("sync_state", syncStateValue);

            value.put("owner", owner.getCompletedOwner());
            value.put("_uid", uid);
            value.put("_env", env);

            value.put("_modify_time", System.currentTimeMillis());
            // album_id is not in the key, so updating an existing photo under the same owner
            // overwrites its album_id with the incoming non-empty one instead of adding a second
            // row.
            String where = "photo_id=? AND owner=? AND _uid=? AND _env=?";
            String[] whereValue = new String[] {
                    photoIdStr, owner.getCompletedOwner(), uid, env
            };
            int updateNum = database.update("t_sync_photo", value, where, whereValue);
            if (updateNum <= 0) {
                database.insert("t_sync_photo", null, value);
            }

            Image image = photo.getImage();
            if (image != null) {
                String imageIdStr = SyncFileUtil.getImageFileName(image);
                if (!TextUtils.isEmpty(imageIdStr)) {
                    ContentValues imageValue = new ContentValues();
                    imageValue.put("id", imageIdStr);
                    putImageValues(imageValue, image);

                    // The image is tied to the photo by using the photo id as parent_id with the
                    // PHOTO type, which is the key that getSyncPhoto and queryPhotos use for their
                    // lookups.
                    String typeStr = SyncType.PHOTO.getValue();
                    imageValue.put("parent_id", photoIdStr);
                    imageValue.put("parent_type", typeStr);

                    imageValue.put("_uid", uid);
                    imageValue.put("_env", env);
                    imageValue.put("_modify_time", System.currentTimeMillis());
                    String imageWhere = "id=? AND parent_id=? AND parent_type=? AND _uid=? AND _env=?";
                    String[] imageWhereValue = new String[] {
                            imageIdStr, photoIdStr, typeStr, uid, env
                    };
                    int imageNum = database.update("t_sync_image", imageValue, imageWhere, imageWhereValue);
                    if (imageNum <= 0) {
                        database.insert("t_sync_image", null, imageValue);
                    }
                }
            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "insertOrUpdatePhotoList error", e);
            throw e;
        } finally {
            database.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    /**
     * Deletes every photo row of the album for this owner, uid and env in a transaction, and
     * returns true only when at least one row was removed. Image rows whose parent is one of those
     * photos stay in t_sync_image.
     */
    public static boolean deletePhotosInAlbum(Context context, String albumId, AlbumOwner owner, String uid, String env) {
        if (context == null
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)) {
            return false;
        }

        if (owner == null || TextUtils.isEmpty(owner.getCompletedOwner()) || TextUtils.isEmpty(albumId)) {
            return false;
        }

        boolean result = false;

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        try {
            database.beginTransaction();
            String where = "album_id=? AND owner=? AND _uid=? AND _env=?";
            String[] whereValues = new String[] {
                    albumId, owner.getCompletedOwner(), uid, env
            };
            int resultNum = database.delete("t_sync_photo", where, whereValues);
            if (resultNum > 0) {
                result = true;
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "insertOrUpdatePhotoList error", e);
            throw e;
        } finally {
            database.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    //--插入或更新照片列表
    public static boolean insertOrUpdatePhotoList(Context context, List<Photo> photoList, String ver, AlbumOwner owner, String uid, String env) {
        // Applies the insertOrUpdatePhoto logic to each list entry inside one transaction, so an
        // SQLException on any entry rolls back the whole list before it is rethrown. Null entries
        // and entries without a photo id are skipped silently. A list of only such entries still
        // returns true. If the list holds duplicate ids, the later entry overwrites the earlier
        // one.
        if (context == null
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)) {
            return false;
        }

        if (owner == null || TextUtils.isEmpty(owner.getCompletedOwner()) || photoList == null || photoList.isEmpty()) {
            return false;
        }

        boolean result = true;

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        try {
            database.beginTransaction();
            for (final Photo photo : photoList) {
                if (photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
                    continue;
                }

                String photoIdStr = photo.getPhotoId();

                ContentValues value = new ContentValues();
                putPhotoValues(value, photo);

                if (!TextUtils.isEmpty(ver)) {
                    value.put("ver", ver);
                }

                int syncStateValue = SyncState.DIRTY.getValue();
                value.put("sync_state", syncStateValue);

                value.put("owner", owner.getCompletedOwner());
                value.put("_uid", uid);
                value.put("_env", env);

                // The time is read again on each iteration, so rows written in one call can carry
                // slightly different _modify_time values.
                value.put("_modify_time", System.currentTimeMillis());
                String where = "photo_id=? AND owner=? AND _uid=? AND _env=?";
                String[] whereValue = new String[] {
                        photoIdStr, owner.getCompletedOwner(), uid, env
                };
                int updateNum = database.update("t_sync_photo", value, where, whereValue);
                if (updateNum <= 0) {
                    database.insert("t_sync_photo", null, value);
                }

                Image image = photo.getImage();
                if (image != null) {
                    String imageIdStr = SyncFileUtil.getImageFileName(image);
                    if (!TextUtils.isEmpty(imageIdStr)) {
                        ContentValues imageValue = new ContentValues();
                        imageValue.put("id", imageIdStr);
                        putImageValues(imageValue, image);

                        String typeStr = SyncType.PHOTO.getValue();
                        imageValue.put("parent_id", photoIdStr);
                        imageValue.put("parent_type", typeStr);

                        imageValue.put("_uid", uid);
                        imageValue.put("_env", env);
                        imageValue.put("_modify_time", System.currentTimeMillis());
                        String imageWhere = "id=? AND parent_id=? AND parent_type=? AND _uid=? AND _env=?";
                        String[] imageWhereValue = new String[] {
                                imageIdStr, photoIdStr, typeStr, uid, env
                        };
                        int imageNum = database.update("t_sync_image", imageValue, imageWhere, imageWhereValue);
                        if (imageNum <= 0) {
                            database.insert("t_sync_image", null, imageValue);
                        }
                    }
                }

            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "insertOrUpdatePhotoList error", e);
            throw e;
        } finally {
            database.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    /**
     * Maps the first row into an Image, or returns null for a null or empty cursor.
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which the
     * SQLException catch blocks in the callers do not catch. The local_path and thumb_local_path
     * columns are only set by saveImageSyncLocalPath, because putImageValues never writes them.
     */
    private static Image readImage(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }

        Image image = new Image();

        String src = cursor.getString(cursor.getColumnIndexOrThrow("src"));
        String mime = cursor.getString(cursor.getColumnIndexOrThrow("mime"));
        int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
        int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
        int size = cursor.getInt(cursor.getColumnIndexOrThrow("size"));
        String alt = cursor.getString(cursor.getColumnIndexOrThrow("alt"));
        String md5Str = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        String syncLocalPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
        String syncThumbLocalPath = cursor.getString(cursor.getColumnIndexOrThrow("thumb_local_path"));

        image.setSrc(src);
        image.setMime(mime);
        image.setWidth(width);
        image.setHeight(height);
        image.setSize(size);
        image.setAlt(alt);
        image.setMd5(md5Str);
        image.setSyncLocalPath(syncLocalPath);
        image.setSyncThumbLocalPath(syncThumbLocalPath);

        return image;
    }

    /**
     * Returns null when an argument is invalid, and otherwise a list that may be empty, with one
     * PhotoExt per matching photo row that carries only the Photo. Each row triggers one extra
     * getSyncImage query to attach its image. An SQLException, including one rethrown by that
     * nested lookup, is logged, and the photos collected so far are returned.
     */
    public static List<PhotoExt> queryPhotos(Context context, String albumId, AlbumOwner owner, String uid, String env) {
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return null;
        }

        if (owner == null || TextUtils.isEmpty(owner.getCompletedOwner()) || TextUtils.isEmpty(albumId)) {
            return null;
        }

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        List<PhotoExt> result = new ArrayList<PhotoExt>();
        try {
            if (database.isOpen()) {
                String where = "album_id=? AND owner=? AND _uid=? AND _env=?";
                String[] whereValue = new String[] {
                        albumId, owner.getCompletedOwner(), uid, env
                };
                Cursor cursor = database.query("t_sync_photo", null, where, whereValue, null, null, null);
                // For an empty result moveToFirst is false, so the list stays empty rather than
                // null.
                if (cursor.moveToFirst()) {
                    do {
                        PhotoExt photoExt = new PhotoExt();
                        Photo newPhoto = new Photo();

                        String photoId = cursor.getString(cursor.getColumnIndex("photo_id"));
                        String principalId = cursor.getString(cursor.getColumnIndex("principal_id"));
                        String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                        String albumIdNew = cursor.getString(cursor.getColumnIndex("album_id"));
                        String imageIdStr = cursor.getString(cursor.getColumnIndex("image"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String description = cursor.getString(cursor.getColumnIndex("description"));
                        String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
                        String verStr = cursor.getString(cursor.getColumnIndex("ver"));

                        newPhoto.setPhotoId(photoId);
                        newPhoto.setPrincipalId(principalId);
                        newPhoto.setUserId(userId);
                        newPhoto.setAlbumId(albumIdNew);
                        // The lookup uses the image name stored on this photo row together with
                        // the photo id as parent, matching the key written by insertOrUpdatePhoto
                        // and insertOrUpdatePhotoList.
                        Image syncImage = getSyncImage(context, imageIdStr, photoId, SyncType.PHOTO, uid, env);
                        newPhoto.setImage(syncImage);
                        newPhoto.setTitle(title);
                        newPhoto.setDescription(description);
                        newPhoto.setCreateTime(createTime);

                        photoExt.setPhoto(newPhoto);

                        result.add(photoExt);

                    } while (cursor.moveToNext());
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "queryPhotos error", e);
        } finally {
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    /**
     * Records where an image's downloaded file and thumbnail are stored by updating the existing
     * image row. It returns false for invalid arguments, an empty src or an empty sync local path.
     * Errors are rethrown after the transaction ends.
     */
    public static boolean saveImageSyncLocalPath(Context context, Image image, String parentId, SyncType type, String uid, String env) {
        if (context == null
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)) {
            return false;
        }

        if (image == null || TextUtils.isEmpty(parentId) || type == null || TextUtils.isEmpty(image.getSrc())) {
            return false;
        }

        boolean result = false;

        // A thumbnail path alone is not enough: the method goes on only when the full local path
        // is set.
        if (TextUtils.isEmpty(image.getSyncLocalPath())) {
            return result;
        }

        SQLiteDatabase database = BaseSyncDao.getDatabase(context);
        try {
            database.beginTransaction();

            // The id is derived in the same way as in the writers, so the update targets the row
            // created by insertOrUpdateImage or insertOrUpdatePhoto.
            String imageIdStr = SyncFileUtil.getImageFileName(image);

            ContentValues value = new ContentValues();

            String syncLocalPath = image.getSyncLocalPath();
            String syncThumbLocalPath = image.getSyncThumbLocalPath();
            if (TextUtils.isEmpty(syncLocalPath) && TextUtils.isEmpty(syncThumbLocalPath)) {
                return result;
            }

            // Only the non-empty path is written, so a stored thumbnail path survives a call that
            // brings only the full path.
            if (!TextUtils.isEmpty(syncLocalPath)) {
                value.put("local_path", syncLocalPath);
            }

            if (!TextUtils.isEmpty(syncThumbLocalPath)) {
                value.put("thumb_local_path", syncThumbLocalPath);
            }

            value.put("_modify_time", System.currentTimeMillis());
            String where = "id=? AND parent_id=? AND parent_type=? AND _uid=? AND _env=?";
            String[] whereValue = new String[] {
                    imageIdStr, parentId, type.getValue(), uid, env
            };
            // Only an update is attempted here: with no existing image row nothing is stored.
            int updateNum = database.update("t_sync_image", value, where, whereValue);
            // Returns true only when a row was updated, meaning the paths were stored. When no row
            // matched, the call returns false.
            if (updateNum > 0) {
                result = true;
            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "saveImageSyncLocalPath error", e);
            throw e;
        } finally {
            database.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    /**
     * Deletes one photo row matched by photo id, album, owner, uid and env. It returns false on
     * invalid arguments, a closed database, no match or an SQLException, which is logged and not
     * rethrown. The photo's image row is left in place.
     */
    public static boolean deletePhoto(Context context, String albumId, String photoId, AlbumOwner owner, String uid, String env) {
        if (context == null
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)) {
            return false;
        }

        if (owner == null || TextUtils.isEmpty(owner.getCompletedOwner()) || TextUtils.isEmpty(albumId) || TextUtils.isEmpty(photoId)) {
            return false;
        }

        boolean result = true;

        try {
            SQLiteDatabase database = BaseSyncDao.getDatabase(context);
            if (database.isOpen()) {
                String where = "photo_id=? AND album_id=? AND owner=? AND _uid=? AND _env=?";
                String[] whereValue = new String[] {
                        photoId, albumId, owner.getCompletedOwner(), uid, env
                };
                int resultNum = database.delete("t_sync_photo", where, whereValue);
                if (resultNum <= 0) {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "deletePhoto error", e);
            result = false;
        } finally {
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    /**
     * Counts the album's photo rows through the cursor's row count. The result is 0 for invalid
     * arguments, a closed database or an SQLException, so 0 does not tell an empty album from a
     * failure.
     */
    public static int queryPhotoSize(Context context, String albumId, AlbumOwner owner, String uid, String env) {
        if (context == null
                || TextUtils.isEmpty(albumId)
                || owner == null || TextUtils.isEmpty(owner.getCompletedOwner())
                || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(env)) {
            return 0;
        }

        int result = 0;

        try {
            SQLiteDatabase database = BaseSyncDao.getDatabase(context);
            if (database.isOpen()) {
                String where = "album_id=? AND owner=? AND _uid=? AND _env=?";
                String[] whereValue = new String[] {
                        albumId, owner.getCompletedOwner(), uid, env
                };
                Cursor cursor = database.query("t_sync_photo", null, where, whereValue, null, null, null);
                result = cursor.getCount();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (SQLException e) {
            Log.e("SyncPhotoImageDao", "queryPhotoSize error", e);
        } finally {
            BaseSyncDao.releaseDatabase();
        }

        return result;
    }

    /**
     * Returns true unless a stored image row exists, matches the given image according to
     * Image.compare, and both its thumbnail and full local files are non-empty. Null or empty
     * context, uid, env, parentId or type make getSyncImage return null, so those cases also
     * report true. For example, an empty uid leads straight to true, with no query run.
     */
    public static boolean isImageSyncNeeded(Context context, Image image, String parentId, SyncType type, String uid, String env) {
        boolean result = false;

        if (image == null || TextUtils.isEmpty(image.getSrc())) {
            return result;
        }

        String imageIdStr = SyncFileUtil.getImageFileName(image);
        // An SQLException rethrown by getSyncImage is not caught here and reaches the caller.
        Image syncImage = getSyncImage(context, imageIdStr, parentId, type, uid, env);

        if (syncImage == null) {
            result = true;
            return result;
        } else {
            if (syncImage.compare(image)) {
                // The thumbnail is checked before the full file; either an empty path or a file
                // that SyncFileUtil.isFileNonEmpty rejects means the image still needs syncing.
                if (TextUtils.isEmpty(syncImage.getSyncThumbLocalPath())
                        || !SyncFileUtil.isFileNonEmpty(syncImage.getSyncThumbLocalPath())) {
                    result = true;
                    return result;
                }

                if (TextUtils.isEmpty(syncImage.getSyncLocalPath())
                        || !SyncFileUtil.isFileNonEmpty(syncImage.getSyncLocalPath())) {
                    result = true;
                    return result;
                }
            } else {
                result = true;
                return result;
            }
        }

        return result;
    }

}
