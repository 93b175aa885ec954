/*
 * Stores the logged-in user and MAC token in the SQLite database UcAccount.db, opened through the
 * nested DBHelper singleton. Each public call wraps the helper's writable database in a fresh
 * UcSQLiteDbImp and delegates to a static save, get or delete that takes an ISQLiteDb. Because
 * those methods take the database as an argument, DBHelper.onCreate can reuse them against both
 * the legacy database and the one being created. save replaces the table content with one row
 * flagged current_user = 1, optionally encrypting the MAC key. get reads that row back, including
 * the encryption flag, passport id, third-party platform type and associated user ids.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdLoginParam;
import com.nd.smartcan.accountclient.utils.DataEntryptionUtils;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 通过DB实现当前用户的数据读写
 *
 */
public class CurrentUserDaoLocalImpl implements CurrentUserDao {
    private static final String TAG = "CurrentUserDaoLocalImpl";

    public CurrentUserDaoLocalImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new wrapper is built per call, but SQLiteOpenHelper caches the opened database, so no new
     * connection is opened each time.
     */
    private ISQLiteDb getDb() {
        return new UcSQLiteDbImp(DBHelper.instance().getWritableDatabase());
    }

    @Override
    public void save(CurrentUser currentUser) {
        save(getDb(), currentUser);
    }

    @Override
    public CurrentUser get() {
        return get(getDb());
    }

    @Override
    public void delete(long uid) {
        delete(getDb(), uid);
    }

    private static void save(ISQLiteDb db, CurrentUser currentUser) {
        if (null != currentUser) {
            // Rows are removed first so that a single row carries current_user = 1 and get's
            // moveToFirst finds the user just saved.
            db.delete("account_info", "", null);

            ContentValues values = new ContentValues();
            values.put("account_id", String.valueOf(currentUser.getUserId()));
            values.put("access_token", currentUser.getMacToken().getAccessToken());
            Date expiresDate = currentUser.getMacToken().getExpireAt();
            //未设置有效期时默认一天后过期
            if (expiresDate == null) {
                expiresDate = new Date();
                // A missing expiry defaults to now plus 86400000 ms, which is 24 hours.
                expiresDate.setTime(System.currentTimeMillis() + 86400000L);
            }
            values.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(expiresDate));

            values.put("refresh_token", currentUser.getMacToken().getRefreshToken());

            String macKey = currentUser.getMacToken().getMacKey();
            // The key is encrypted and then decrypted again to test the round trip. Only if the
            // result equals the original is the ciphertext stored, with is_encrypt = 1. Otherwise
            // the plain key is stored with is_encrypt = 0, so a failing cipher never leaves an
            // unreadable key.
            String encryptMacKey = DataEntryptionUtils.encryptStr(macKey);

            //加密后能正确解密才保存密文
            String decryptMacKey = DataEntryptionUtils.decryptStr(encryptMacKey); //解密
            int isEncrypt=0;
            if (TextUtils.equals(macKey, decryptMacKey)) { //成功为加密状态，否则为未加密
                macKey = encryptMacKey;
                isEncrypt = 1;
            }
            values.put("is_encrypt",isEncrypt);
            values.put("mac_key", macKey);
            values.put("mac_algorithm", currentUser.getMacToken().getMacAlgorithm());
            Date now = currentUser.getMacToken().getCurrentTime();
            //未设置时间时使用当前时间
            if (now == null) {
                now = new Date();
                now.setTime(System.currentTimeMillis());
            }
            values.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(now));
            values.put("login_time", currentUser.getLoginTime());
            values.put("current_user", 1);
            // passport_id is written as a decimal string; get parses it back with 0 as the
            // fallback, matching the column default '0'.
            values.put("passport_id", String.valueOf(currentUser.getPassportId()));
            // Only the third-party platform type is persisted; the other tp_ columns in the schema
            // are never written here and keep their defaults.
            if(null != currentUser.getThirdLoginParam()){
                values.put("tp_platform_type", currentUser.getThirdLoginParam().getPlatformType());
            }
            // Associated ids are joined with commas, so [12, 34] becomes "12,34". A null or empty
            // list writes nothing, and the column keeps its '' default, which get skips.
            if(null != currentUser.getAssociateUsers() && !currentUser.getAssociateUsers().isEmpty()){
                values.put("user_items", TextUtils.join(",", currentUser.getAssociateUsers()));
            }
            db.insert("account_info", null, values);
        }
    }

    /**
     * Protected and static so that DBHelper.onCreate can read the legacy database too. Unlike the
     * content-provider variant, exceptions are not caught here and reach the caller.
     */
    protected static CurrentUser get(ISQLiteDb db) {
        CurrentUser currentUser = null;
        // Filters on the current_user = 1 flag that save always sets; if several rows matched,
        // only the first would be used.
        String whereClause = "current_user=?";
        String[] whereArgs = {"1"};
        Cursor c = db.query("account_info", null, whereClause, whereArgs, null, null,
                null);
        if (c != null) {
            if (c.moveToFirst()) {
                String accountUid = c.getString(c.getColumnIndex("account_id"));
                String accessToken = c.getString(c.getColumnIndex("access_token"));
                String accessTokenExpiredAt = c.getString(c.getColumnIndex("access_token_expires_at"));
                String refreshToken = c.getString(c.getColumnIndex("refresh_token"));
                int isEncrypt = c.getInt(c.getColumnIndex("is_encrypt")); //是否加密
                String macKey = c.getString(c.getColumnIndex("mac_key"));
                String macAlgorithm = c.getString(c.getColumnIndex("mac_algorithm"));
                String serverTime = c.getString(c.getColumnIndex("server_time"));
                long loginTime = c.getLong(c.getColumnIndex("login_time"));
                String tpPlatformType = c.getString(c.getColumnIndex("tp_platform_type"));
                String userItems = c.getString(c.getColumnIndex("user_items"));
                String passportId = c.getString(c.getColumnIndex("passport_id"));

                // A non-numeric account_id throws NumberFormatException here, before any user is
                // built.
                long uid = Long.parseLong(accountUid);
                currentUser = new CurrentUser(uid);
                MacToken macToken = new MacToken();
                macToken.setAccessToken(accessToken);
                // If the expiry fails to parse, the server time is skipped as well and both stay
                // unset; the failure is only logged.
                try {
                    macToken.setExpireAt(UCManagerConstant.UC_TIME_FORMAT.parse(accessTokenExpiredAt));
                    macToken.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(serverTime));
                } catch (ParseException e) {
                    Logger.w(TAG, e.getMessage());
                }
                macToken.setRefreshToken(refreshToken);
                // The stored value is passed together with its is_encrypt flag so MacToken can
                // tell ciphertext from a plain key; rows without the flag read as 0 through the
                // column default.
                macToken.setMacKey(macKey,isEncrypt);
                macToken.setMacAlgorithm(macAlgorithm);

                currentUser.setMacToken(macToken);
                currentUser.setLoginTime(loginTime);
                // passport_id is parsed with 0 as the fallback value.
                currentUser.setPassportId(StringUtils.parseStringToLong(passportId, 0l));

                // A ThirdLoginParam is rebuilt only when a platform type was saved, and it carries
                // just that type.
                if(!TextUtils.isEmpty(tpPlatformType)){
                    ThirdLoginParam thirdLoginParam = new ThirdLoginParam.LoginParamBuilder()
                            .setPlatFormType(tpPlatformType).build();
                    currentUser.setTPLoginParam(thirdLoginParam);
                }

                if(!TextUtils.isEmpty(userItems)){
                    // Each comma-separated piece is parsed on its own, so a bad piece such as "ab"
                    // in "12,ab,34" is logged and skipped, leaving 12 and 34.
                    String[] users = TextUtils.split(userItems, ",");
                    for(String userItem : users){
                        try{
                            long userId = Long.parseLong(userItem);
                            currentUser.getAssociateUsers().add(userId);
                        }catch (NumberFormatException ex){
                            Logger.w(TAG, ex.getMessage());
                        }
                    }
                }

                LogHandler.i(TAG, "recover login user success === ");
            }
            // A null cursor is never closed or read, and the method then returns a null user.
            c.close();
        }
        return currentUser;
    }

    private static void delete(ISQLiteDb db, long uid) {
        String whereClause = "account_id=?";
        String[] whereArgs = {String.valueOf(uid)};
        db.delete("account_info", whereClause, whereArgs);
    }

    /**
     * Opens UcAccount.db at version 2 with the application context from AppContextUtils and keeps
     * one lazily created instance.
     */
    public static class DBHelper extends SQLiteOpenHelper {
        private static DBHelper mInstance; //单例设计模式
        protected final static String _DBName = "UcAccount.db"; //数据库名称
        private final static int _DBVersion = 2; //数据库版本

        public DBHelper(Context context) {
            super(context, _DBName, null, _DBVersion);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Creates the helper on first use under the class lock and returns the stored instance
         * afterwards.
         */
        private static DBHelper instance() {
            if (mInstance == null) {
                synchronized (DBHelper.class) {
                    if (mInstance == null) {
                        mInstance = new DBHelper(AppContextUtils.getContext());
                    }
                }
            }
            return mInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The fresh schema already contains passport_id, so new installs need no upgrade step.
            // Every column is NOT NULL with a default, so columns that save leaves out read back
            // as '' or 0.
            db.execSQL("CREATE TABLE account_info (\n" +
                    "account_id text not null default '',\n" +
                    "access_token text not null default '',\n" +
                    "access_token_expires_at text not null default '',\n" +
                    "refresh_token text not null default '',\n" +
                    "mac_key text not null default '',\n" +
                    "mac_algorithm text not null default '',\n" +
                    "server_time text not null default '',\n" +
                    "tp_app_key text not null default '',\n" +
                    "tp_flag text not null default '',\n" +
                    "tp_redirect_url text not null default '',\n" +
                    "tp_open_id text not null default '',\n" +
                    "tp_access_token text not null default '',\n" +
                    "tp_expire_in BIGINT not null default 0,\n" +
                    "tp_nick_name text not null default '',\n" +
                    "tp_platform_type text not null default '',\n" +
                    "login_time INTEGER not null default 0,\n" +
                    "current_user INTEGER not null default 0,\n" +
                    "is_encrypt INTEGER not null default 0,\n" +
                    "passport_id text not null default '0',\n" +
                    "user_items text not null default '');");

            //从旧账号信息库导入当前用户，并清除旧库中的记录
            try {
                // The legacy user is read through DbManager's database and written through the db
                // handed to onCreate, not through getWritableDatabase, which SQLiteOpenHelper
                // rejects while creation is in progress. The legacy rows are cleared only after a
                // user was found and copied.
                CurrentUser currentUser = CurrentUserDaoLocalImpl.get(DbManager.instance().getDb());
                if(null != currentUser){
                    CurrentUserDaoLocalImpl.save(new UcSQLiteDbImp(db), currentUser);
                    DbManager.instance().getDb().delete("account_info", "", null);
                }
            }catch(Exception ex){
                // A failed import is only logged, so the new database is still created, just
                // empty.
                Logger.w(TAG, "尝试导入旧账号信息库失败，不影响应用正常运行：" + ex.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Handles only the step from version 1 to 2, adding passport_id with the same '0'
            // default as the create script. Because newVersion must equal 2, raising _DBVersion
            // needs its own branch.
            if(newVersion == 2 && oldVersion <= 1){
                db.execSQL("alter table account_info add passport_id text not null default '0';");
            }
        }
    }
}
