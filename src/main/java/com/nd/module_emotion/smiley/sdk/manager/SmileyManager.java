package com.nd.module_emotion.smiley.sdk.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.db.EmotionDBHelper;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The emotion SDK: owns the emotion database (one helper, opened on demand) and finds the files of
 * installed emotions.
 */
public final class SmileyManager {

    private static final SmileyManager INSTANCE = new SmileyManager();

    /**
     * Created on first open and kept for the life of the process; access is guarded by
     * synchronized.
     */
    private EmotionDBHelper mHelper;

    private SmileyManager() {
    }

    public static SmileyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The emotion database, writable; the DAOs call closeEmotionDatabase when done.
     */
    public synchronized SQLiteDatabase openEmotionDatabase(Context context) {
        if (mHelper == null) {
            // The application context keeps the long-lived helper from holding an Activity. The
            // given context is used only if there is none.
            mHelper = new EmotionDBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * The helper keeps its connection for the next DAO call; nothing is released per call.
     */
    public synchronized void closeEmotionDatabase() {
    }

    /**
     * The files of emotion smileyId of package pkgId as installed for the user: a JSON text with
     * "smiley" (the full image) and "thumbnail", as file URIs; "{}" when the package is not
     * installed.
     */
    public String findSmileyResourcePath(Context context, String pkgId, String smileyId, long uid, String env) {
        JSONObject result = new JSONObject();
        SQLiteDatabase db = openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query(EmotionPackagesTable.TABLE_NAME,
                    new String[]{EmotionPackagesTable.PATH, EmotionPackagesTable.SMILEY_EXT, EmotionPackagesTable.THUMB_EXT},
                    EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env == null ? "" : env}, null, null, null);
            // Only the first matching row is used.
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                String smileyExt = cursor.getString(1);
                String thumbExt = cursor.getString(2);
                // If there is no row or no path, the result stays "{}".
                if (path != null) {
                    result.put("smiley", "file://" + new File(path, smileyId + ext(smileyExt)).getAbsolutePath());
                    // The thumbnail uses the smiley extension when no thumbnail extension is
                    // stored.
                    result.put("thumbnail", "file://" + new File(path, smileyId + ext(thumbExt != null ? thumbExt : smileyExt)).getAbsolutePath());
                }
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // A no-op: the helper keeps its connection for the next call.
            closeEmotionDatabase();
        }
        return result.toString();
    }

    /**
     * null or "" gives "". "png" gives ".png". ".png" is kept as is.
     */
    private static String ext(String ext) {
        if (ext == null || ext.isEmpty()) {
            return "";
        }
        return ext.startsWith(".") ? ext : "." + ext;
    }
}
