/*
 * Names the t_Installed_emotion table, which records per user and environment which packages are
 * installed, where they are stored and at what display position, and builds its CREATE statement.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

import com.nd.sdp.imapp.fix.Hack;

public class InstalledEmotionTable implements EmotionBaseTable {
	public static final String TABLE_NAME = "t_Installed_emotion";

	public static  String PKG_ID = "pkg_id";
	public static  String VERSION = "version";
	public static  String PATH = "path";
	public static final String POSITION = "position";

	
	/**
	 * The position column is declared INTEGER DEFAULT NULL, so a row inserted without a position
	 * holds NULL rather than 0.
	 */
	public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
			+ "_id" + " VARCHAR PRIMARY KEY NOT NULL, " + "_uid" + " INTEGER, "
			+ "_create_time" + " INTEGER, " + "_modify_time" + " INTEGER, " + "_env" + " VARCHAR, "
			+ PKG_ID + " VARCHAR, "+ VERSION + " VARCHAR, "  + PATH + " VARCHAR, " + POSITION + " INTEGER DEFAULT NULL )";

	public InstalledEmotionTable() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
