/*
 * Holds the schema steps used by both DBHelper and SendFlowerDbHelper: creating the item_type and
 * flower tables and upgrading older files. onUpgrade chooses its path from oldVersion alone, and
 * tableIsExist reads sqlite_master so the 4 to 6 path creates a missing table instead of altering
 * it. Versions 7 and above get no changes here.
 */
package com.nd.android.backpacksystem.sdk.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class DbUtil {
	private static final String TAG = "DbUtil";

	public DbUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Files older than 4 get the full flower table, birth column and composite index included,
		// in one step.
		if (4 > oldVersion) {
			createFlowerTable(db);
		} else if (4 == oldVersion || 5 == oldVersion || 6 == oldVersion) {
			
			// Versions 4 to 6 check each table first so a missing one is created rather than
			// altered.
			if (!tableIsExist(db, DBHelper.ITEM_TYPE_TABLE_NAME)) {
				createItemTypeTable(db);
			}
			
			if (!tableIsExist(db, SendFlowerDbHelper.TABLE_NAME)) {
				createFlowerTable(db);
			} else {
				// An existing flower table gains the birth column and loses its four single-column
				// indexes.
				String addNewColumnSql = "alter table " + SendFlowerDbHelper.TABLE_NAME + " add column "
						+ SendFlowerDbHelper.TABLE_COLUMN_BIRTH + " " + "NVARCHAR";

				db.execSQL(addNewColumnSql);
				db.execSQL(SendFlowerDbHelper.DROP_INDEX_STATUS);
				db.execSQL(SendFlowerDbHelper.DROP_INDEX_FAILED);
				db.execSQL(SendFlowerDbHelper.DROP_INDEX_FUID);
				db.execSQL(SendFlowerDbHelper.DROP_INDEX_TUID);

			}
		}
	}
	
	//礼物类型表
	public static void createItemTypeTable(SQLiteDatabase db) {
		// 建表语句
		final String CREATE_ITEM_TYPE = "create table if not exists item_type(_id integer primary key autoincrement, type_id integer, item_group_id integer, title text, note text,icon_path text,need_join integer,expire_enable integer,expire_seconds integer,receive_msg text,send_msg text,update_time text,use_action_url text,usebtn_show_flag integer,sendbtn_show_flag integer)";
		
       // Same statement as DBHelper.CREATE_ITEM_TYPE; "if not exists" lets repeated calls pass
       // without error.
       db.execSQL(CREATE_ITEM_TYPE);
	}
	
	public static void createFlowerTable(SQLiteDatabase db) {
		//create table
		StringBuilder sql = new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS ").append(SendFlowerDbHelper.TABLE_NAME).append(" (")
		.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_FAILED).append(" INTEGER, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_FROM_ID).append(" VARCHAR, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_IS_BIRTH).append(" INTEGER, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_LAST_TIME).append(" VARCHAR, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_AMOUNT).append(" INTEGER, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_STATUS).append(" INTEGER, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_TO_ID).append(" VARCHAR, ")
		.append(SendFlowerDbHelper.TABLE_COLUMN_BIRTH).append(" NVARCHAR ")
		.append(")");

		// Same columns and types as SendFlowerDbHelper.CREATE_FLOWER_DATA.
		db.execSQL(sql.toString());
		
		//create index
		StringBuilder index = new StringBuilder()
		.append(SendFlowerDbHelper.CREATE_MUL_INDEX);
		// One index over fuid, tuid, failed and status.
		db.execSQL(index.toString());
	}
	/**
	 * 判断表名存不存在 如果存在 则不需要在建了
	 * 
	 */
	private static boolean tableIsExist(SQLiteDatabase db, String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Counts table entries in sqlite_master with the trimmed name; the result is false on
			// a null name, a zero count or a query failure.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			cursor = db.rawQuery(sql, new String[]{tableName.trim()});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
}
