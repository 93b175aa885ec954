/*
 * Reference-counted access to one shared writable sync database. openDatabase opens it only when
 * the count rises to 1, and closeDatabase closes it only when the count falls to 0, so each open
 * must be paired with one close; two opens and one close leave it open. The helper is built once
 * from the first Context given.
 */
package com.nd.module_cloudalbum.sdk.sync.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public class SyncDbManager {
	private static SyncDbManager instance;
	private SyncDbHelper dbHelper;
	private SQLiteDatabase database;
	private AtomicInteger openCount;

	private SyncDbManager() {
		openCount = new AtomicInteger();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static synchronized SyncDbManager getInstance() {
		if (instance == null) {
			instance = new SyncDbManager();
		}
		return instance;
	}

	private SyncDbHelper getHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new SyncDbHelper(context);
		}
		return dbHelper;
	}

	public synchronized SQLiteDatabase openDatabase(Context context) {
		if (openCount.incrementAndGet() == 1) {
			database = getHelper(context).getWritableDatabase();
		}
		return database;
	}

	public synchronized void closeDatabase() {
		if (openCount.decrementAndGet() == 0) {
			if (database != null) {
				database.close();
			}
		}
	}
}
