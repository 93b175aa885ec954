/*
 * Schema upgrade step stored under version 2. It adds id and parent_id columns to table_transmit
 * and deletes the rows whose type is 1.
 */
package com.nd.android.sdp.netdisk.sdk.common.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class SqlUpgrader22 extends SqlUpgrader {

	public SqlUpgrader22() {
		super(2);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion,
			int newVersion) {
        // Any failure is logged and swallowed, so statements that ran before it stay applied.
        // Adding a column that already exists also fails here in SQLite.
        try {
        	Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to "+ newVersion + " begin !!");
        	// Existing rows receive -1 in each new column.
        	String sql = "ALTER TABLE table_transmit ADD COLUMN id BIGINT DEFAULT -1";
        	db.execSQL(sql);
        	sql = "ALTER TABLE table_transmit ADD COLUMN parent_id BIGINT DEFAULT -1";
        	db.execSQL(sql);
        	sql = "DELETE FROM table_transmit WHERE type=1";
        	db.execSQL(sql);
        	Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to "+ newVersion + " end !!");
        } catch (Exception e) {
	        Log.e("SqlUpgrader2", "upgrade from " + oldVersion + " to "+ newVersion + " error !!", e);
        }
	}

}
