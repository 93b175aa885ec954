/*
 * Stores the emotion codes a user has collected, per user id and account, as rows of one SQLite
 * table keyed by emot_code, _uid and _env. Every method is static and synchronized on the class,
 * so calls run one at a time. Each checks its inputs, opens the shared database through
 * SmileyManager and closes it in finally, so every open pairs with one close. Writes run in a
 * transaction that commits only when setTransactionSuccessful is reached. Errors are logged and
 * reported as false or null rather than thrown.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.process.EmotionParser;
import com.nd.module_emotion.smiley.sdk.manager.util.IDGenerator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CollectEmotionDao {
	private static final String LOG_TAG = "CollectEmotionDao";
	protected static final String TABLE_COLLECTED_EMOTION = "t_collected_emotion";

	public CollectEmotionDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * True only when at least one row matches the code, user and account. Invalid input returns
	 * before the database is opened, so no close is needed. A query error gives false.
	 */
	public static synchronized boolean hasCollectedEmotCode(Context context, String emotCode, long uId, String account) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(emotCode) || uId <= 0 || TextUtils.isEmpty(account)) {
        	return isSuccess;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_COLLECTED_EMOTION, null, "emot_code=? AND _uid=? AND _env=?",
                    new String[]{emotCode, String.valueOf(uId), account}, null, null, null);
            if (cursor.moveToFirst()) {
            	isSuccess = true;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "hasEmotCode error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return isSuccess;
    }

	/**
	 * Returns codes in the order the query yields them, with no sorting. Null, not an empty list,
	 * means invalid input, no rows or an error, so callers must check for null.
	 */
	public static synchronized List<String> queryCollectedEmotCode(Context context, long uId, String account) {
		List<String> emotCodes = null;
        if (uId <= 0 || TextUtils.isEmpty(account)) {
        	return emotCodes;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_COLLECTED_EMOTION, null,
                    "_uid=? AND _env=?",
                    new String[] { String.valueOf(uId), account }, null, null, null);
            if (cursor.moveToFirst()) {
            	emotCodes = new ArrayList<String>();
                do {
					String emotCode = cursor.getString(cursor.getColumnIndexOrThrow("emot_code"));
					emotCodes.add(emotCode);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "queryCollectedEmotCode error", e);
            // Dropping a half-filled list keeps a failed read from looking like a short result.
            emotCodes = null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }

		return emotCodes;
	}
	
	public static synchronized boolean insertOrUpdateCollectedEmotCode(Context context, String emotCode, long uId, String account) {
        boolean isSuccess = false;
        // Only uId equal to 0 is rejected here, so a negative id passes, unlike the two read
        // methods.
        if (TextUtils.isEmpty(emotCode) || uId == 0L || TextUtils.isEmpty(account)) {
            return isSuccess;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        ContentValues values = new ContentValues();

		values.put("emot_code", emotCode);
		try{
			// The code is split into package id and smiley id. If parsing throws or yields fewer
			// than two parts, those columns are left out and the row is still written.
			String[] emotIds = EmotionParser.parserEmotCode(emotCode);
			values.put(CollectedEmotionTable.PKG_ID, emotIds[0]);
			values.put("smiley_id", emotIds[1]);
		}catch(Exception e){

		}
		values.put("_uid", uId);
        if (!TextUtils.isEmpty(account)) {
            values.put("_env", account);
        }

        // One timestamp serves as the modify time and, on insert, as the create time.
        long modifyTime = System.currentTimeMillis();
        values.put("_modify_time", modifyTime);
        try {
            db.beginTransaction();
            // Update first and insert only when no row matched. A code collected once gets a new
            // GUID and create time; collecting it again changes only the modify time and parsed
            // ids on that row.
            int updated = db.update(TABLE_COLLECTED_EMOTION, values, "emot_code=? AND _uid=? AND _env=?",
                    new String[]{emotCode, String.valueOf(uId), account});
            if (updated <= 0) {
                values.put("_id", IDGenerator.generateGUID());
                values.put("_create_time", modifyTime);
                
                db.insert(TABLE_COLLECTED_EMOTION, null, values);
                
            }
            db.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
        	 Log.e(LOG_TAG, "insertOrUpdateEmotCode error", e);
        } finally {
        	// Without setTransactionSuccessful, endTransaction rolls back the update or insert.
        	db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return isSuccess;
    }
	
	/**
	 * True only when at least one matching row was removed; a missing row or an error gives false.
	 */
	public static synchronized boolean deleteCollectedEmotCode(Context context, String emotCode, long uId, String account) {
		boolean isSuccess = false;
        if (TextUtils.isEmpty(emotCode) || uId == 0L || TextUtils.isEmpty(account)) {
            return isSuccess;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);

        try {
            db.beginTransaction();
            // The match is on emot_code, so only the row of the code passed in is removed.
            int deleteCount = db.delete(TABLE_COLLECTED_EMOTION,
                    "emot_code=? AND _uid=? AND _env=?",
                    new String[]{emotCode, String.valueOf(uId), account});
            isSuccess = (deleteCount > 0);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "deleteEmotionPackage error-->", e);
        } finally {
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        
		return isSuccess;
	}

	/**
	 * Replaces the whole collected set of this user and account with the given list in one
	 * transaction, so a failure rolls back and the old set stays. An empty list clears the set;
	 * null is rejected. Example: stored a,b and list b,c leave rows b and c, both with fresh ids
	 * and create times. Duplicate codes in the list become separate rows.
	 */
	public static synchronized boolean flushCollectedEmotCodes(Context context, List<String> emotCodes, long uId, String account) {
		boolean isSuccess = false;
        if (emotCodes == null || uId == 0L || TextUtils.isEmpty(account)) {
            return isSuccess;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);

        db.beginTransaction();
        try {
            // 先删除该账号在本地的全部收藏,再写入新的列表
            db.delete(TABLE_COLLECTED_EMOTION, "_uid=? AND _env=?",
                    new String[]{String.valueOf(uId), account});
            if (!emotCodes.isEmpty()) {
                for (String code : emotCodes) {
                	ContentValues values = new ContentValues();
                	// Each row takes its own timestamp, so rows written in one flush may differ by
                	// milliseconds.
                	long modifyTime = System.currentTimeMillis();
        			values.put("_id", IDGenerator.generateGUID());
                    values.put("_create_time", modifyTime);
                    values.put("emot_code", code);
                	try{
            			String[] emotIds = EmotionParser.parserEmotCode(code);
            			values.put(CollectedEmotionTable.PKG_ID, emotIds[0]);
            			values.put("smiley_id", emotIds[1]);
            		}catch(Exception e){

            		}
            		values.put("_uid", uId);
                    if (!TextUtils.isEmpty(account)) {
                        values.put("_env", account);
                    }

                    values.put("_modify_time", modifyTime);

                    db.insert(TABLE_COLLECTED_EMOTION, null, values);
                }
            }
            db.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
        	 Log.e(LOG_TAG, "insertOrUpdateEmotCode error", e);
        } finally {
        	db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return isSuccess;
	}

}
