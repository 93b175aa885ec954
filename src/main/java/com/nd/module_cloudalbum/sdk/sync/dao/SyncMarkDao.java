/*
 * Reads and writes sync marks in the t_sync_mark table, where each row holds the sync state and
 * version of one object under a parent object, scoped by owner, user space (_uid) and environment
 * (_env). Every method that touches the database calls BaseSyncDao.getDatabase and calls
 * releaseDatabase in a finally block. queryMarks is the shared reader: getAlbumSyncVer,
 * getMarkIds, groupMarksByParent and hasMarks all call it with album-under-catalog types, so they
 * skip rows marked REMOVED. The writers match the full seven-column key (id, sync_type, parent_id,
 * parent_type, owner, _uid, _env). An SQLException is logged and turned into null, false or an
 * empty list rather than rethrown.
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
import com.nd.module_cloudalbum.sdk.sync.model.SyncMark;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步标记DAO类
 */
public class SyncMarkDao extends BaseSyncDao {

    /**
     * 获取指定对象的同步版本号
     *
     * @param context    上下文
     * @param syncType   同步对象类型
     * @param id         同步对象ID
     * @param parentType 其所从属对象类型
     * @param parentId   其所从属对象ID
     * @param owner      归属对象类型和ID
     * @param uid        数据所在用户空间ID
     * @param env        数据所在环境
     * @return 同步版本号
     */
    public static String querySyncVer(Context context,
                                      String id, SyncType syncType, String parentId, SyncType parentType,
                                      AlbumOwner owner, String uid, String env) {
        // Stays null when the parameters fail the check, the database is closed, no row matches or
        // the query throws.
        String ret = null;

        // 参数检测
        if (null == context || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env) || null == owner
                || TextUtils.isEmpty(owner.getCompletedOwner())
                || TextUtils.isEmpty(id) || null == syncType || TextUtils.isEmpty(parentId) || null == parentType) {
            return ret;
        }

        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = BaseSyncDao.getDatabase(context);
            if (db.isOpen()) {
                String[] cols = null;
                // Unlike queryMarks, this lookup has no sync_state condition, so a REMOVED row
                // still yields its ver.
                String sel = "id=? AND sync_type=? AND parent_id=? AND parent_type=? AND owner=? AND _uid=? AND _env=?";
                String[] selArgs = {id, syncType.getValue(), parentId, parentType.getValue(),
                        owner.getCompletedOwner(), uid, env};
                cursor = db.query("t_sync_mark", cols, sel, selArgs, null, null, null);
                // Only the first matching row is read; if several rows share the key, which one
                // comes first is not fixed, because the query sets no ORDER BY.
                if (cursor.moveToFirst()) {
                    int verCol = cursor.getColumnIndexOrThrow("ver");
                    ret = cursor.getString(verCol);
                }
            }
        } catch (SQLException ex) {
            Log.e("SyncMarkDao", "getSyncVer error", ex);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            // Sits in finally, so the handle from getDatabase is released whether the query found
            // a row, found none or threw.
            BaseSyncDao.releaseDatabase();
        }

        return ret;
    }

    /**
     * 获取相册的同步版本号
     *
     * @param context         上下文
     * @param albumId         相册ID
     * @param parentCatalogId 相册所属目录ID
     * @param owner           归属对象类型和ID
     * @param uid             数据所在用户空间ID
     * @param env             数据所在环境
     * @return 相册的同步版本号
     */
    public static String getAlbumSyncVer(Context context,
                                         String albumId, String parentCatalogId, AlbumOwner owner, String uid, String env) {
        String ver = null;

        // Both ids are given, so every filter that queryMarks offers applies; a REMOVED album
        // therefore yields null here, while querySyncVer with the same key would still return its
        // ver.
        List<SyncMark> marks = queryMarks(context, albumId, SyncType.ALBUM, parentCatalogId, SyncType.CATALOG, owner, uid, env);
        if (null != marks && !marks.isEmpty()) {
            SyncMark mark = marks.get(0);
            if (null != mark) {
                ver = mark.getVer();
            }
        }

        return ver;
    }

    /**
     * 获取某一目录下的相册ID列表
     *
     * @param context         上下文
     * @param parentCatalogId 相册所属目录ID
     * @param owner           归属对象类型和ID
     * @param uid             数据所在用户空间ID
     * @param env             数据所在环境
     * @return 相册ID列表
     */
    public static List<String> getMarkIds(Context context,
                                          String parentCatalogId, AlbumOwner owner, String uid, String env) {
        // Null, not an empty list, when queryMarks returns null for bad parameters or finds no
        // marks; marks with an empty id are skipped, so a non-null list can still be empty.
        List<String> ids = null;

        // A null id drops the id filter, so every non-REMOVED album mark under the catalog comes
        // back; an empty parentCatalogId also drops the parent filter and returns marks from all
        // catalogs.
        List<SyncMark> marks = queryMarks(context, null, SyncType.ALBUM, parentCatalogId, SyncType.CATALOG, owner, uid, env);
        if (null != marks && !marks.isEmpty()) {
            ids = new ArrayList<String>();

            for (SyncMark mark : marks) {
                if (null != mark && !TextUtils.isEmpty(mark.getId())) {
                    ids.add(mark.getId());
                }
            }
        }

        return ids;
    }

    /**
     * 遍历记录并构造Map
     * KEY为父对象ID
     * VALUE为父对象的子对象标记列表
     *
     * @param context 上下文
     * @param owner   归属对象类型和ID
     * @param uid     数据所在用户空间ID
     * @param env     数据所在环境
     * @return 按父对象ID分组的同步标记Map
     */
    public static Map<String, List<SyncMark>> groupMarksByParent(Context context, AlbumOwner owner, String uid, String env) {
        // Null when the parameters fail the check or no album marks exist, so callers must check
        // for null before use.
        Map<String, List<SyncMark>> map = null;

        // Both id and parentId are null, so every non-REMOVED album-under-catalog mark for this
        // owner, uid and env is read, across all catalogs.
        List<SyncMark> marks = queryMarks(context, null, SyncType.ALBUM, null, SyncType.CATALOG, owner, uid, env);
        if (null != marks && !marks.isEmpty()) {
            map = new HashMap<String, List<SyncMark>>();
            for (SyncMark mark : marks) {
                // Marks without an id or a parent id are dropped, so the map never gets a null or
                // empty key.
                if (null != mark && !TextUtils.isEmpty(mark.getId()) && !TextUtils.isEmpty(mark.getParentId())) {
                    String key = mark.getParentId();
                    List<SyncMark> val;

                    // For an absent key map.get returns null, and null instanceof List is false,
                    // so a new list is started. Marks (a1,c1), (a2,c1), (a3,c2) give {c1:[a1,a2],
                    // c2:[a3]}, each list in cursor order.
                    if (map.containsKey(key) && map.get(key) instanceof List) {
                        val = map.get(key);
                    } else {
                        val = new ArrayList<SyncMark>();
                    }
                    val.add(mark);

                    map.put(key, val);
                }
            }
        }

        return map;
    }

    /**
     * 更新指定对象的同步状态
     *
     * @param context    上下文
     * @param syncType   同步对象类型
     * @param id         同步对象ID
     * @param parentType 其所从属对象类型
     * @param parentId   其所从属对象ID
     * @param syncState  同步状态
     * @param uid        数据所在用户空间ID
     * @param env        数据所在环境
     * @param owner      归属对象类型和ID
     * @return 更新了记录时返回true
     */
    public static boolean updateSyncState(Context context, String id, SyncType syncType, String parentId, SyncType parentType, SyncState syncState, AlbumOwner owner, String uid, String env) {
        boolean ret = false;

        // 参数检测
        if (null == context || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || TextUtils.isEmpty(id) || null == syncType || TextUtils.isEmpty(parentId) || null == parentType
                || null == owner || TextUtils.isEmpty(owner.getCompletedOwner())
                || null == syncState) {
            return ret;
        }

        SQLiteDatabase db = BaseSyncDao.getDatabase(context);
        try {
            ContentValues values = new ContentValues();
            // Only sync_state and _modify_time are changed; ver and the key columns keep their
            // stored values. _modify_time is epoch milliseconds.
            values.put("sync_state", syncState.getValue());
            values.put("_modify_time", System.currentTimeMillis());

            String whereClause = "id=? AND sync_type=? AND parent_id=? AND parent_type=? AND owner=? AND _uid=? AND _env=?";
            String[] whereArgs = {id, syncType.getValue(), parentId, parentType.getValue(), owner.getCompletedOwner(), uid, env};
            // The update commits through setTransactionSuccessful and the endTransaction in
            // finally; if update throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the change back.
            db.beginTransaction();
            int updatedCount = db.update("t_sync_mark", values, whereClause, whereArgs);
            // Returns true only when a row was updated; no match or an SQLException, which
            // leaves ret unchanged, gives false.
            ret = (updatedCount > 0);
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log.e("SyncMarkDao", "updateSyncState error", ex);
        } finally {
            db.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return ret;
    }

    /**
     * 插入或更新指定的同步对象标记
     *
     * @param context    上下文
     * @param syncType   同步对象类型
     * @param id         同步对象ID
     * @param parentType 其所从属对象类型
     * @param parentId   其所从属对象ID
     * @param syncState  同步状态
     * @param ver        版本号
     * @param uid        数据所在用户空间ID
     * @param env        数据所在环境
     * @param owner      归属对象类型和ID
     * @return 操作是否成功
     */
    public static boolean insertOrUpdateSyncMark(Context context,
                                                 String id, SyncType syncType,
                                                 String parentId, SyncType parentType,
                                                 SyncState syncState, String ver,
                                                 AlbumOwner owner, String uid, String env) {
        boolean ret = false;

        // 参数检测
        if (null == context || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || TextUtils.isEmpty(id) || null == syncType
                || TextUtils.isEmpty(parentId) || null == parentType
                || null == owner || TextUtils.isEmpty(owner.getCompletedOwner())) {
            return ret;
        }

        SQLiteDatabase db = BaseSyncDao.getDatabase(context);
        try {
            // The same values feed both the update and the insert, so a column left out below is
            // kept as stored on update and gets the column default, or NULL, on insert.
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("sync_type", syncType.getValue());
            if (!TextUtils.isEmpty(parentId)) {
                values.put("parent_id", parentId);
            }
            if (!TextUtils.isEmpty(parentType.getValue())) {
                values.put("parent_type", parentType.getValue());
            }
            if (null != syncState) {
                values.put("sync_state", syncState.getValue());
            }
            // An empty or null ver is not written, so the stored version survives; eraseSyncVer is
            // the method here that blanks it. A null syncState likewise keeps the stored state.
            if (!TextUtils.isEmpty(ver)) {
                values.put("ver", ver);
            }
            values.put("owner", owner.getCompletedOwner());
            values.put("_uid", uid);
            values.put("_env", env);
            values.put("_modify_time", System.currentTimeMillis());

            db.beginTransaction();
            // Like the other statements, this update matches on the full key, so a row with the
            // same id under another sync_type, parent or owner is left untouched.
            String whereClause = "id=? AND sync_type=? AND parent_id=? AND parent_type=? AND owner=? AND _uid=? AND _env=?";
            String[] whereArgs = {id, syncType.getValue(), parentId, parentType.getValue(), owner.getCompletedOwner(), uid, env};
            int updatedCount = db.update("t_sync_mark", values, whereClause, whereArgs);
            // Update-then-insert inside one transaction, so the check and the insert are applied
            // together; the insert runs only when no row with this key exists for the uid and env.
            if (updatedCount <= 0) {
                db.insert("t_sync_mark", null, values);
            }
            db.setTransactionSuccessful();
            // Set after setTransactionSuccessful, so true means the transaction reached that call,
            // whichever of update or insert ran.
            ret = true;
        } catch (SQLException ex) {
            Log.e("SyncMarkDao", "insertOrUpdateSyncMark error", ex);
        } finally {
            db.endTransaction();
            BaseSyncDao.releaseDatabase();
        }

        return ret;
    }

    /**
     * 获取指定同步对象的同步标记列表
     * 仅取出其同步状态不为REMOVED
     *
     * @param context    上下文
     * @param syncType   同步对象类型
     * @param id         同步对象ID
     * @param parentType 其所从属对象类型
     * @param parentId   其所从属对象ID
     * @param uid        数据所在用户空间ID
     * @param env        数据所在环境
     * @param owner      归属对象类型和ID
     * @return 同步标记列表，参数非法时返回null
     */
    public static List<SyncMark> queryMarks(Context context,
                                            String id, SyncType syncType,
                                            String parentId, SyncType parentType,
                                            AlbumOwner owner, String uid, String env) {
        // Null only when the parameters fail the check; past that point the result is a list,
        // empty if the database is closed, nothing matches or the query throws.
        List<SyncMark> lst = null;

        // 参数检测
        if (null == context || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || null == owner || TextUtils.isEmpty(owner.getCompletedOwner())
                || null == syncType) {
            return lst;
        }

        lst = new ArrayList<SyncMark>();
        SQLiteDatabase db;

        Cursor cursor = null;
        try {
            db = getDatabase(context);
            if (db.isOpen()) {
                // 查询条件的值通过参数绑定传入
                List<String> args = new ArrayList<String>();
                StringBuilder sql = new StringBuilder()
                        .append("SELECT * FROM t_sync_mark")
                        .append(" WHERE sync_type = ?");
                // sync_type is always bound. id, parent_id and parent_type join the WHERE clause
                // only when given, so a null or empty value widens the match instead of matching
                // nothing. Each placeholder's argument is appended in the same order as the
                // placeholder itself.
                args.add(String.valueOf(syncType.getValue()));
                if (!TextUtils.isEmpty(id)) {
                    sql.append(" AND id = ?");
                    args.add(id);
                }
                if (!TextUtils.isEmpty(parentId)) {
                    sql.append(" AND parent_id = ?");
                    args.add(parentId);
                }
                if (null != parentType) {
                    sql.append(" AND parent_type = ?");
                    args.add(String.valueOf(parentType.getValue()));
                }
                // REMOVED's value goes into the SQL as a quoted literal, not a bound argument, and
                // the IS NULL branch keeps rows with no state. For album a1 under catalog c1 the
                // query ends up with seven placeholders: sync_type, id, parent_id, parent_type,
                // owner, _uid and _env, in that order.
                sql.append(" AND (sync_state").append(" != '").append(SyncState.REMOVED.getValue()).append("' OR sync_state").append(" IS NULL)")
                        .append(" AND owner = ?")
                        .append(" AND _uid = ?")
                        .append(" AND _env = ?");
                args.add(owner.getCompletedOwner());
                args.add(String.valueOf(uid));
                args.add(env);
                cursor = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));

                // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException,
                // which the SQLException catch does not handle; finally still closes the cursor
                // and releases the database.
                while (cursor.moveToNext()) {
                    int idCol = cursor.getColumnIndexOrThrow("id");
                    int syncTypeCol = cursor.getColumnIndexOrThrow("sync_type");
                    int parentIdCol = cursor.getColumnIndexOrThrow("parent_id");
                    int parentTypeCol = cursor.getColumnIndexOrThrow("parent_type");
                    int verCol = cursor.getColumnIndexOrThrow("ver");
                    int syncStateCol = cursor.getColumnIndexOrThrow("sync_state");

                    String _id = cursor.getString(idCol);
                    String _syncType = cursor.getString(syncTypeCol);
                    String _parentId = cursor.getString(parentIdCol);
                    String _parentType = cursor.getString(parentTypeCol);
                    String _ver = cursor.getString(verCol);
                    // sync_state is read as an int for SyncState.from, while both type columns are
                    // read as strings for SyncType.from.
                    int _syncState = cursor.getInt(syncStateCol);

                    SyncMark mark = new SyncMark();

                    mark.setId(_id);
                    mark.setSyncType(SyncType.from(_syncType));
                    mark.setParentId(_parentId);
                    mark.setParentType(SyncType.from(_parentType));
                    mark.setVer(_ver);
                    mark.setSyncState(SyncState.from(_syncState));

                    lst.add(mark);
                }
            }
        } catch (SQLException ex) {
            Log.e("SyncMarkDao", "queryMark error", ex);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            releaseDatabase();
        }

        return lst;
    }

    /**
     * 判断目录下是否存在指定相册的同步标记
     *
     * @param context         上下文
     * @param parentAlbumId   相册ID
     * @param parentCatalogId 父目录
     * @param uid             数据所在用户空间
     * @param env             数据所在环境
     * @param owner           归属对象类型和ID
     * @return 是否存在同步标记
     */
    public static boolean hasMarks(Context context,
                                   String parentAlbumId,
                                   String parentCatalogId,
                                   AlbumOwner owner, String uid, String env) {
        boolean ret = false;

        // A null parentAlbumId drops the id filter, so the question becomes whether the catalog
        // holds any non-REMOVED album mark.
        List<SyncMark> marks = queryMarks(context, parentAlbumId, SyncType.ALBUM, parentCatalogId, SyncType.CATALOG, owner, uid, env);
        // Bad parameters make queryMarks return null, which gives false, the same answer as
        // finding no marks.
        ret = (null != marks && !marks.isEmpty());

        return ret;
    }

    /**
     * 擦除指定对象的同步版本号
     *
     * @param context    上下文
     * @param id         同步对象ID
     * @param syncType   同步对象类型
     * @param parentType 其所从属对象类型
     * @param parentId   其所从属对象ID
     * @param owner      归属对象类型和ID
     * @param uid        数据所在用户空间ID
     * @param env        数据所在环境
     * @return 擦除操作是否成功
     */
    public static boolean eraseSyncVer(Context context,
                                       String id, SyncType syncType,
                                       String parentId, SyncType parentType,
                                       AlbumOwner owner,
                                       String uid, String env) {
        boolean ret = false;

        // 参数检测
        if (null == context || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || null == owner || TextUtils.isEmpty(owner.getCompletedOwner())
                || TextUtils.isEmpty(id) || null == syncType
                || TextUtils.isEmpty(parentId) || null == parentType) {
            return ret;
        }

        SQLiteDatabase db;

        try {
            db = getDatabase(context);
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                // ver becomes an empty string, not NULL, so querySyncVer then returns "" rather
                // than null; the row and its sync_state are kept.
                values.put("ver", "");

                String whereClause = "id=? AND sync_type=? AND parent_id=? AND parent_type=? AND owner=? AND _uid=? AND _env=?";
                String[] whereArgs = {id, syncType.getValue(), parentId, parentType.getValue(),
                        owner.getCompletedOwner(), uid, env};

                int num = db.update("t_sync_mark", values, whereClause, whereArgs);
                // True only when a row with the full key exists; erasing a mark that is not there
                // returns false, and a closed database also leaves false.
                ret = (num > 0);
            }
        } catch (SQLException ex) {
            Log.e("SyncMarkDao", "eraseSyncVer error", ex);
        } finally {
            releaseDatabase();
        }

        return ret;
    }
}
