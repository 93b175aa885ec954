/*
 * Persists emotion packages per user id and account in one SQLite table, keyed by package id, _uid
 * and _env. Writes turn a package into ContentValues, storing plain fields as text columns and its
 * images, smileys and languages as JSON strings. Reads take the first matching row and rebuild the
 * package, decoding those JSON columns back into objects. Every public method is static and
 * synchronized on the class, opens the shared database through SmileyManager and closes it in
 * finally. Errors are logged instead of thrown.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.util.FastJsonUtil;
import com.nd.module_emotion.smiley.sdk.manager.util.IDGenerator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EmotionPackagesDao {
    private static final String LOG_TAG = "EmotionPackagesDao";
    private static final String TABLE_EMOTION_PACKAGES = "t_emotion_pkgs";

    /**
     * The private constructor leaves the static methods as the only way in; the Boolean.FALSE
     * block never runs.
     */
    private EmotionPackagesDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null on invalid input, no match or any error, including a missing column while
     * building.
     */
    public static synchronized EmotionPackage findEmotionPackage(Context context, String pkgId, long uId, String account) {
        EmotionPackage emotionPackage = null;
        if (TextUtils.isEmpty(pkgId) || uId <= 0 || TextUtils.isEmpty(account)) {
            return emotionPackage;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_EMOTION_PACKAGES, null,
                    EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uId), account}, null, null, null);
            // If several rows match, only the first is used.
            if (cursor.moveToFirst()) {
                emotionPackage = buildEmotionPackage(cursor);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "findEmotionPackage error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return emotionPackage;
    }

    /**
     * Reads the row the cursor is already on, so the caller must have moved it there.
     * getColumnIndexOrThrow throws when a column is absent, and findEmotionPackage catches that.
     * Being synchronized on the class as well, it re-enters the lock its caller already holds.
     */
    private synchronized static EmotionPackage buildEmotionPackage(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }

        String pkgId;
        String pkgName;
        String path;
        String type;
        String smileyExt;
        String thumbExt;
        String visable;
        String version;
        String order;
        String intro;
        String label;
        EmotionPackage emotionPackage;
        // Plain fields, version and _order among them, are read as strings and set without
        // conversion.
        pkgId = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PKG_ID));
        pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
        path = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PATH));
        type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        smileyExt = cursor.getString(cursor.getColumnIndexOrThrow("smiley_ext"));
        thumbExt = cursor.getString(cursor.getColumnIndexOrThrow("thumb_ext"));
        visable = cursor.getString(cursor.getColumnIndexOrThrow("visable"));
        version = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.VERSION));
        order = cursor.getString(cursor.getColumnIndexOrThrow("_order"));
        intro = cursor.getString(cursor.getColumnIndexOrThrow("intro"));
        label = cursor.getString(cursor.getColumnIndexOrThrow("label"));

        emotionPackage = new EmotionPackage();
        emotionPackage.setPkgId(pkgId);
        emotionPackage.setPkgName(pkgName);
        emotionPackage.setPath(path);
        emotionPackage.setType(type);
        emotionPackage.setSmileyExt(smileyExt);
        emotionPackage.setThumbExt(thumbExt);
        emotionPackage.setVisable(visable);
        emotionPackage.setVersion(version);
        emotionPackage.setOrder(order);
        emotionPackage.setIntro(intro);
        emotionPackage.setLabel(label);

        // Images, smileys and languages were stored as JSON text by fillContentValues and are
        // decoded back here with FastJsonUtil.
        String emotionImgsJson = cursor.getString(cursor.getColumnIndexOrThrow("imgs"));
        EmotionImgs imgs = FastJsonUtil.parseObj(emotionImgsJson, EmotionImgs.class);
        emotionPackage.setImgs(imgs);

        String smileysJson = cursor.getString(cursor.getColumnIndexOrThrow("smileys"));
        List<Smiley> smileys = FastJsonUtil.parseList(smileysJson, Smiley.class);
        emotionPackage.setSmileys(smileys);

        String languagesJson = cursor.getString(cursor.getColumnIndexOrThrow("languages"));
        List<EmotionLanguage> languages = FastJsonUtil.parseList(languagesJson, EmotionLanguage.class);
        emotionPackage.setLanguages(languages);

        return emotionPackage;
    }

    /**
     * 插入或更新一个表情包
     */
    public static synchronized void insertOrUpdateEmotionPackage(Context context, EmotionPackage emotionPackages, long uId, String account) {
        // Does nothing, and reports nothing, when the package, its id, the user id or the account
        // is missing. Only uId equal to 0 is rejected, so a negative id passes, while
        // findEmotionPackage requires a positive id.
        if (emotionPackages != null && (!TextUtils.isEmpty(emotionPackages.getPkgId())) && (uId != 0L)
                && (!TextUtils.isEmpty(account))) {
            SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
            ContentValues values = new ContentValues();
            fillContentValues(values, emotionPackages);

            values.put("_uid", uId);
            // The account is already known to be non-empty here, so _env is always set.
            if (!TextUtils.isEmpty(account)) {
                values.put("_env", account);
            }

            long modifyTime = System.currentTimeMillis();
            values.put("_modify_time", modifyTime);

            String pkg_id = emotionPackages.getPkgId();
            try {
                db.beginTransaction();
                // Update runs before insert inside one transaction. Because fillContentValues
                // leaves out empty text fields, an update keeps the stored values for them: a
                // package with an empty intro keeps the old intro. Its JSON columns are always
                // rewritten.
                int updated = db.update(TABLE_EMOTION_PACKAGES, values,
                        EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?",
                        new String[]{pkg_id, String.valueOf(uId), account});
                // Only a new row gets a GUID for _id and a create time; updates keep the ones set
                // on insert.
                if (updated <= 0) {
                    values.put("_id", IDGenerator.generateGUID());
                    values.put("_create_time", modifyTime);

                    db.insert(TABLE_EMOTION_PACKAGES, null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(LOG_TAG, "insertOrUpdateEmotionPackage error-->", e);
            } finally {
                // Rolls back unless setTransactionSuccessful was reached; the error is only
                // logged, so callers cannot tell that a write failed.
                db.endTransaction();
                SmileyManager.getInstance().closeEmotionDatabase();
            }
        }
    }


    /**
     * Copies each text field only when it is non-empty, so null or empty fields add no column; the
     * three JSON fields are always put.
     */
    private static void fillContentValues(ContentValues values, EmotionPackage emotionPackage) {
        String pkg_id = emotionPackage.getPkgId();
        if (!TextUtils.isEmpty(pkg_id)) {
            values.put(EmotionPackagesTable.PKG_ID, pkg_id);
        }

        String pkg_name = emotionPackage.getPkgName();
        if (!TextUtils.isEmpty(pkg_name)) {
            values.put("pkg_name", pkg_name);
        }

        String path = emotionPackage.getPath();
        if (!TextUtils.isEmpty(path)) {
            values.put(EmotionPackagesTable.PATH, path);
        }

        String type = emotionPackage.getType();
        if (!TextUtils.isEmpty(type)) {
            values.put("type", type);
        }

        String smiley_ext = emotionPackage.getSmileyExt();
        if (!TextUtils.isEmpty(smiley_ext)) {
            values.put("smiley_ext", smiley_ext);
        }

        String thumb_ext = emotionPackage.getThumbExt();
        if (!TextUtils.isEmpty(thumb_ext)) {
            values.put("thumb_ext", thumb_ext);
        }

        String visable = emotionPackage.getVisable();
        if (!TextUtils.isEmpty(visable)) {
            values.put("visable", visable);
        }

        String version = emotionPackage.getVersion();
        if (!TextUtils.isEmpty(version)) {
            values.put(EmotionPackagesTable.VERSION, version);
        }

        String order = emotionPackage.getOrder();
        if (!TextUtils.isEmpty(order)) {
            values.put("_order", order);
        }

        String intro = emotionPackage.getIntro();
        if (!TextUtils.isEmpty(intro)) {
            values.put("intro", intro);
        }

        String label = emotionPackage.getLabel();
        if (!TextUtils.isEmpty(label)) {
            values.put("label", label);
        }

        // An empty serialization becomes an empty string, so the column is still written and any
        // earlier JSON in it is replaced.
        String imgsJson = FastJsonUtil.toJson(emotionPackage.getImgs());
        if (TextUtils.isEmpty(imgsJson)) {
            imgsJson = "";
        }
        values.put("imgs", imgsJson);

        String smileysJson = FastJsonUtil.toJson(emotionPackage.getSmileys());
        if (TextUtils.isEmpty(smileysJson)) {
            smileysJson = "";
        }
        values.put("smileys", smileysJson);

        String languagesJson = FastJsonUtil.toJson(emotionPackage.getLanguages());
        if (TextUtils.isEmpty(languagesJson)) {
            languagesJson = "";
        }
        values.put("languages", languagesJson);
    }

    /**
     * True only when at least one row matching the package id, user and account was deleted.
     * Invalid input returns before the database is opened.
     */
    public static synchronized boolean deleteEmotionPackage(Context context, String pkgId, long uId, String account) {

        boolean isSuccess = false;
        if (TextUtils.isEmpty(pkgId) || uId == 0L || TextUtils.isEmpty(account)) {
            return isSuccess;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        try {
            db.beginTransaction();
            // Rows of other users or accounts with the same package id are left untouched.
            int deleteCount = db.delete(TABLE_EMOTION_PACKAGES,
                    EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uId), account});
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

}
