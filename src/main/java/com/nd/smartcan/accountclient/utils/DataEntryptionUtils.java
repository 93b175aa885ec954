/*
 * Encrypts and decrypts stored strings with AES, using a key string assembled from a package name,
 * a class name and an optional field name. The one-argument methods fix those three parts to the
 * account SDK's constants, and the four-argument ones let callers derive other keys. Ciphertext
 * travels as a hex string. A missing key part, empty data or a SecurityException each end in a
 * logged warning and an empty string rather than an exception.
 */
package com.nd.smartcan.accountclient.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.AES;
import com.nd.smartcan.commons.util.security.SecurityUtil;

/**
 * 数据存储加密的工具类（使用AES加密）
 */
public final class DataEntryptionUtils {
	private static final String TAG = "DataEntryptionUtils";

	/** 帐户SDK保存数据时生成密钥所用的包名及类名 */
	private static final String KEY_PACKAGE = "com.nd.smartcan.accountclient";
	private static final String KEY_NAME = "UCManager";

	// 不提供实例化
	private DataEntryptionUtils() {
		// 仅引用 Hack 类，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 用帐户SDK的密钥解密数据
	 * @param data 需要解密的数据(十六进制字符串)
	 * @return 解密后的数据，失败时为空串
	 */
	public static String decryptStr(String data) {
		// Passes KEY_NAME as both the class name and the field name, so the same word is inserted
		// twice into the key.
		return decryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, data);
	}

	/**
	 * 用帐户SDK的密钥加密数据
	 * @param data 需要加密的数据
	 * @return 加密后的数据(十六进制字符串)，失败时为空串
	 */
	public static String encryptStr(String data) {
		return encryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, data);
	}

	/**
	 * 数据解密
	 * @param packageName 获取key所需要的包名
	 * @param className 获取key所需要的类名
	 * @param keyname 获取key所需要的字段名
	 * @param data 需要解密的数据
	 * 
	 * @return 解密后的数据
	 */
	public static String decryptStr(String packageName, String className, String keyname, String data) {
		String key = generationKey(packageName, className, keyname);
		String retString = "";
		// The key is checked first, so an empty package or class name returns "" even for valid
		// data; callers cannot tell this apart from empty input or a failed decrypt.
		if (TextUtils.isEmpty(key)) {
			Logger.w(TAG, "key should be set!");
		} else {
			if (TextUtils.isEmpty(data)) {
				Logger.w(TAG, "data is null!");				
			} else {
				try {
					byte[] bytes = SecurityUtil.convertHexString(data);
					byte[] retBytes = AES.decrypt(key, bytes);
				    // Decoded with the platform default charset.
				    retString = new String(retBytes);
				} catch (com.nd.smartcan.commons.util.security.SecurityException e) {
					Logger.w(TAG, e.getMessage());
				}
			}
		}
		return retString;
	}

	/**
	 * 数据加密
	 * @param packageName 获取key所需要的包名
	 * @param className 获取key所需要的类名
	 * @param keyname 获取key所需要的字段名
	 * @param data 需要加密的数据
	 * 
	 * @return 加密后的数据
	 */
	public static String encryptStr(String packageName, String className, String keyname, String data) {
		String key = generationKey(packageName, className, keyname);
		String retString = "";
		// Same order as in decryptStr: key problems are reported before empty data, and either one
		// yields "".
		if (TextUtils.isEmpty(key)) {
			Logger.w(TAG, "key should be set!");
		} else {
			if (TextUtils.isEmpty(data)) {
				Logger.w(TAG, "data is null!");				
			} else {
				try {
					byte[] bytes = AES.encrypt(key, data);
					// Hex encoding produces the form that decryptStr turns back into bytes through
					// convertHexString.
					retString = SecurityUtil.toHexString(bytes);
				} catch (com.nd.smartcan.commons.util.security.SecurityException e) {
					Logger.w(TAG, e.getMessage());
				}
			}
		}
		return retString;
	}

	/**
	 * 根据参数生成密钥
	 * @param packageName 获取key所需要的包名
	 * @param className 获取key所需要的类名
	 * @param keyname 获取key所需要的字段名
	 * 
	 * @return 密钥值
	 */
	private static String generationKey(String packageName, String className, String keyname) {
		String key = "";
		if (TextUtils.isEmpty(packageName)) {
			Logger.w(TAG, "packageName is null");
		} else {
			if (TextUtils.isEmpty(className)) {
				Logger.w(TAG, "className is null");
			} else {
				StringBuilder sbKey = new StringBuilder();
				int firstDotPos = packageName.indexOf(".");
				if (firstDotPos >= 0) {
					sbKey.append(packageName.substring(0, firstDotPos));
					sbKey.append(".");
					sbKey.append(className);
					sbKey.append(packageName.substring(firstDotPos, packageName.length()));
				} else {
					sbKey.append(packageName);
					sbKey.append(".");
					sbKey.append(className);
				}
				// An empty field name adds nothing, so the key ends at the last package or class
				// segment.
				if (!TextUtils.isEmpty(keyname)) {
					sbKey.append(".");
					sbKey.append(keyname);
				}
				key = sbKey.toString();
			}
		}
		return key;
	}
}
