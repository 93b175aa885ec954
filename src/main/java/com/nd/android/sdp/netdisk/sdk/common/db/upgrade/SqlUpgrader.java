/*
 * Base type for one database schema upgrade step. Each subclass fixes its target version number
 * through the constructor and does its work in onUpgrade.
 */
package com.nd.android.sdp.netdisk.sdk.common.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

public abstract class SqlUpgrader {

	public int version;
	
	public SqlUpgrader(int version) {
		this.version = version;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	abstract public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
	
}
