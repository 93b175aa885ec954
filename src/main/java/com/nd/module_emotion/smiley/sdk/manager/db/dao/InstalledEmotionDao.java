/*
 * Reads the installed emotion-package table, and joins it with the package table, from the emotion
 * SQLite database that SmileyManager opens. Results come back as JSONObject records, package-id
 * arrays or single column values. Each public method is synchronized on the class and opens the
 * database at entry. Its finally block closes the cursor and calls closeEmotionDatabase, so every
 * call is a complete open-query-close cycle. Exceptions are printed and swallowed, so callers get
 * null, an empty string or 0 instead of an error. Per-user lookups filter on both _uid and _env.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledEmotionDao {

	protected static final String TABLE_INSTALLED_EMOTION = InstalledEmotionTable.TABLE_NAME;

	private InstalledEmotionDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns one record per row of the installed table across all users and environments, each
	 * built by buildInstalledEmotionRecord from the cursor's current row.
	 */
	public synchronized static List<JSONObject> getAllInstalledEmotion(Context context) {
		SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);

		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_INSTALLED_EMOTION, null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				List<JSONObject> emotionPkgIds = new ArrayList<JSONObject>();

				do {
					JSONObject rec = buildInstalledEmotionRecord(cursor);
					if (rec != null) {
						emotionPkgIds.add(rec);
					}
				} while (cursor.moveToNext());
				return emotionPkgIds;
			}
			else {
				// An empty table yields null, not an empty list, so callers must check for null as
				// they do for a failed query.
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// The finally block runs after the return value has already been built, so the list is
			// complete before the database is closed on every path.
			SmileyManager.getInstance().closeEmotionDatabase();
		}
		return null;
	}

	/**
	 * Takes the path of the first row for this user and environment and returns its containing
	 * folder, for example "/data/emo/u1/pkgA" becomes "/data/emo/u1". It returns "" when no row
	 * matches. A NULL path makes lastIndexOf throw, so null is returned.
	 */
	public synchronized static String getUserEmotionAbsPath(Context context, String userId, String env) {
		SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
		String absPath = "";
		String selection = "_uid=? and _env=?";
		String[] selectionArgs = new String[] { userId, env };
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				absPath = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PATH));
			}
			// strip the file name, keeping the containing folder
			int index = absPath.lastIndexOf("/");
			// Requiring index > 0 leaves a path whose only slash is the leading one, such as
			// "/pkgA", unchanged instead of cutting it to an empty string.
			if (index > 0) {
				absPath = absPath.substring(0, index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			SmileyManager.getInstance().closeEmotionDatabase();
		}
		return absPath;
	}

	/**
	 * Collects the package id of every row for the user and environment in the order the cursor
	 * returns them, since no ORDER BY is given. No rows gives an empty array; a failure gives
	 * null.
	 */
	public synchronized static String[] getUserEmotionPkgIds(Context context, String userId, String env) {
		SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);

		List<String> emotionPkgIds = new LinkedList<String>();

		String selection = "_uid=? and _env=?";
		String[] selectionArgs = new String[] { userId, env };
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				do {
					String pkgId = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
					emotionPkgIds.add(pkgId);
				} while (cursor.moveToNext());
			}
			// The array is sized to the list, so toArray fills it and returns it.
			String[] emotions = new String[emotionPkgIds.size()];
			return emotionPkgIds.toArray(emotions);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			SmileyManager.getInstance().closeEmotionDatabase();
		}
		return null;
	}

	/**
	 * Returns the position column of the first row matching user, package and environment. It
	 * returns 0 when nothing matches or the query fails, so a stored 0 cannot be told apart from a
	 * miss.
	 */
	public synchronized static int getPositionByPkgId(Context context, String userId, String env, String pkgId) {
		SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
		int result = 0;
		List<String> emotionPkgIds = new LinkedList<String>();

		String selection = "_uid=? and " + InstalledEmotionTable.PKG_ID + "=? and _env=?";
		String[] selectionArgs = new String[] { userId, pkgId, env };
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(cursor.getColumnIndexOrThrow(InstalledEmotionTable.POSITION));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			SmileyManager.getInstance().closeEmotionDatabase();
		}
		return result;
	}

	/**
	 * Same lookup as getPositionByPkgId but for _create_time; 0 means no row or an error.
	 */
	public synchronized static long getCreateTimeByPkgId(Context context, String userId, String env, String pkgId) {
		SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
		long result = 0;
		List<String> emotionPkgIds = new LinkedList<String>();

		String selection = "_uid=? and " + InstalledEmotionTable.PKG_ID + "=? and _env=?";
		String[] selectionArgs = new String[] { userId, pkgId, env };
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				result = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			SmileyManager.getInstance().closeEmotionDatabase();
		}
		return result;
	}

	/**
	 * Copies the cursor's current row into a JSONObject keyed by the column names without moving
	 * the cursor, and returns null for a null or closed cursor. A missing column throws from
	 * getColumnIndexOrThrow into the caller's catch, so getAllInstalledEmotion then returns null
	 * for the whole table.
	 */
	private synchronized static JSONObject buildInstalledEmotionRecord(Cursor cursor) {

		if (cursor != null && !cursor.isClosed()) {
			long _uid = cursor.getLong(cursor.getColumnIndexOrThrow("_uid"));
			long _create_time = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
			long _modify_time = cursor.getLong(cursor.getColumnIndexOrThrow("_modify_time"));
			String _env = cursor.getString(cursor.getColumnIndexOrThrow("_env"));
			String pkg_id = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
			String path = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PATH));
			int position = cursor.getInt(cursor.getColumnIndexOrThrow(InstalledEmotionTable.POSITION));
			JSONObject rec = new JSONObject();
			try {
				rec.put("_uid", _uid);
				rec.put(InstalledEmotionTable.PKG_ID, pkg_id);
				rec.put("_create_time", _create_time);
				rec.put("_modify_time", _modify_time);
				rec.put("_env", _env);
				rec.put(InstalledEmotionTable.PATH, path);
				rec.put(InstalledEmotionTable.POSITION, position);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return rec;
		}
		return null;
	}

	/**
	 * Lists the metadata of every package that has a matching installed row with the same pkg_id,
	 * _uid and _env, plus its installed position. Packages present in only one table are left out,
	 * and no matches or a failure returns null.
	 */
	public synchronized static List<JSONObject> getAllInstalledEmotionWithPosition(Context context) {

		SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);

		Cursor cursor = null;
		// This is an implicit inner join through the comma FROM and WHERE. Only package-table
		// columns plus the installed position are selected, so names like pkg_id and path occur
		// once in the result and getColumnIndexOrThrow resolves them to the package table.
		String sql2 = "SELECT " + EmotionPackagesTable.TABLE_NAME + ".*, " + InstalledEmotionTable.TABLE_NAME + "."
				+ InstalledEmotionTable.POSITION + " FROM " + EmotionPackagesTable.TABLE_NAME + " , "
				+ InstalledEmotionTable.TABLE_NAME + " WHERE " + EmotionPackagesTable.TABLE_NAME + "."
				+ EmotionPackagesTable.PKG_ID + "=" + InstalledEmotionTable.TABLE_NAME + "."
				+ InstalledEmotionTable.PKG_ID + " AND " + EmotionPackagesTable.TABLE_NAME + "." + "_uid" + "="
				+ InstalledEmotionTable.TABLE_NAME + "." + "_uid" + " AND " + EmotionPackagesTable.TABLE_NAME + "."
				+ "_env" + "=" + InstalledEmotionTable.TABLE_NAME + "." + "_env";
		try {
			cursor = db.rawQuery(sql2, null);
			if (cursor.moveToFirst()) {
				List<JSONObject> emotionPkgIds = new ArrayList<JSONObject>();

				do {
					JSONObject rec = new JSONObject();

					String pkg_id = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PKG_ID));
					String pkg_name = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PKG_NAME));
					String path = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PATH));
					String type = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.TYPE));
					String smiley_ext = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.SMILEY_EXT));
					String thumb_ext = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.THUMB_EXT));
					String visable = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.VISABLE));
					String version = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.VERSION));

					String order = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.ORDER));
					String intro = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.INTRO));

					String label = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.LABEL));

					// This is the only value taken from the installed table; every other field
					// comes from the package table.
					int position = cursor.getInt(cursor.getColumnIndexOrThrow(InstalledEmotionTable.POSITION));

					rec.put(EmotionPackagesTable.PKG_ID, pkg_id);
					rec.put(EmotionPackagesTable.PKG_NAME, pkg_name);
					rec.put(EmotionPackagesTable.PATH, path);
					rec.put(EmotionPackagesTable.TYPE, type);
					rec.put(EmotionPackagesTable.SMILEY_EXT, smiley_ext);
					rec.put(EmotionPackagesTable.THUMB_EXT, thumb_ext);
					rec.put(EmotionPackagesTable.VISABLE, visable);
					rec.put(EmotionPackagesTable.VERSION, version);

					rec.put(EmotionPackagesTable.ORDER, order);
					rec.put(EmotionPackagesTable.INTRO, intro);
					rec.put(EmotionPackagesTable.LABEL, label);
					rec.put(InstalledEmotionTable.POSITION, position);

					if (rec != null) {
						emotionPkgIds.add(rec);
					}
				} while (cursor.moveToNext());
				return emotionPkgIds;
			}
			else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			SmileyManager.getInstance().closeEmotionDatabase();
		}

		return null;

	}
}
