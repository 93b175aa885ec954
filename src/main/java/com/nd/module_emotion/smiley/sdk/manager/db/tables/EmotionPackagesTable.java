/*
 * Names the t_emotion_pkgs table of emotion packages and its columns, and builds the CREATE TABLE
 * IF NOT EXISTS statement from those names. Its _uid, _env and pkg_id columns are the keys the DAO
 * join matches against the installed table.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

import com.nd.sdp.imapp.fix.Hack;

public class EmotionPackagesTable implements EmotionBaseTable {

	public static final String TABLE_NAME = "t_emotion_pkgs";


	
	
	public static  String PKG_ID = "pkg_id";
	public static final String PKG_NAME = "pkg_name";
	public static  String PATH = "path";
	public static final String TYPE = "type";
	public static final String SMILEY_EXT = "smiley_ext";
	public static final String THUMB_EXT = "thumb_ext";
	public static final String VISABLE = "visable";
	public static  String VERSION = "version";
	/**
	 * The column is stored as "_order" because a bare order would collide with the SQL ORDER
	 * keyword in the CREATE statement and in queries.
	 */
	public static final String ORDER = "_order";
	public static final String INTRO = "intro";
	public static final String LABEL = "label";
	public static final String IMGS = "imgs";
	public static final String SMILEYS = "smileys";
	public static final String  LANGUAGES = "languages";
	

	/**
	 * Every column except _id is nullable and untyped beyond VARCHAR or INTEGER, so any field read
	 * back may be NULL.
	 */
	public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
			+ "_id" + " VARCHAR PRIMARY KEY NOT NULL, " + "_uid" + " INTEGER, "
			+ "_create_time" + " INTEGER, " + "_modify_time" + " INTEGER, " + "_env" + " VARCHAR, "
			+ PKG_ID + " VARCHAR, " + PKG_NAME + " VARCHAR, " + PATH + " VARCHAR, " + TYPE + " VARCHAR, " + SMILEY_EXT + " VARCHAR, "
			+ THUMB_EXT + " VARCHAR, " + VISABLE + " VARCHAR, "+ VERSION + " VARCHAR, "
			+ ORDER + " VARCHAR, " + INTRO + " VARCHAR, " + LABEL + " VARCHAR, " + IMGS + " VARCHAR, " + SMILEYS+ " VARCHAR, " + LANGUAGES + " VARCHAR )";

	public EmotionPackagesTable() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
