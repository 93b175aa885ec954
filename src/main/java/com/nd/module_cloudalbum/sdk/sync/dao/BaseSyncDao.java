/*
 * Gives the sync DAOs one shared pair of helpers that open and close the database through the
 * SyncDbManager singleton. Each getDatabase call is meant to be followed by one releaseDatabase
 * call.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_cloudalbum.sdk.sync.db.SyncDbManager;

/**
 * 本地数据库表操作基本类
 * 
 */
public class BaseSyncDao {

	protected static SQLiteDatabase getDatabase(Context context) {

		return SyncDbManager.getInstance().openDatabase(context);
	}

	protected static void releaseDatabase() {

		SyncDbManager.getInstance().closeDatabase();
	}
}
