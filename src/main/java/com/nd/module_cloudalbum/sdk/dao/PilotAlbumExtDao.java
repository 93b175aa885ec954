/*
 * Stores pilot album extension records in a SQLite table keyed by album id, owner uri and
 * environment, and rebuilds them into PilotAlbumExt objects with their banners attached. Every
 * public method checks the owner uri and env, gets the database from the PilotAlbumManager
 * singleton, and holds the database object's monitor while it works. Each one calls
 * releaseDatabase in a finally block, so every open is paired with one release. Writes go through
 * toContentValues, and reads go through readPilotAlbumExtMode, which also calls PilotBannerDao to
 * load banners. flushAllPilotAlbums replaces an owner's whole set inside one transaction by first
 * calling deleteAllPilotAlbums.
 */
package com.nd.module_cloudalbum.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.db.table.AlbumExtTable;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;

import java.util.ArrayList;

/**
 * Holds no state; all methods are static, so callers share only the database handed out by
 * PilotAlbumManager.
 */
public class PilotAlbumExtDao {

    /**
     * Builds the column map for one row, or returns null when ext or its PilotAlbum is null. The
     * owner uri is parsed with Long.valueOf, so a non-numeric uri throws NumberFormatException,
     * and a null owner throws NullPointerException; neither is caught here. Banners are not part
     * of this row; PilotBannerDao writes them separately.
     */
    private static ContentValues toContentValues(PilotAlbumExt ext, AlbumOwner owner, String env) {
        ContentValues contentValues = null;
        if (ext != null) {
            PilotAlbum album = ext.getPilotAlbum();
            if (album != null) {
                contentValues = new ContentValues();
                synchronized (contentValues) {
                    // 图集ID
                    contentValues.put("pilot_album_id", album.getPilotAlbumId());
                    // 所属者
                    contentValues.put("uid", Long.valueOf(owner.getUri()));
                    // 所属环境
                    contentValues.put("env", env);
                    // 所属组织
                    contentValues.put("org_id", album.getOrgId());
                    // 图集标题
                    contentValues.put("pilot_album_title", album.getTitle());
                    // Create time and last update are stored as whatever TimeFormatUtil.formatTime
                    // returns, and readPilotAlbumExtMode reads them back with getString.
                    contentValues.put("pilot_album_create_time", TimeFormatUtil.formatTime(album
                            .getCreateTime()));
                    // 图集最后更新时间
                    contentValues.put("pilot_album_last_update", TimeFormatUtil.formatTime(ext
                            .getLastUpdateAt()));
                    // filterValidAlbums treats an empty value or "0" here as having no linked
                    // normal album.
                    contentValues.put("normal_album_id", ext.getNormalAlbumId());
                    // 新增图集状态
                    contentValues.put("pilot_album_status", ext.getStatus());
                }
            }
        }
        return contentValues;
    }

    /**
     * Returns the row matching id, owner uri and env. It returns null when any key is empty, when
     * no row matches or when the query throws SQLException. Only the cursor's first row is read,
     * so any further rows with the same keys are ignored. The banners attached are the available
     * ones, because this uses read mode 0.
     */
    public static PilotAlbumExt getPilotAlbumExtById(Context context, String pilotAlbumId, AlbumOwner owner, String env) {
        PilotAlbumExt result = null;
        if (!TextUtils.isEmpty(pilotAlbumId) && owner != null && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            synchronized (db) {
                Cursor cursor = null;
                try {
                    String where = "pilot_album_id=? AND uid=? AND env=?";
                    String[] whereArgs = {pilotAlbumId, owner.getUri(), env};
                    cursor = db.query(new AlbumExtTable().tableName(),
                            null, where, whereArgs, null, null, null);
                    if (cursor.moveToFirst()) {
                        result = readPilotAlbumExt(cursor, context, owner, env);
                    }
                } catch (SQLException e) {
                    Log.e("PilotAlbumExtDao", "getPilotAlbumExtById error --> ", e);
                } finally {
                    // Closing the cursor and releasing the database happen in finally, so a failed
                    // query still returns the database to the manager.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    PilotAlbumManager.getInstance().releaseDatabase();
                }
            }
        }
        return result;
    }

    /**
     * Default read mode 0, used by the id lookup and the sorted listing; it attaches only the
     * banners that PilotBannerDao reports as available.
     */
    private static PilotAlbumExt readPilotAlbumExt(Cursor cursor, Context context, AlbumOwner owner, String env) {
        return readPilotAlbumExtMode(cursor, context, owner, env, 0);
    }

    /**
     * Reads the row the cursor points at without moving the cursor, so callers drive the
     * iteration. Returns null only for a null or closed cursor. Columns are looked up with
     * getColumnIndexOrThrow, so a missing column throws IllegalArgumentException, which the
     * callers' SQLException handlers do not catch.
     */
    private static PilotAlbumExt readPilotAlbumExtMode(Cursor cursor, Context context, AlbumOwner owner, String env, int readType) {
        PilotAlbumExt pilotAlbumExt = null;
        if (cursor != null && !cursor.isClosed()) {
            pilotAlbumExt = new PilotAlbumExt();
            synchronized (cursor) {
                String pilotAlbumId = cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_id"));
                String orgId = cursor.getString(cursor.getColumnIndexOrThrow("org_id"));
                String pilotAlbumTitles = cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_title"));
                String pilotAlbumCreateTime = cursor.getString(cursor.getColumnIndexOrThrow(
                        "pilot_album_create_time"));
                String pilotAlbumLastUpdate = cursor.getString(cursor.getColumnIndexOrThrow(
                        "pilot_album_last_update"));
                String NormalAlbumId = cursor.getString(cursor.getColumnIndexOrThrow("normal_album_id"));
                int pilotAlbumStatus = cursor.getInt(cursor.getColumnIndexOrThrow("pilot_album_status"));

                // 封面
                ArrayList<PilotBanner> pilotBanners = null;
                // readType 0 loads the available banners; any other value loads every banner for
                // the album, as getPilotAlbumExts does by passing 1. Either call runs while this
                // thread holds the cursor's monitor and the caller's database monitor.
                if (readType == 0) {
                    pilotBanners = PilotBannerDao.getAvailablePilotBanners(context, pilotAlbumId,
                            owner, env);
                } else {
                    pilotBanners = PilotBannerDao.getPilotBanners(context, pilotAlbumId, owner, env);
                }

                PilotAlbum pilotAlbum = new PilotAlbum();
                pilotAlbum.setPilotAlbumId(pilotAlbumId);
                pilotAlbum.setOrgId(orgId);
                pilotAlbum.setTitle(pilotAlbumTitles);
                pilotAlbum.setCreateTime(pilotAlbumCreateTime);
                pilotAlbumExt.setPilotAlbum(pilotAlbum);
                pilotAlbumExt.setBanners(pilotBanners);
                pilotAlbumExt.setLastUpdateAt(pilotAlbumLastUpdate);
                pilotAlbumExt.setNormalAlbumId(NormalAlbumId);
                pilotAlbumExt.setStatus(pilotAlbumStatus);
            }
        }
        return pilotAlbumExt;
    }

    /**
     * Returns an empty list, never null, when the owner uri or env is empty, when no rows match or
     * when the query fails.
     */
    public static ArrayList<PilotAlbumExt> getSortedPilotAlbumExts(Context context, AlbumOwner owner, String env) {
        ArrayList<PilotAlbumExt> result = new ArrayList<>();
        if (owner != null && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            synchronized (db) {
                Cursor cursor = null;
                try {
                    // Rows whose status is -1 or lower are left out. Lower status values come
                    // first, and within one status the larger stored last-update values come
                    // first.
                    String where = "uid=? AND env=? AND pilot_album_status>?";
                    String[] whereArgs = {owner.getUri(), env, "-1"};
                    String orderBy = "pilot_album_status ASC, pilot_album_last_update DESC";
                    cursor = db.query(new AlbumExtTable().tableName(), null, where, whereArgs, null,
                            null, orderBy);

                    if (cursor != null && cursor.moveToFirst()) {
                        result = new ArrayList<>();
                        do {
                            PilotAlbumExt pilotAlbum = readPilotAlbumExt(cursor, context, owner, env);
                            if (pilotAlbum != null) {
                                result.add(pilotAlbum);
                            }
                        } while (cursor.moveToNext());
                        // 当前用户不过滤
                        if (!UserUtils.isCurrentUser(owner.getUri())) {
                            // For an owner other than the current user, only albums linked to a
                            // normal album are kept, and their banners are emptied. The current
                            // user's list is kept whole, banners included. Example: normal album
                            // ids "", "0" and "42" leave just the album with "42".
                            result = filterValidAlbums(result);
                        }
                    }
                } catch (SQLException e) {
                    Log.e("PilotAlbumExtDao", "SQLException:getSortedPilotAlbumExts error --> ", e);
                    // On error any partly built list is discarded, so the caller gets an empty
                    // list.
                    result = new ArrayList<>();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    PilotAlbumManager.getInstance().releaseDatabase();
                }
            }
        }
        return result;
    }

    /**
     * Builds a new list instead of removing in place. The entries it keeps are the same objects,
     * changed to have an empty banner list. Null or empty input gives an empty list, and a null
     * element would throw NullPointerException.
     */
    private static ArrayList<PilotAlbumExt> filterValidAlbums(ArrayList<PilotAlbumExt> result) {
        ArrayList<PilotAlbumExt> validAlbums = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (PilotAlbumExt ext : result) {
                if (!TextUtils.isEmpty(ext.getNormalAlbumId()) && !"0".equals(ext.getNormalAlbumId())) {
                    ext.setBanners(new ArrayList<>()); // 清空封面数据
                    validAlbums.add(ext);
                }
            }
        }
        return validAlbums;
    }

    /**
     * Writes every column toContentValues produces, including title, times and normal album id as
     * well as status, to the row matching album id, owner uri and env. Returns true whenever the
     * update completes, because a count of 0 still passes >= 0, so a missing row is not reported.
     * Returns false for invalid arguments, an empty album id or an SQLException.
     */
    public static boolean updatePilotAlbumExtStatus(Context context, PilotAlbumExt ext, AlbumOwner owner, String
            env) {
        if (ext != null && owner != null && !TextUtils.isEmpty(owner.getUri())
                && !TextUtils.isEmpty(env)) {
            boolean result = false;
            PilotAlbum pilotAlbum = ext.getPilotAlbum();
            if (pilotAlbum != null && !TextUtils.isEmpty(pilotAlbum.getPilotAlbumId())) {
                SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
                synchronized (db) {
                    ContentValues contentValues = toContentValues(ext, owner, env);
                    try {
                        String where = "pilot_album_id=? AND uid=? AND env=?";
                        String[] whereArgs = {pilotAlbum.getPilotAlbumId(), owner.getUri(), env};
                        result = db.update(new AlbumExtTable().tableName(), contentValues, where,
                                whereArgs) >= 0;
                    } catch (SQLException e) {
                        Log.e("PilotAlbumExtDao", "updatePilotAlbumExtStatus error", e);
                    } finally {
                        PilotAlbumManager.getInstance().releaseDatabase();
                    }
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Replaces all rows for the owner and env: it deletes them through deleteAllPilotAlbums, then
     * inserts each record and upserts its banners. If the delete returns false, nothing is
     * inserted, yet the transaction is still committed and true is returned. An empty list clears
     * the owner's rows and returns true. SQLiteDatabase.insert reports a failure by returning -1
     * instead of throwing, so a failed insert does not roll back the batch.
     */
    public static boolean flushAllPilotAlbums(Context context, ArrayList<PilotAlbumExt> pilotAlbumExts, AlbumOwner owner, String env) {
        boolean result = false;
        if (pilotAlbumExts != null && owner != null && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            synchronized (db) {
                db.beginTransaction();
                try {
                    // deleteAllPilotAlbums opens and releases the database through the manager on
                    // its own, nested inside this method's open and release pair.
                    if (deleteAllPilotAlbums(context, owner, env)) {
                        for (PilotAlbumExt ext : pilotAlbumExts) {
                            ContentValues values = toContentValues(ext, owner, env);
                            db.insert(new AlbumExtTable().tableName(), null, values);
                            // 插入或者更新图片数据
                            PilotBannerDao.insertOrUpdateBanners(context, ext, owner, env);
                        }
                    }
                    // Reached only when nothing threw; otherwise endTransaction in finally rolls
                    // back the delete and every insert made so far.
                    db.setTransactionSuccessful();
                    result = true;
                } catch (SQLException e) {
                    Log.e("PilotAlbumExtDao", "flushAllPilotAlbums error", e);
                } finally {
                    db.endTransaction();
                    PilotAlbumManager.getInstance().releaseDatabase();
                }
            }
        }
        return result;
    }

    /**
     * 获取所有新增图集，不进过滤及排序
     */
    public static ArrayList<PilotAlbumExt> getPilotAlbumExts(Context context, AlbumOwner
            owner, String env) {
        ArrayList<PilotAlbumExt> result = new ArrayList<>();
        if (owner != null && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            synchronized (db) {
                Cursor cursor = null;
                try {
                    // There is no status condition, so rows at -1 or lower, which the sorted
                    // listing skips, are included here.
                    String where = "uid=? AND env=?";
                    String[] whereArgs = {owner.getUri(), env};
                    cursor = db.query(new AlbumExtTable().tableName(), null, where, whereArgs, null,
                            null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        result = new ArrayList<>();
                        do {
                            // Mode 1 attaches every banner, not only available ones. No
                            // owner-based filtering is applied, unlike getSortedPilotAlbumExts.
                            PilotAlbumExt pilotAlbum = readPilotAlbumExtMode(cursor, context, owner, env, 1);
                            if (pilotAlbum != null) {
                                result.add(pilotAlbum);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (SQLException e) {
                    Log.e("PilotAlbumExtDao", "getSortedPilotAlbumExts error --> ", e);
                    // On error any rows already read are dropped, so the caller gets an empty list
                    // rather than a partial one.
                    result = new ArrayList<>();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    PilotAlbumManager.getInstance().releaseDatabase();
                }
            }
        }
        return result;
    }

    /**
     * Deletes only this table's rows for the owner uri and env; banner rows are untouched here.
     * Returns true whenever the delete completes, even when no rows matched, and false for invalid
     * arguments or an SQLException.
     */
    public static boolean deleteAllPilotAlbums(Context context, AlbumOwner owner, String env) {
        boolean result = false;
        if (owner != null && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            synchronized (db) {
                try {
                    String where = "uid=? AND env=?";
                    String[] whereArgs = {owner.getUri(), env};
                    result = db.delete(new AlbumExtTable().tableName(), where, whereArgs) >= 0;
                } catch (SQLException e) {
                    Log.e("PilotAlbumExtDao", "deleteAllPilotAlbums error --> ", e);
                } finally {
                    PilotAlbumManager.getInstance().releaseDatabase();
                }
            }
        }
        return result;
    }

}
