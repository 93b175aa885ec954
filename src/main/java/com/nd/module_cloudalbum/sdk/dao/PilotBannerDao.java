/*
 * Stores and reads pilot banners in a local SQLite table, where each row is keyed by album id,
 * owner uid and an env string. Each public method checks its arguments and opens the database
 * through the PilotAlbumManager singleton. It holds the database object's monitor while it works
 * and calls releaseDatabase in a finally block, so each open is paired with one release. Rows are
 * built by toContentValues and read back by fromCursor, with the image fields kept as JSON text.
 * insertOrUpdateBanners reuses getPilotBanners, findBannerById and deleteAllBanners to replace an
 * album's banners while carrying over each banner's stored status.
 */
package com.nd.module_cloudalbum.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.db.table.BannerTable;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.operation.JsonUtils;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;

import java.util.ArrayList;

/**
 * Pilot banner数据库操作类
 */

public class PilotBannerDao {

    /**
     * Maps one banner to a full row, so every column is written, not just the status. The owner's
     * uri must parse as a long, or Long.valueOf throws NumberFormatException. The two Image values
     * are stored as JSON strings that fromCursor decodes again.
     */
    private static ContentValues toContentValues(PilotBanner pilotBanner, AlbumOwner icloudAlbumUser,
                                                 String env) {
        ContentValues contentValues = new ContentValues();
        synchronized (contentValues) {
            contentValues.put("pilot_banner_id", pilotBanner.getPilotBannerId());
            contentValues.put("uid", Long.valueOf(icloudAlbumUser.getUri()));
            contentValues.put("env", env);
            contentValues.put("pilot_album_id", pilotBanner.getPilotAlbumId());
            contentValues
                    .put("pilot_image", JsonUtils.toJson(pilotBanner.getImage()));
            contentValues
                    .put("pilot_banner", JsonUtils.toJson(pilotBanner.getBanner()));
            // The three time fields pass through TimeFormatUtil on write, but fromCursor hands the
            // stored strings straight to the setters with no conversion back.
            contentValues.put("pilot_issue_at", TimeFormatUtil.formatTime(pilotBanner.getIssueAt()));
            contentValues.put("pilot_expire_at", TimeFormatUtil.formatTime(pilotBanner.getExpireAt()));
            contentValues.put("pilot_create_time", TimeFormatUtil.formatTime(pilotBanner.getCreateTime()));
            contentValues.put("pilot_banner_status", pilotBanner.getStatus());
            return contentValues;
        }
    }

    /**
     * Reads only the row the cursor currently points at and never moves it, so callers drive
     * moveToFirst and moveToNext. Returns null only for a null or closed cursor.
     * getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of these
     * columns.
     */
    private static PilotBanner fromCursor(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        PilotBanner pilotBanner = new PilotBanner();
        synchronized (cursor) {
            String pilotBannerId = cursor.getString(cursor
                    .getColumnIndexOrThrow("pilot_banner_id"));
            String pilotAlbumId = cursor.getString(cursor
                    .getColumnIndexOrThrow("pilot_album_id"));
            String pilotImage = cursor.getString(cursor
                    .getColumnIndexOrThrow("pilot_image"));
            String pilotBannerJson = cursor.getString(cursor
                    .getColumnIndexOrThrow("pilot_banner"));
            String pilotIssueAt = cursor.getString(cursor
                    .getColumnIndexOrThrow("pilot_issue_at"));
            String pilotExpireAt = cursor.getString(cursor
                    .getColumnIndexOrThrow("pilot_expire_at"));
            String pilotCreateTime = cursor.getString(cursor
                    .getColumnIndexOrThrow("pilot_create_time"));
            int pilotBannerStatus = cursor.getInt(cursor
                    .getColumnIndexOrThrow("pilot_banner_status"));

            // Both JSON columns decode to Image; the banner field is an Image as well, not a
            // PilotBanner.
            Image image = JsonUtils.fromJson(pilotImage, Image.class);
            Image banner = JsonUtils.fromJson(pilotBannerJson, Image.class);

            pilotBanner.setPilotBannerId(pilotBannerId);
            pilotBanner.setPilotAlbumId(pilotAlbumId);
            pilotBanner.setImage(image);
            pilotBanner.setBanner(banner);
            pilotBanner.setIssueAt(pilotIssueAt);
            pilotBanner.setExpireAt(pilotExpireAt);
            pilotBanner.setCreateTime(pilotCreateTime);
            pilotBanner.setStatus(pilotBannerStatus);
        }
        return pilotBanner;
    }

    /**
     * Linear scan that returns the first banner whose id equals bannerId. It returns null when the
     * id is empty, the list is null or empty, or nothing matches. For example, id "b2" in a list
     * [b1, b2] returns the second element.
     */
    private static PilotBanner findBannerById(String bannerId, ArrayList<PilotBanner> banners) {
        if (TextUtils.isEmpty(bannerId) || banners == null || banners.size() <= 0) {
            return null;
        }

        synchronized (banners) {
            for (PilotBanner banner : banners) {
                if (bannerId.equals(banner.getPilotBannerId())) {
                    return banner;
                }
            }
        }

        return null;
    }

    /**
     * 批量查询banners
     *
     * @param context
     * @param pilotAlbumId
     * @param icloudAlbumUser
     * @param env
     */
    public static ArrayList<PilotBanner> getPilotBanners(Context context, String pilotAlbumId,
                                                         AlbumOwner icloudAlbumUser, String env) {
        // Invalid arguments, no matching rows and an SQLException all end in a new empty list. A
        // caller therefore cannot tell a failure from an album with no stored banners.
        if (TextUtils.isEmpty(pilotAlbumId) || icloudAlbumUser == null
                || TextUtils.isEmpty(icloudAlbumUser.getUri()) || TextUtils.isEmpty(env)) {
            return new ArrayList<>();
        }
        // The returned database object also serves as the lock, so threads that receive the same
        // instance run these blocks one at a time.
        SQLiteDatabase database = PilotAlbumManager.getInstance().openDatabase(context);
        Cursor cursor = null;
        synchronized (database) {
            try {
                // Selects every column of rows matching album, uid and env. No order is given, so
                // the list comes back in whatever order SQLite returns.
                cursor = database.query(new BannerTable().tableName(), null,
                        "pilot_album_id=? AND uid=? AND env=?",
                        new String[]{pilotAlbumId, icloudAlbumUser.getUri(), env}, null, null, null);
                if (cursor.moveToFirst()) {
                    ArrayList<PilotBanner> pilotBanners = new ArrayList<>();
                    do {
                        PilotBanner pilotBanner = PilotBannerDao.fromCursor(cursor);
                        if (pilotBanner != null) {
                            pilotBanners.add(pilotBanner);
                        }
                    } while (cursor.moveToNext());
                    return pilotBanners;
                }
            } catch (SQLException e) {
                Log.e("PilotBannerDao", "getPilotBannersById error --> ", e);
            } finally {
                // Runs on every path, including the return from inside the loop, so the cursor is
                // closed and the database released once per call.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                PilotAlbumManager.getInstance().releaseDatabase();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 批量更新Banners的状态
     *
     * @param context
     * @param status
     * @param pilotAlbumId
     * @param icloudAlbumUser
     * @param env
     */
    public static boolean updateAllBannersStatus(Context context, int status, String pilotAlbumId,
                                                 AlbumOwner icloudAlbumUser, String env) {
        if (TextUtils.isEmpty(pilotAlbumId) || icloudAlbumUser == null
                || TextUtils.isEmpty(icloudAlbumUser.getUri()) || TextUtils.isEmpty(env)) {
            return false;
        }
        SQLiteDatabase database = PilotAlbumManager.getInstance().openDatabase(context);
        synchronized (database) {
            boolean isSuccess = false;
            try {
                StringBuilder builder = new StringBuilder();
                // Only the int status is spliced into the SQL text; the three string keys are
                // bound as arguments. With status 1 the statement reads "update <table> set
                // pilot_banner_status=1 where pilot_album_id=? and uid=? and env=?". Success means
                // execSQL did not throw, even if no row matched.
                builder.append("update ").append(new BannerTable().tableName())
                        .append(" set ").append("pilot_banner_status").append("=")
                        .append(status).append(" where ").append("pilot_album_id")
                        .append("=?").append(" and ")
                        .append("uid").append("=?").append(" and ").append("env").append("=?");
                database.execSQL(builder.toString(),
                        new Object[]{pilotAlbumId, icloudAlbumUser.getUri(), env});
                isSuccess = true;
            } catch (SQLException e) {
                Log.e("PilotBannerDao", "updateAllBannersStatusById error --> ", e);
            } finally {
                PilotAlbumManager.getInstance().releaseDatabase();
            }
            return isSuccess;
        }
    }

    /**
     * 批量插入或更新Banners
     *
     * @param context
     * @param pilotAlbumExt
     * @param icloudAlbumUser
     * @param env
     */
    public static boolean insertOrUpdateBanners(Context context, PilotAlbumExt pilotAlbumExt,
                                                AlbumOwner icloudAlbumUser, String env) {
        if (pilotAlbumExt == null || pilotAlbumExt.getPilotAlbum() == null
                || TextUtils.isEmpty(pilotAlbumExt.getPilotAlbum().getPilotAlbumId())
                || icloudAlbumUser == null
                || TextUtils.isEmpty(icloudAlbumUser.getUri())
                || TextUtils.isEmpty(env)) {
            return false;
        }

        String pilotAlbumId = pilotAlbumExt.getPilotAlbum().getPilotAlbumId();
        ArrayList<PilotBanner> pilotBanners = pilotAlbumExt.getBanners();
        // A null or empty banner list returns true without opening the database, so the rows
        // already stored for the album stay as they are.
        if (pilotBanners == null || pilotBanners.isEmpty()) {
            return true;
        }
        SQLiteDatabase database = PilotAlbumManager.getInstance().openDatabase(context);
        synchronized (database) {
            boolean isSuccess = false;
            // The reads, deletes and inserts below share one transaction. If anything throws
            // before setTransactionSuccessful, endTransaction rolls the whole replacement back and
            // the old rows remain.
            database.beginTransaction();
            try {
                // Old rows must be read before deleteAllBanners clears them, because their
                // statuses are copied onto the incoming banners. Each helper opens and releases
                // the database itself, in addition to this method's own pair.
                ArrayList<PilotBanner> bannersDB = getPilotBanners(context, pilotAlbumId, icloudAlbumUser, env);

                // Removing every row for the album first means banners missing from the new list
                // disappear. Example: the table holds A (status 1) and C, and the incoming list is
                // A (status 0) and B. After the loop the table holds A with status 1 and B with
                // its own status, and C is gone.
                deleteAllBanners(context, pilotAlbumId, icloudAlbumUser, env);

                for (int i = 0; i < pilotBanners.size(); i++) {
                    PilotBanner pilotBanner = pilotBanners.get(i);

                    PilotBanner pilotBannerDB = findBannerById(pilotBanner.getPilotBannerId(), bannersDB);
                    if (pilotBannerDB != null) {
                        // The stored status is set on the caller's own banner object, not only on
                        // the inserted row. The PilotAlbumExt passed in therefore shows the kept
                        // statuses after the call.
                        pilotBanner.setStatus(pilotBannerDB.getStatus());
                    }

                    // toContentValues runs per banner after the status copy, so the row gets the
                    // carried-over status rather than the incoming one.
                    ContentValues contentValues = toContentValues(pilotBanner, icloudAlbumUser, env);
                    database.insert(new BannerTable().tableName(), null, contentValues);
                }

                database.setTransactionSuccessful();
                isSuccess = true;
            } catch (SQLException e) {
                Log.e("PilotBannerDao", "insertOrUpdateBanners error", e);
            } finally {
                database.endTransaction();
                PilotAlbumManager.getInstance().releaseDatabase();
            }
            return isSuccess;
        }
    }

    /**
     * 更新banner的status
     *
     * @param context
     * @param pilotBanner
     * @param icloudAlbumUser
     * @param env
     */
    public static boolean updateBannerStatus(Context context, PilotBanner pilotBanner,
                                             AlbumOwner icloudAlbumUser, String env) {
        // Despite the name, the update writes every column built by toContentValues. The row is
        // found by album id, banner id, uid and env, and the album id comes from the banner
        // itself.
        if (pilotBanner == null || TextUtils.isEmpty(pilotBanner.getPilotBannerId())
                || icloudAlbumUser == null || TextUtils.isEmpty(icloudAlbumUser.getUri())
                || TextUtils.isEmpty(env)) {
            return false;
        }

        SQLiteDatabase database = PilotAlbumManager.getInstance().openDatabase(context);
        synchronized (database) {
            boolean isSuccess = false;
            ContentValues contentValues = toContentValues(pilotBanner, icloudAlbumUser, env);
            try {
                int update = database.update(new BannerTable().tableName(), contentValues,
                        "pilot_album_id=? AND pilot_banner_id=? AND uid=? AND env=?",
                        new String[]{pilotBanner.getPilotAlbumId(), pilotBanner.getPilotBannerId(),
                                icloudAlbumUser.getUri(), env});
                // update returns the number of changed rows, so any count is treated as success,
                // including zero when no row matches. Only an SQLException yields false.
                if (update >= 0) {
                    isSuccess = true;
                }
            } catch (SQLException e) {
                Log.e("PilotBannerDao", "updateBannerStatus error", e);
            } finally {
                PilotAlbumManager.getInstance().releaseDatabase();
            }
            return isSuccess;
        }

    }

    /**
     * 获取状态为0的banner信息(最多3条)
     *
     * @param context
     * @param pilotAlbumId
     * @param icloudAlbumUser
     * @param env
     */
    public static ArrayList<PilotBanner> getAvailablePilotBanners(Context context,
                                                                  String pilotAlbumId, AlbumOwner icloudAlbumUser, String env) {
        // Returns only rows whose status is 0. Like getPilotBanners, it returns an empty list for
        // bad input, no rows or an error.
        if (TextUtils.isEmpty(pilotAlbumId) || icloudAlbumUser == null
                || TextUtils.isEmpty(icloudAlbumUser.getUri()) || TextUtils.isEmpty(env)) {
            return new ArrayList<>();
        }
        SQLiteDatabase database = PilotAlbumManager.getInstance().openDatabase(context);
        Cursor cursor = null;
        synchronized (database) {
            try {
                // The limit "0,3" means offset 0 and at most three rows. With no ORDER BY, which
                // three of several status-0 rows come back is left to SQLite.
                cursor = database.query(new BannerTable().tableName(), null,
                        "pilot_album_id=? AND pilot_banner_status=? AND uid=? AND env=?",
                        new String[]{pilotAlbumId, "0", icloudAlbumUser.getUri(), env},
                        null, null, null,
                        "0,3");

                // A null cursor or an empty result both take the else branch and return an empty
                // list.
                if (cursor != null && cursor.moveToFirst()) {
                    ArrayList<PilotBanner> pilotBanners = new ArrayList<>();
                    do {
                        PilotBanner pilotBanner = PilotBannerDao.fromCursor(cursor);
                        if (pilotBanner != null) {
                            pilotBanners.add(pilotBanner);
                        }
                    } while (cursor.moveToNext());
                    return pilotBanners;
                } else {
                    return new ArrayList<>();
                }
            } catch (SQLException e) {
                Log.e("PilotBannerDao", "getAvailablePilotBannersById error --> ", e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                PilotAlbumManager.getInstance().releaseDatabase();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 批量删除banners
     *
     * @param context
     * @param pilotAlbumId
     * @param icloudAlbumUser
     * @param env
     */
    public static boolean deleteAllBanners(Context context, String pilotAlbumId,
                                           AlbumOwner icloudAlbumUser, String env) {
        // Deletes every banner row for this album, uid and env, whatever its status. Any delete
        // count, zero included, counts as success, so false means bad arguments or an
        // SQLException.
        if (TextUtils.isEmpty(pilotAlbumId) || icloudAlbumUser == null
                || TextUtils.isEmpty(icloudAlbumUser.getUri()) || TextUtils.isEmpty(env)) {
            return false;
        }

        SQLiteDatabase database = PilotAlbumManager.getInstance().openDatabase(context);
        synchronized (database) {
            boolean isSuccess = false;
            try {
                int delete = database.delete(new BannerTable().tableName(),
                        "pilot_album_id=? AND uid=? AND env=?"
                        , new String[]{pilotAlbumId, icloudAlbumUser.getUri(), env});
                if (delete >= 0) {
                    isSuccess = true;
                }
            } catch (SQLException e) {
                Log.e("PilotBannerDao", "deleteAllBannersById error --> ", e);
            } finally {
                PilotAlbumManager.getInstance().releaseDatabase();
            }
            return isSuccess;
        }
    }

    /**
     * 删除未关闭的banners(状态为0的banners)
     *
     * @param context
     * @param pilotAlbumId
     * @param icloudAlbumUser
     * @param env
     */
    public static boolean deleteUnclosedBanners(Context context, String pilotAlbumId,
                                                AlbumOwner icloudAlbumUser, String env) {
        // Works like deleteAllBanners but only removes rows whose status is 0, so banners with any
        // other status are kept.
        if (TextUtils.isEmpty(pilotAlbumId) || icloudAlbumUser == null
                || TextUtils.isEmpty(icloudAlbumUser.getUri()) || TextUtils.isEmpty(env)) {
            return false;
        }

        SQLiteDatabase database = PilotAlbumManager.getInstance().openDatabase(context);
        synchronized (database) {
            boolean isSuccess = false;
            try {
                int delete = database.delete(new BannerTable().tableName(),
                        "pilot_album_id=? AND uid=? AND pilot_banner_status=? AND env=?"
                        , new String[]{pilotAlbumId, icloudAlbumUser.getUri(), "0", env});
                if (delete >= 0) {
                    isSuccess = true;
                }
            } catch (SQLException e) {
                Log.e("PilotBannerDao", "deleteUnclosedBannersById error --> ", e);
            } finally {
                PilotAlbumManager.getInstance().releaseDatabase();
            }
            return isSuccess;
        }
    }

}
