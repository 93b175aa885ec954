/*
 * Opens emotion.db at schema version 2 through SQLiteOpenHelper and creates the installed, package
 * and collected tables when the file is new. On upgrade it walks a static list of upgraders,
 * filled once at class load. It runs each one whose target version is above the old version and
 * passes it the stored context.
 */
package com.nd.module_emotion.smiley.sdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.SqlUpgrader2;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.Upgrader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EmotionDBHelper extends SQLiteOpenHelper{ 
	public static final String DB_NAME = "emotion";
	public static final int DB_VERSION = 2;
	private static final String LOG_TAG = "EmotionDBHelper";
	private Context mContext;
	
	private static List<Upgrader> sUpgraders = new ArrayList<Upgrader>();
	
	static {
		sUpgraders.add(new SqlUpgrader2());
	}
	
	public  EmotionDBHelper(Context context) {
		super(context, DB_NAME + ".db", null, DB_VERSION);
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(InstalledEmotionTable.SQL_CREATE_TABLE);
		db.execSQL(EmotionPackagesTable.SQL_CREATE_TABLE);
		db.execSQL(CollectedEmotionTable.SQL_CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e(LOG_TAG, "onUpgrade " + oldVersion + " to " + newVersion);
		for (Upgrader u : sUpgraders) {
			// From version 1 the upgrader targeting 2 runs; an upgrader whose target is at or
			// below oldVersion is skipped.
			if (u.toNewVersion > oldVersion) {
				try {
					u.upgrade(mContext, db, oldVersion, newVersion);
				} catch (Exception e) {
					Log.e(LOG_TAG, "upgrade " + e.getMessage());
				}
			}
		}
	}

}
