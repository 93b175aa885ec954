/*
 * Stores gift item types in the item_type table and wraps one cached SQLiteDatabase handle with
 * query, insert, update, delete, exec and transaction helpers. Each wrapper first calls
 * getReadableDatabaseSure or makesureWriteable, which reopen mDatabase when it is null, closed or
 * in the other mode, and then delegates to SQLiteDatabase. The item-type methods build on the
 * generic query, update and insertOrThrow wrappers. They store the receive-message array as one
 * string joined by a full-width space and split it back on read. onCreate and onUpgrade lay out
 * both the item_type table and the flower table, the latter through DbUtil.
 */
package com.nd.android.backpacksystem.sdk.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物道具数据库操作类
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";

    /**
     * File name shared with SendFlowerDbHelper, so both helpers open the same database file.
     */
    public static final String DB_NAME = "im_backpack_db.db";
    
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing files, where the
     * oldVersion checks here and in DbUtil (below 2, below 4, 4 to 6) decide which steps run.
     */
    public static final int VERSION = 7;                                                                            //数据库版本
    
    public static final String ITEM_TYPE_TABLE_NAME = "item_type";                                                  //礼物类型表
    
    // 建表语句
    public static final String CREATE_ITEM_TYPE = "create table if not exists item_type(_id integer primary key autoincrement, type_id integer, item_group_id integer, title text, note text,icon_path text,need_join integer,expire_enable integer,expire_seconds integer,receive_msg text,send_msg text,update_time text,use_action_url text,usebtn_show_flag integer,sendbtn_show_flag integer)";
    
    public static final String DROP_ITEM_TYPE = "DROP TABLE IF EXISTS " + ITEM_TYPE_TABLE_NAME;

    /**
     * Handle used by every wrapper; it starts as the one handed to onCreate or is opened lazily,
     * and the two ensure methods replace it when its state or mode does not fit the call.
     */
    private SQLiteDatabase mDatabase;
    
    /**
     * Kept for onUpgrade, which needs it to reach SharedPreferences.
     */
    private Context mContext;
    
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Opens the default backpack database at the current VERSION.
     */
    public DBHelper(Context context) {
        this(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keeps the creation handle so wrappers called afterwards reuse it while it stays open.
        mDatabase = db;
        db.execSQL(CREATE_ITEM_TYPE);
        // Creates the flower table and its composite index in the same file, so a fresh install
        // made through this helper has both tables.
        DbUtil.createFlowerTable(db);
    }

    /**
     * 数据库版本更新回调
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Files older than version 2 lose their item_type rows: the table is dropped and rebuilt
        // with the current columns.
        if (oldVersion < 2) { // 礼物类型数据库
            // 如果从老版本升上来，则更新表结构
            Logger.i(TAG, "@@ DB update to version:" + newVersion);
            db.execSQL(DROP_ITEM_TYPE);
            db.execSQL(CREATE_ITEM_TYPE);
            
            // 礼物类型的更新时间戳归0
            final String spkey_timestamp = "key_item_type_updatetime";
            // Resets the saved item-type update timestamp in these preferences to 0 together with
            // the emptied table.
            SharedPreferences sp = mContext.getSharedPreferences("im_backpack_system_sp", 0);
            sp.edit().putLong(spkey_timestamp, 0).apply();
        }
        // Runs on every upgrade; for example 1 to 7 rebuilds item_type above, then DbUtil sees 1 <
        // 4 and creates the flower table.
        DbUtil.onUpgrade(db, oldVersion, newVersion);
    }
    
    /**
     * 返回所有的礼物类型
     * @return List<ItemType> 礼物类型list
     */
	public List<ItemType> getAllItemType() {
		List<ItemType> itemTypes = new ArrayList<ItemType>();
		Cursor cursor = null;
		try {
			// Reads every item_type row with no filter or ordering.
			cursor = query(ITEM_TYPE_TABLE_NAME, null, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				ItemType itemType = new ItemType();
				itemType.setTypeId(cursor.getInt(cursor.getColumnIndex("type_id")));
				itemType.setItemGroupId(cursor.getInt(cursor.getColumnIndex("item_group_id")));
				itemType.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				itemType.setNote(cursor.getString(cursor.getColumnIndex("note")));
				itemType.setIconPath(cursor.getString(cursor.getColumnIndex("icon_path")));
				itemType.setNeedJoin(cursor.getInt(cursor.getColumnIndex("need_join")));
				itemType.setExpireEnable(cursor.getInt(cursor.getColumnIndex("expire_enable")));
				itemType.setExpireSeconds(cursor.getInt(cursor.getColumnIndex("expire_seconds")));
				// receive_msg holds several messages joined by a full-width space; a null value
				// throws here, the catch logs it, and only the rows mapped before it are returned.
				String[] receiveMsg = cursor.getString(cursor.getColumnIndex("receive_msg")).split("　");
				itemType.setReceiveMsg(receiveMsg);
				itemType.setSendMsg(cursor.getString(cursor.getColumnIndex("send_msg")));
				itemType.setUpdateTime(cursor.getInt(cursor.getColumnIndex("update_time")));
				itemType.setUseActionUrl(cursor.getString(cursor.getColumnIndex("use_action_url")));
				itemType.setUseButtonShowFlag(cursor.getInt(cursor.getColumnIndex("usebtn_show_flag")));
				itemType.setSendButtonShowFlag(cursor.getInt(cursor.getColumnIndex("sendbtn_show_flag")));
				itemTypes.add(itemType);
			}
		} catch (Exception e) {
		    Logger.e(TAG, e.getMessage());
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		// Empty when the table has no rows or the first row fails to map.
		return itemTypes;
	}
	
	/**
	 * Form for calls made outside a transaction.
	 */
	public void insertOrUpdateItemType(ItemType itemType) {
	    insertOrUpdateItemType(itemType, false);
	}
	
	/**
	 * 插入或更新itemType
	 * @param itemType 礼物类型
	 * @param isTransaction 是否处于一个事务内
	 */
	public void insertOrUpdateItemType(ItemType itemType, boolean isTransaction) {
	    Cursor cursor = null;
        try {
            // Looks for an existing row with this type_id; with isTransaction true the readable
            // check is skipped so the lookup runs on the same handle the open transaction is
            // using.
            cursor = query(ITEM_TYPE_TABLE_NAME, "type_id", itemType.getTypeId() + "", null, isTransaction);
            if (cursor != null) {
                ContentValues cv = new ContentValues();
                cv.put("type_id", itemType.getTypeId());
                cv.put("item_group_id", itemType.getItemGroupId());
                cv.put("title", itemType.getTitle());
                cv.put("note", itemType.getNote());
                cv.put("icon_path", itemType.getIconPath());
                cv.put("need_join", itemType.getNeedJoin());
                cv.put("expire_enable", itemType.getExpireEnable());
                cv.put("expire_seconds", itemType.getExpireSeconds());

                StringBuilder reReceiveMsg = new StringBuilder();
                String[] receiveMsg = itemType.getReceiveMsg();
                // Joins the messages with a full-width space, none after the last: {"a","b"}
                // becomes "a", the space, then "b", which the read methods split back into two. An
                // empty array stores "", which splits back to one empty string; a null array
                // throws, is logged, and nothing is written.
                for (int i = 0; i < receiveMsg.length; i++) {
                    String s = receiveMsg[i];
                    if (i == receiveMsg.length - 1) { // 最后一个不加
                        reReceiveMsg.append(s);
                    } else {
                        reReceiveMsg.append(s + "　");
                    }
                }
                cv.put("receive_msg", reReceiveMsg.toString());
                cv.put("send_msg", itemType.getSendMsg());
                cv.put("update_time", itemType.getUpdateTime());
                cv.put("use_action_url", itemType.getUseActionUrl());
                cv.put("usebtn_show_flag", itemType.getUseButtonShowFlag());
                cv.put("sendbtn_show_flag", itemType.getSendButtonShowFlag());
                
                //若没有记录，则执行插入操作
                if (cursor.moveToNext()) {
                    // An existing row is updated through its _id, keeping that _id; if type_id
                    // repeats, only the first match is changed.
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String[] value = new String[1];
                    value[0] = String.valueOf(id);
                    update(ITEM_TYPE_TABLE_NAME, cv, "_id = ?", value);
                } else {
                    // No row for this type_id yet, so one is added; an insert error is thrown,
                    // caught below and logged.
                    insertOrThrow(ITEM_TYPE_TABLE_NAME, null, cv);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	}
	
	/**
	 * 获取礼物感谢话语
	 * @param itemTypeId
	 * @return String[] 感谢话语
	 */
	public String[] getThankMessages(long itemTypeId) {
		String[] thanks = null;
		Cursor cursor = null;
		try {
			// Only the first row with this type_id is read.
			cursor = query(ITEM_TYPE_TABLE_NAME, "type_id", Long.toString(itemTypeId), null);
			if (cursor != null && cursor.moveToFirst()) {
				String thankMsg = cursor.getString(cursor.getColumnIndex("receive_msg"));
				if (thankMsg != null) {
					thanks = thankMsg.split("　");
				}
			}
		} catch (Exception e) {
		    Logger.e(TAG, e.getMessage());
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		// Null when no row matches, receive_msg is null or the query fails.
		return thanks;
	}
	
	/**
	 * 判断是否存在指定的礼物类型
	 * @param itemTypeId 礼物类型ID
	 * @return boolean
	 */
	public boolean isItemTypeExist(int itemTypeId) {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			cursor = query(ITEM_TYPE_TABLE_NAME, "type_id", Integer.toString(itemTypeId), null);
			// True as soon as one row matches; a failed query counts as absent.
			if (cursor != null && cursor.moveToNext()) {
				isExist = true;
			}
		} catch (Exception e) {
		    Logger.e(TAG, e.getMessage());
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		return isExist;
	}
	
	public void clearDatabase() {
		// Empties only item_type; the flower table in the same file keeps its rows.
		delete(ITEM_TYPE_TABLE_NAME);
	}
    
	/**
	 * 数据库查询api
	 * @param sql sql
	 */
	public Cursor query(String sql) {
        // Every read wrapper goes through the readable check, every write through
        // makesureWriteable.
        getReadableDatabaseSure();
        return mDatabase.rawQuery(sql, null);
    }
	
    /**
     * 数据库查询api
     * @param sql sql字符串
     * @param selectionArgs where条件参数
     */
    public Cursor query(String sql, String... selectionArgs) {
        getReadableDatabaseSure();
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    /**
     * Filters rows whose column named orderColumn equals keyValue; the callers in this class pass
     * null for limit.
     */
    public Cursor query(String tableName, String orderColumn, String keyValue, String limit) {
        return query(tableName, orderColumn, keyValue, limit, false);
    }
    
    public Cursor query(String tableName, String orderColumn, String keyValue, String limit, boolean isTransaction) {
        if (!isTransaction) {
            getReadableDatabaseSure();
        }
        // keyValue is bound through the placeholder, not concatenated into the selection.
        return mDatabase.query(tableName, null, orderColumn + "=?", new String[]{keyValue}, null, null, limit);
    }
    
    /**
     * 数据库查询
     * @param table 表名
     * @param columns 要查询的列名
     * @param selection where字段
     * @param selectionArgs where值
     * @param groupBy group by字段
     * @param having having字段
     * @param orderBy order by字段
     */
    public Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy) {
        getReadableDatabaseSure();
        return mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
    
    /**
     * 更新一条记录
     * 
     * @param tableName 表名
     * @param contentvalues 要更新的field及values
     * @param wherefield where字段
     * @param whereValue where字段的值
     */
    public int update(String tableName, ContentValues contentvalues, String wherefield, String[] whereValue) {
        makesureWriteable();
        return mDatabase.update(tableName, contentvalues, wherefield, whereValue);
    }
    
    /**
     * 插入数据
     * 
     * @param tableName 表名
     * @param nullColumnHack 字段名
     * @param contentvalues values
     */
    public long insertOrThrow(String tableName, String nullColumnHack, ContentValues contentvalues) {
        // Unlike add, an insert error reaches the caller as an SQLException.
        makesureWriteable();
        return mDatabase.insertOrThrow(tableName, nullColumnHack, contentvalues);
    }
    
    /**
     * 执行sql
     * 
     * @param sql
     */
    public boolean execSQL(String sql) {
        makesureWriteable();
        boolean isSuccess = false;
        try {
            // Returns false instead of throwing when the statement fails.
            mDatabase.execSQL(sql);
            isSuccess = true;
        } catch (SQLException e) {
           Logger.e(TAG, e.getMessage());
        }
        return isSuccess;
    }
    
    /**
     * 删除所有数据
     * @param tablename 表名
     */
    public boolean delete(String tablename) {
        makesureWriteable();
        boolean isSuccess = false;
        try {
            // A null where clause removes every row of the table.
            mDatabase.delete(tablename, null, null);
            isSuccess = true;
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage());
        }
        return isSuccess;
    }
    
    /**
     * 删除特定数据
     * 
     * @param tablename 表名
     * @param where where字段
     * @param whereValue where字段的值
     * @return 是否成功
     */
    public boolean delete(String tablename, String where, String[] whereValue) {
        makesureWriteable();
        boolean isSuccess = false;
        try {
            mDatabase.delete(tablename, where, whereValue);
            isSuccess = true;
        } catch (SQLException e) {
           Logger.e(TAG, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 执行sql
     * 
     * @param sql
     * @param obj
     */
    public boolean execSQL(String sql, Object[] obj) {
        makesureWriteable();
        boolean isSuccess = false;
        try {
            mDatabase.execSQL(sql, obj);
            isSuccess = true;
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 批量执行sql
     * 
     * @param sql
     */
    public boolean execBatchSQL(String[] sql, boolean needTransaction) {
        makesureWriteable();
        boolean isSuccess = true;
        
        if (needTransaction) {
            mDatabase.beginTransaction();
        }
        
        for (String strSql : sql) {
            if (null != strSql) {
                try {
                    // A failing statement stops the batch: inside a transaction it ends without
                    // being marked successful, so earlier statements roll back; without one,
                    // earlier statements stay applied. Null entries are skipped, and an empty
                    // array returns true.
                    mDatabase.execSQL(strSql);
                } catch (Exception e) {
                    isSuccess = false;
                    Logger.e(TAG, e.getMessage());
                    if (needTransaction) {
                        mDatabase.endTransaction();
                    }
                    return isSuccess;
                }
            }
        }
        
        if (needTransaction) {
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
        return isSuccess;
    }

    /**
     * 添加新的记录
     * 
     * @param tableName 表名
     * @param initialValues values
     */
    public long add(String tableName, ContentValues initialValues) {
        makesureWriteable();
        // Returns the new row id, or -1 because SQLiteDatabase.insert reports errors that way
        // instead of throwing.
        long id = mDatabase.insert(tableName, null, initialValues);
        return id;
    }

    /**
     * Must be closed by endTransaction or endTransactionByException on the same handle.
     */
    public void beginTransaction() {
        makesureWriteable();
        mDatabase.beginTransaction();
    }

    public void endTransaction() {
        makesureWriteable();
        // Always marks success first, so everything since beginTransaction is committed.
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }
    
    // 事务遇到异常情况时调用，直接结束事务，而不提交
    public void endTransactionByException() {
        makesureWriteable();
        // Ends without marking success, so the work since beginTransaction is rolled back.
        mDatabase.endTransaction();
    }

    /**
     * 确保获取到的是可读的
     */
    private void getReadableDatabaseSure() {
        // Opens a handle when none exists or it is closed; a writable handle is also swapped for
        // whatever getReadableDatabase returns.
        if (null == mDatabase || (null != mDatabase && !mDatabase.isOpen())) {
            mDatabase = getReadableDatabase();
        } else if (!mDatabase.isReadOnly()) {
            mDatabase = getReadableDatabase();
        }
    }

    /**
     * 确保获取到的是可写的
     */
    private void makesureWriteable() {
        // Opens for writing when the handle is missing or closed; a read-only handle is closed
        // first and then replaced by getWritableDatabase.
        if ((null != mDatabase && !mDatabase.isOpen()) || null == mDatabase) {
            mDatabase = getWritableDatabase();
        } else if (mDatabase.isReadOnly()) {
            mDatabase.close();
            mDatabase = getWritableDatabase();
        }
    }

    @Override
    public void close() {
        // Closes only the cached handle; the next wrapper call reopens one.
        if (null != mDatabase)
            mDatabase.close();
    }
}
