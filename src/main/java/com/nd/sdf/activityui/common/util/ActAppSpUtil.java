package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 配置文件处理类
 */
public class ActAppSpUtil {
	public static final String TAG = ActAppSpUtil.class.getSimpleName();
	/**
	 * 配置文件名字
	 */
	private static final String CONFIG_NAME = "im_activity.cfg";
	
	/**
	 * Shared by every instance; each construction replaces it, so the last context passed wins for
	 * all callers.
	 */
	private static SharedPreferences mSharePreferences;
	private static ActAppSpUtil mInstance = null;

	/**
	 * 获取SpUtil实例
	 * 
	 * @param paramContext
	 *            context
	 * @return ActAppSpUtil实例
	 */
	public static ActAppSpUtil getInstatce(Context paramContext) {
		// Lazy singleton with no locking: two threads arriving together can each build an
		// instance. Only the first call's context is used afterwards.
		if (mInstance == null) {
			mInstance = new ActAppSpUtil(paramContext);
		}
		return mInstance;
	}

	/**
	 * 构造方法
	 * 
	 * @param paramContext
	 *            Context
	 */
	private ActAppSpUtil(Context paramContext) {
		// Private mode keeps the file readable only by this app's uid.
		mSharePreferences = paramContext.getSharedPreferences(CONFIG_NAME,
				Context.MODE_PRIVATE);
		// Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a class
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 删除配置文件里的内容
	 * 
	 * @param key
	 *            key
	 * @return 是否删除条目成功=true，反之=false
	 */
	public boolean removeCfgItem(String key) {
		// commit() writes synchronously and reports success; removing a key that is absent still
		// returns true.
		return mSharePreferences.edit().remove(key).commit();
	}

	/**
	 * 获取long值
	 * 
	 * @param key
	 *            key
	 * @param defValue
	 *            默认值
	 * @return 值
	 */
	public long getLong(String key, long defValue) {
		return mSharePreferences.getLong(key, defValue);
	}

	/**
	 * 设置long值
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            值
	 */
	public void setValue(String key, long value) {
		// Each setter commits on the calling thread, so a disk write happens on every call,
		// including on the main thread.
		mSharePreferences.edit().putLong(key, value).commit();
	}

	/**
	 * 获取int值
	 * 
	 * @param key
	 *            key
	 * @param defValue
	 *            默认值
	 * @return 值
	 */
	public int getInt(String key, int defValue) {
		// Reading a key stored with another type (e.g. a long) throws ClassCastException instead
		// of returning defValue.
		return mSharePreferences.getInt(key, defValue);
	}

	/**
	 * 获取string值
	 * 
	 * @param key
	 *            key
	 * @param defValue
	 *            默认值
	 * @return 值
	 */
	public String getString(String key, String defValue) {
		return mSharePreferences.getString(key, defValue);
	}

	/**
	 * 设置int值
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            值
	 */
	public void setValue(String key, int value) {
		mSharePreferences.edit().putInt(key, value).commit();
	}

	/**
	 * 设置String值
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            值
	 */
	public void setValue(String key, String value) {
		mSharePreferences.edit().putString(key, value).commit();
	}

	/**
	 * 获取boolean值
	 * 
	 * @param key
	 *            key
	 * @param defValue
	 *            默认值
	 * @return 值
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return mSharePreferences.getBoolean(key, defValue);
	}

	/**
	 * 设置boolean值
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            值
	 */
	public void setValue(String key, boolean value) {
		mSharePreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 判断是否有值存在
	 * 
	 * @param key
	 *            KEY
	 * @return True OR False
	 */
	public boolean isContains(String key) {
		return mSharePreferences.contains(key);
	}

	/**
	 * Keys for the user's last latitude and longitude, stored as strings.
	 */
	public final static String ACT_USER_LAT_STR = "ACT_USER_LAT_STR";
	public final static String ACT_USER_LON_STR = "ACT_USER_LON_STR";
}
