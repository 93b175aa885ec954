package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.utils.DataEntryptionUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable token held by CurrentUser; adding or changing fields without keeping
 * serialVersionUID compatible breaks reading earlier serialized instances.
 */
public final class MacToken implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -7536578001020150468L;
	
	/**
	 * Access_Token
	 */
	private String mStrAccessToken;
	
	/**
	 * Expire_At
	 */
	private Date mExpireAt;
	
	/**
	 * Refresh_Token
	 */
	private String mStrRefreshToken;
	
	/**
	 * Mac_Key
	 */
	private String mStrMacKey;
	
	/**
	 * Mac_Algorithm
	 */
	private String mStrMacAlgorithm;
	
	/**
	 * 服务器当前时间
	 */
	private Date mCurrentTime;
	
	public MacToken(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取AccessToken
	 * @return String
	 */
	public String getAccessToken() {
		return mStrAccessToken;
	}

	/**
	 * 设置AccessToken
	 * @param accessToken
	 */
	public void setAccessToken(String accessToken) {
		this.mStrAccessToken = accessToken;
	}

	/**
	 * 获取过期时间
	 * @return Date
	 */
	public Date getExpireAt() {
		return mExpireAt;
	}

	/**
	 * 设置过期时间
	 * @param expireAt
	 */
	public void setExpireAt(Date expireAt) {
		this.mExpireAt = expireAt;
	}

	/**
	 * 获取获取token的token
	 * @return String
	 */
	public String getRefreshToken() {
		return mStrRefreshToken;
	}

	/**
	 * 设置获取token的token
	 * @param refreshToken
	 */
	public void setRefreshToken(String refreshToken) {
		this.mStrRefreshToken = refreshToken;
	}
	
	/**
	 * 获取加解密时使用的密钥
	 * @return String
	 */
	public String getMacKey() {
		// Plain key in memory; only the copy in account_info may be encrypted, depending on
		// is_encrypt.
		return mStrMacKey;
	}
	
	/**
	 * 设置加解密时使用的密钥
	 * @param macKey 
	 */
	public void setMacKey(String macKey) {
		// This form never decrypts; values read from account_info go through the two-argument
		// form.
		this.mStrMacKey = macKey;
	}

	/**
	 * 设置密钥，isEncrypt为1时macKey是数据库中保存的密文，解密后保存
	 * @param macKey 密钥或其密文
	 * @param isEncrypt 1:密文 其他:明文
	 */
	public void setMacKey(String macKey, int isEncrypt) {
		// Only 1 means ciphertext; 0, negative or any other value stores macKey unchanged.
		if (isEncrypt == 1) {
			// Decryption runs once here, on load, not on each getMacKey call.
			this.mStrMacKey = DataEntryptionUtils.decryptStr(macKey);
		} else {
			this.mStrMacKey = macKey;
		}
	}
	
	/**
	 * 获取加密使用的算法
	 * @return String
	 */
	public String getMacAlgorithm() {
		return mStrMacAlgorithm;
	}
	
	/**
	 * 设置加解密使用的算法
	 * @param macAlgorithm
	 */
	public void setMacAlgorithm(String macAlgorithm) {
		this.mStrMacAlgorithm = macAlgorithm;
	}
	
	/**
	 * 获取当前时间
	 * @return Date
	 */
	public Date getCurrentTime() {
		// Server time from login; when it is absent, the DAO stores the local time at save.
		return mCurrentTime;
	}
	
	/**
	 * 设置当前时间
	 * @param currentTime
	 */
	public void setCurrentTime(Date currentTime) {
		this.mCurrentTime = currentTime;
	}
}
