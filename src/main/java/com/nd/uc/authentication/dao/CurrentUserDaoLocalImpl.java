/*
 * Stores the signed-in user's token data as a single row in a local SQLite table, account_info,
 * and reads it back or deletes it. The public save, get and delete each open the writable database
 * through the lazily built DBHelper singleton, wrap it in UcSQLiteDbImp, and pass it to static
 * helpers that run the SQL. The mac key is stored encrypted only when encrypting and then
 * decrypting it gives back the original, and the is_encrypt column tells get whether to decrypt.
 * When the database file is first created, onCreate copies any user found in DbManager's database
 * into the new table and then clears the old rows.
 */
package com.nd.uc.authentication.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.authentication.CurrentUser;
import com.nd.uc.authentication.UCManagerConstant;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.utils.DataEntryptionUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 当前用户数据层访问层
 * </p>
 */
public class CurrentUserDaoLocalImpl implements CurrentUserDao {
	
	/**
	 * KEY_PACKAGE and KEY_NAME are passed to both encryptStr and decryptStr, so save and get must
	 * keep using the same values or a stored key can no longer be decrypted.
	 */
	private static final String TAG = "CurrentUserDaoLocalImpl";
	private static final String KEY_PACKAGE = "com.nd.smartcan.accountclient";
	private static final String KEY_NAME = "UCAuthenticationManager";

	/**
	 * 构造方法
	 */
	public CurrentUserDaoLocalImpl() {
		// Boolean.FALSE unboxes to false, so this print never runs and the block only holds a
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 数据库打开助手
	 * <p>
	 */
	private static class DBHelper extends SQLiteOpenHelper {
		/**
		 * 数据库名
		 */
		private static final String _DBName = "UcAccount.db";
		/**
		 * 数据库版本号
		 */
		private static final int _DBVersion = 1;

		/**
		 * One helper is shared by every DAO instance and is built on first use from the
		 * application context.
		 */
		private static DBHelper mInstance;

		/**
		 * The null check is repeated inside the lock so that two threads racing on first use do
		 * not both construct a helper.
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

		public DBHelper(Context context) {
			// Raising _DBVersion makes SQLite call onUpgrade, which as written changes nothing.
			super(context, _DBName, null, _DBVersion);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// This runs only when UcAccount.db does not exist yet. Every column is NOT NULL with a
			// default, so columns that save never writes, such as the tp_* fields and user_items,
			// hold '' or 0.
			db.execSQL("CREATE TABLE account_info (\n"
					+ "account_id text not null default '',\n"						// 用户id,唯一标识
					+ "access_token text not null default '',\n"					// token
					+ "access_token_expires_at text not null default '',\n"			// token过期时间
					+ "refresh_token text not null default '',\n"					// 刷新token用到的token
					+ "mac_key text not null default '',\n"							// mac-key
					+ "mac_algorithm text not null default '',\n"					// mac-algorithm
					+ "server_time text not null default '',\n"						// 服务器当前时间
					+ "tp_app_key text not null default '',\n"						// 第三方应用key
					+ "tp_flag text not null default '',\n"							// 第三方标识
					+ "tp_redirect_url text not null default '',\n"					// 第三方认证回调地址
					+ "tp_open_id text not null default '',\n"						// 第三方openid
					+ "tp_access_token text not null default '',\n"					// 第三方token
					+ "tp_expire_in BIGINT not null default 0,\n"					// 第三方token过期时间
					+ "tp_nick_name text not null default '',\n"					// 第三方昵称
					+ "tp_platform_type text not null default '',\n"				// 第三方平台类型
					+ "login_time INTEGER not null default 0,\n"					// 当前用户登录时间
					+ "current_user INTEGER not null default 0,\n"					// 当前用户
					+ "is_encrypt INTEGER not null default 0,\n"					// 是否加密：0-未加密；1-已加密
					+ "user_items text not null default '');"						// json字符串
					);
			
			//尝试导入旧版本帐号，转存到新库后清除旧库中的记录
			try {
				// This reads the same table name from DbManager's database, which is a different
				// file from db here. If that table is missing, the query throws and the catch
				// below handles it.
				CurrentUser user = get(DbManager.instance().getDb());
				
				if(user != null){
					// The copy goes through the db handed to onCreate, because reopening the
					// database through the helper while onCreate is running is not allowed.
					save(new UcSQLiteDbImp(db), user);
					
					// Old rows are cleared only after the copy returns, so an exception in save
					// leaves the old data in place.
					DbManager.instance().getDb().delete("account_info", "", null);
				}
			} catch (Exception e) {
				// A failed import is only logged; the new table already exists, so the app starts
				// with no saved account.
				Logger.w(TAG, "尝试导入旧版本帐号信息库失败，不影响应用正常运行：" + e.getMessage());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/**
	 * 获取数据库实例
	 * @return
	 */
	private ISQLiteDb getDb(){
		// Each call wraps a new UcSQLiteDbImp, while SQLiteOpenHelper keeps the underlying
		// database open between calls.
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
	
	/**
	 * 保存当前用户
	 * @param db 数据库
	 * @param currentUser 当前用户
	 */
	private static void save(ISQLiteDb db, CurrentUser currentUser) {
		// A null user writes nothing and leaves the existing row in place. A non-null user must
		// carry a MacToken, since its getters are called without null checks.
		if (currentUser != null) {
			// 只存储唯一一条
			db.delete("account_info", "", null);

			ContentValues values = new ContentValues();
			values.put("account_id", String.valueOf(currentUser.getUserId()));
			values.put("access_token", currentUser.getMacToken().getAccessToken());
			
			Date expireData = currentUser.getMacToken().getExpireAt();
			// A missing expiry defaults to 24 hours from now: at time t ms, t + 86400000 is
			// formatted with UC_TIME_FORMAT.
			if(expireData == null){
				expireData = new Date();
				expireData.setTime(System.currentTimeMillis() + 86400000L);
			}
			
			values.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(expireData));
			values.put("refresh_token", currentUser.getMacToken().getRefreshToken());
			
			//使用包名和密钥加密
			String strSource = currentUser.getMacToken().getMacKey();
			// The value is decrypted right after it is encrypted. Only when this round trip
			// returns the source is the encrypted form stored with is_encrypt 1; otherwise the
			// plain key is stored with 0, so get never tries to decrypt a value that does not
			// decrypt. TextUtils.equals treats two nulls as equal.
			String encryptStr = DataEntryptionUtils.encryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, strSource);
			String decryptStr = DataEntryptionUtils.decryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, encryptStr);
			int isEncrypt = 0;
			
			if(TextUtils.equals(strSource, decryptStr)) {
				strSource = encryptStr;
				isEncrypt = 1;
			}
			
			values.put("is_encrypt", isEncrypt);//是否加密：0-未加密；1-已加密
			values.put("mac_key", strSource);
			values.put("mac_algorithm", currentUser.getMacToken().getMacAlgorithm());
			
			Date serviceDate = currentUser.getMacToken().getCurrentTime();
			
			// A missing server time falls back to the device clock at the moment of saving.
			if(serviceDate == null){
				serviceDate = new Date();
				serviceDate.setTime(System.currentTimeMillis());
			}
			values.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(serviceDate));
			values.put("login_time", currentUser.getLoginTime());
			// get selects only rows with current_user set to 1.
			values.put("current_user", 1);

			db.insert("account_info", null, values);
		}
	}

	/**
	 * 获取用户信息
	 * @param db 数据库
	 * @return 用户信息
	 */
	private static CurrentUser get(ISQLiteDb db) {
		CurrentUser currentUser = null;

		String selection = "current_user=?";

		String[] selectionArgs = { "1" };
		
		// Only the first matching row is read. The method returns null when the cursor is null or
		// no row matches.
		Cursor c = db.query("account_info", null, selection, selectionArgs, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				String accountId = c.getString(c.getColumnIndex("account_id"));
				String accessToken = c.getString(c.getColumnIndex("access_token"));
				String expireAt = c.getString(c.getColumnIndex("access_token_expires_at"));
				String refreshToken = c.getString(c.getColumnIndex("refresh_token"));
				
				String encryptKey = c.getString(c.getColumnIndex("mac_key"));
				int isEncrypt = c.getInt(c.getColumnIndex("is_encrypt"));
				String macKey = encryptKey;
				// Only the value 1 triggers decryption; rows with the default 0 return mac_key as
				// stored.
				if(isEncrypt == 1){//已加密
					//使用包名和密钥解密
					macKey = DataEntryptionUtils.decryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, encryptKey);
				}
				
				String macAlgorithm = c.getString(c.getColumnIndex("mac_algorithm"));
				String serverTime = c.getString(c.getColumnIndex("server_time"));
				long loginTime = c.getLong(c.getColumnIndex("login_time"));
				currentUser = new CurrentUser();
				
				//填充user节点
				long uid = Long.valueOf(accountId);//long类型
				
				MacToken macToken = new MacToken();
				macToken.setAccessToken(accessToken);
				// expireAt is parsed first, so if it fails to parse, the server time is left unset
				// as well; if only server_time fails, the expiry is kept.
				try {
					macToken.setExpireAt(UCManagerConstant.UC_TIME_FORMAT.parse(expireAt));
					macToken.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(serverTime));
					
				} catch (ParseException e1) {
					Logger.w(TAG, e1.getMessage());
				}
				
				macToken.setRefreshToken(refreshToken);
				macToken.setMacKey(macKey);
				macToken.setMacAlgorithm(macAlgorithm);
				
				currentUser.setUserId(uid);
				currentUser.setMacToken(macToken);
				currentUser.setLoginTime(loginTime);
				
				LogHandler.i(TAG, "recover login user success === ");
			}

			c.close();
		}

		return currentUser;
	}
	
	/**
	 * 删除该用户
	 * @param db 数据库
	 * @param uid 删除的账号
	 */
	private static void delete(ISQLiteDb db, long uid) {
		// The uid is matched as text: uid 42 becomes "42", which is the same form save writes with
		// String.valueOf. If no row matches, nothing is removed.
		String selection = "account_id=?";
		String[] selectionArgs = { String.valueOf(uid) };

		db.delete("account_info", selection, selectionArgs);
	}
}
