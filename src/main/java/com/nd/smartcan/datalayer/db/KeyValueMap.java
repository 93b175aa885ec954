/*
 * Stores string values in the keymap table, looked up by plugin and key and confined to one
 * entity_id per instance. The entity filter is fixed at construction and added to every lookup and
 * delete, while set writes the entity id as a bound column. Each call fetches the shared database
 * from DbManager and catches every exception, logging it and returning a default instead of
 * throwing.
 */
package com.nd.smartcan.datalayer.db;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 这里面已经按照entity_id分好了区
 * */
public class KeyValueMap {
	
	/**
	 * Shared instance for entity id 0, created on the first call.
	 */
	private static KeyValueMap mDefaultInstance;
	private int mEntityId;
	private String mEntityWc;
	private final String TABLE = "keymap";

	public KeyValueMap(int entityId) {
		mEntityId = entityId;
		// Built from an int, so the fragment is always a plain number, such as " entity_id=3".
		mEntityWc = " entity_id=" + entityId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static KeyValueMap defaultInstance() {
		if (mDefaultInstance == null) {
			synchronized (KeyValueMap.class) {
				if (mDefaultInstance == null) {
					mDefaultInstance = new KeyValueMap(0);
				}
			}
		}

		return mDefaultInstance;
	}

	private ISQLiteDb getDb() {
		return DbManager.instance().getDb();
	}

	public boolean exist(String key, String plugin) {
		boolean bExist = false;

		try {
			Cursor res = getDb().rawQuery(
					"SELECT COUNT(*) FROM " + TABLE + " where " + mEntityWc + " and plugin=? and key=?",
					new String[]{plugin, key});
			// Returns true unless a count of 0 is read. A null cursor also reports true, while an
			// exception reports false.
			if (res != null && res.moveToFirst() && res.getInt(0) == 0) {
				res.close();
			} else {
				if (res != null) {
					res.close();
				}
				bExist = true;
			}
		} catch (Exception ex) {
			Logger.w(getClass(),"" + ex.getMessage());
		}

		return bExist;
	}

	public String get(String key, String plugin) {
		// Missing rows and errors both return "", so an empty stored value cannot be told apart
		// from an absent key.
		String sValue = "";

		try {
			Cursor c = getDb().rawQuery(
					"SELECT value FROM " + TABLE + " where " + mEntityWc + " and plugin=? and key=?",
					new String[]{plugin, key});
			if (c != null && c.moveToFirst()) {
				sValue = c.getString(0);
				c.close();
			} else if (c != null) {
				c.close();
			}
		} catch (Exception ex) {
			Logger.w(getClass(),"" + ex.getMessage());
		}

		return sValue;
	}

	public void set(String value, String key, String plugin) {
		try {
			// REPLACE INTO deletes any row that clashes with a unique constraint before inserting,
			// so where the table defines one, set both adds and overwrites.
			String sql = " replace into " + TABLE
					+ " (entity_id, plugin, key, value) values (?,?,?,?) ";
			Object[] paras = { mEntityId, plugin, key, value };
			getDb().execSQL(sql, paras);
		} catch (Exception ex) {
			Logger.w(getClass(),"" + ex.getMessage());
		}
	}

	public void del(String key, String plugin) {
		try {
			String sql = "delete from " + TABLE + " where " + mEntityWc + " and plugin=? and key=?";
			getDb().execSQL(sql, new Object[]{plugin, key});
		} catch (Exception ex) {
			Logger.w(getClass(),"" + ex.getMessage());
		}
	}
}
