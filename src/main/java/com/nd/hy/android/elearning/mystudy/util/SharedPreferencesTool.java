package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 首选项数据存储与读取工具（Android内置的一个数据存储方式，专门用于保存软件配置参数，具体实现采用XML文件存放数据）
 */
public class SharedPreferencesTool {
	private static final String TAG = SharedPreferencesTool.class.getSimpleName();
	/**
	 * Thin wrapper over one private preferences file; every call catches exceptions and logs them
	 * instead of throwing.
	 */
	private SharedPreferences sharedPre;
	/**
	 * 构造函数
	 * @param context			 上下文
	 * @param proferenceName  文件名
	 */
	public SharedPreferencesTool(Context context,String proferenceName){
		sharedPre = context.getSharedPreferences(proferenceName, Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取 boolean类型值
	 * @param key  键
	 * @param defaultBoolean 默认值
	 * @return 值
	 */
	public boolean getBoolean(String  key , boolean defaultBoolean){
		// When reading throws, as on a type mismatch for the key, the result is false, not
		// defaultBoolean.
		boolean isBool = false;
		try {
			isBool = sharedPre.getBoolean(key, defaultBoolean);
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isBool;
	}
	/**
	 * 获取 float类型值
	 * @param key  键
	 * @param defaultFloat 默认值
	 * @return 值
	 */
	public float getFloat(String key , float defaultFloat){
		// On a read exception this returns 0, not defaultFloat; the other getters likewise fall
		// back to 0 or null.
		float isFloat = 0;
		try {
			isFloat = sharedPre.getFloat(key, defaultFloat);
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isFloat;
	}
	/**
	 * 获取 int类型值
	 * @param key  键
	 * @param defaultInt 默认值
	 * @return 值
	 */
	public int getInt(String key , int defaultInt){
		int isInt = 0;
		try {
			isInt = sharedPre.getInt(key, defaultInt);
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isInt;
	}
	/**
	 * 获取 long类型值
	 * @param key  键
	 * @param defaultLong 默认值
	 * @return 值
	 */
	public long getLong(String key , long defaultLong){
		long isLong = 0;
		try {
			isLong = sharedPre.getLong(key, defaultLong);
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isLong;
	}
	/**
	 * 获取 String类型值
	 * @param key  键
	 * @param defaultString 默认值
	 * @return 值
	 */
	public String getString(String key , String defaultString){
		String isStr = null;
		try {
			isStr = sharedPre.getString(key, defaultString);
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isStr;
	}
	
	/**
	 * 保存 boolean类型值
	 * @param key  键
	 * @param value 值
	 * @return boolean  成功ture，失败false
	 */
	public boolean putBoolean(String  key , boolean value){
		boolean isBool = false;
		try {
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putBoolean(key, value);
			// commit writes synchronously on the calling thread; the result is true whenever no
			// exception was thrown, even if commit itself reported failure.
			editor.commit();
			isBool = true;
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isBool;
	}
	/**
	 * 保存float类型值
	 * @param key  键
	 * @param value 值
	 * @return boolean  成功ture，失败false
	 */
	public boolean putFloat(String key , float value){
		boolean isBool = false;
		try {
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putFloat(key, value);
			editor.commit();
			isBool = true;
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isBool;
	}
	/**
	 * 保存int类型值
	 * @param key  键
	 * @param value 值
	 * @return boolean  成功ture，失败false
	 */
	public boolean putInt(String key , int value){
		boolean isBool = false;
		try {
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putInt(key, value);
			editor.commit();
			isBool = true;
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isBool;
	}
	/**
	 * 保存 long类型值
	 * @param key  键
	 * @param value 值
	 * @return boolean  成功ture，失败false
	 */
	public boolean putLong(String key , long value){
		boolean isBool = false;
		try {
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putLong(key, value);
			editor.commit();
			isBool = true;
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isBool;
	}
	/**
	 * 保存 String类型值
	 * @param key  键
	 * @param value 值
	 * @return boolean  成功ture，失败false
	 */
	public boolean putString(String key , String value){
		boolean isBool = false;
		try {
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putString(key, value);
			editor.commit();
			isBool = true;
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isBool;
	}
	/**
	 * 清除所有存储数据
	 * @return boolean  成功ture，失败false
	 */
	public boolean clearData(){
		boolean isBool = false;
		try {
			SharedPreferences.Editor editor = sharedPre.edit();
			// Removes every key in this preferences file, not only those written through this
			// class.
			editor.clear();
			editor.commit();
			isBool = true;
			} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return isBool;
	}
}
