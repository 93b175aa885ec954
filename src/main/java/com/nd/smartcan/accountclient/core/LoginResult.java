/*
 * Jackson-mapped login reply holding the user id, token pair, MAC key and algorithm, expiry,
 * server time, passport id and linked user ids, plus an exception field that is set in code.
 * Jackson reads and writes the annotated fields by their snake_case names, while every accessor is
 * marked @JsonIgnore so the camelCase getter names never become extra JSON properties.
 * LoginResultConverter wraps the shared Json2Std mapper and is the converter LoginImpl hands to
 * ClientResource.post.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.IJsonConverter;
import com.nd.smartcan.accountclient.json.UcDateDeserializer;

import java.io.IOException;
import java.util.Date;

/**
 * 登录结果信息
 * </p>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class LoginResult {

	/**
	 * 日志TAG
	 */
	private static final String TAG = "LoginResult";
	/**
	 * 用户ID(String类型)
	 */
	@JsonProperty("user_id")
	private String mlUid;
	
	/**
	 * Access_Token
	 */
	@JsonProperty("access_token")
	private String mStrAccessToken;
	
	/**
	 * Expire_At
	 */
	@JsonProperty("expires_at")
	@JsonDeserialize(using = UcDateDeserializer.class)
	private Date mExpireAt;
	
	/**
	 * Refresh_Token
	 */
	@JsonProperty("refresh_token")
	private String mStrRefreshToken;
	
	/**
	 * Mac_Key
	 */
	@JsonProperty("mac_key")
	private String mStrMacKey;
	
	/**
	 * Mac_Algorithm
	 */
	@JsonProperty("mac_algorithm")
	private String mStrMacAlgorithm;
	
	/**
	 * 服务器当前时间
	 */
	@JsonProperty("server_time")
	@JsonDeserialize(using = UcDateDeserializer.class)
	private Date mServerTime;

	/**
	 * passport帐号ID
	 */
	@JsonProperty("passport_id")
	private String mPassportId;

	/**
	 * 可关联的用户ID，逗号分隔
	 */
	@JsonProperty("user_items")
	private String mUserItems;

	/**
	 * 登录失败时的异常，登录成功为null
	 */
	@JsonIgnore
	private AccountException mException;
	
	public LoginResult(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取uid
	 * @return uid
	 */
	@JsonIgnore
	public String getUid() {
		// Maps to user_id and is kept as a String.
		return mlUid;
	}

	/**
	 * 设置uid
	 * @param uid 用户ID值
	 */
	@JsonIgnore
	public void setUid(String uid) {
		mlUid = uid;
	}

	/**
	 * 获取唯一AccessToken
	 * @return String
	 */
	@JsonIgnore
	public String getAccessToken() {
		return mStrAccessToken;
	}

	/**
	 * 设置唯一AccessToken
	 * @param accessToken
	 */
	@JsonIgnore
	public void setAccessToken(String accessToken) {
		this.mStrAccessToken = accessToken;
	}

	/**
	 * 获取过期时间
	 * @return Date
	 */
	@JsonIgnore
	public Date getExpireAt() {
		// Both dates are read through UcDateDeserializer and stay null when the reply omits them.
		return mExpireAt;
	}

	/**
	 * 设置过期时间
	 * @param expireAt
	 */
	@JsonIgnore
	public void setExpireAt(Date expireAt) {
		this.mExpireAt = expireAt;
	}

	/**
	 * 获取获取token的token
	 * @return String
	 */
	@JsonIgnore
	public String getRefreshToken() {
		return mStrRefreshToken;
	}

	/**
	 * 设置获取token的token
	 * @param refreshToken
	 */
	@JsonIgnore
	public void setRefreshToken(String refreshToken) {
		this.mStrRefreshToken = refreshToken;
	}
	
	/**
	 * 获取加解密时使用的密钥
	 * @return String
	 */
	@JsonIgnore
	public String getMacKey() {
		return mStrMacKey;
	}
	
	/**
	 * 设置加解密时使用的密钥
	 * @param macKey 
	 */
	@JsonIgnore
	public void setMacKey(String macKey) {
		this.mStrMacKey = macKey;
	}
	
	/**
	 * 获取加密使用的算法
	 * @return String
	 */
	@JsonIgnore
	public String getMacAlgorithm() {
		return mStrMacAlgorithm;
	}
	
	/**
	 * 设置加解密使用的算法
	 * @param macAlgorithm
	 */
	@JsonIgnore
	public void setMacAlgorithm(String macAlgorithm) {
		this.mStrMacAlgorithm = macAlgorithm;
	}
	
	/**
	 * 获取服务器当前时间
	 * @return
	 */
	@JsonIgnore
	public Date getServerTime() {
		// server_time is stored as sent; no clock offset is computed here.
		return mServerTime;
	}
	
	/**
	 * 设置服务器当前时间
	 * @param serverTime
	 */
	@JsonIgnore
	public void setServerTime(Date serverTime) {
		this.mServerTime = serverTime;
	}
	

	/**
	 * Null unless the reply contained passport_id.
	 */
	@JsonIgnore
	public String getPassportId() {
		return mPassportId;
	}

	@JsonIgnore
	public void setPassportId(String passportId) {
		this.mPassportId = passportId;
	}

	/**
	 * Returned as the raw comma-separated string; no splitting is done here.
	 */
	@JsonIgnore
	public String getUserItems() {
		return mUserItems;
	}

	@JsonIgnore
	public void setUserItems(String userItems) {
		this.mUserItems = userItems;
	}

	/**
	 * 获取登录异常
	 * @return 登录失败时的异常，成功时为null
	 */
	@JsonIgnore
	public AccountException getException() {
		return mException;
	}

	/**
	 * This field is not part of the JSON mapping, so it is only ever set through this setter.
	 */
	@JsonIgnore
	public void setException(AccountException exception) {
		this.mException = exception;
	}
	
	/**
	 * json转换
	 */
	public static final class LoginResultConverter implements IJsonConverter{
		
		public LoginResultConverter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public String toJson(Object pojo) {
			String result = "";
			
			try {
				// Null fields are left out of the output because of the class-level NON_NULL rule;
				// on a serialization error the empty string is returned instead.
				result = Json2Std.getObectMapper().writeValueAsString(pojo);
				
			} catch (JsonProcessingException e) {
				Logger.w(TAG, "toJson:" + e.getMessage());
			}
			return result;
		}

		@Override
		public Object toObject(String json) {
			Object object = null;
			// A null or empty body gives null instead of an exception, and LoginImpl's cast of
			// that null yields a null LoginResult.
			if (json == null || json.isEmpty()) {
				return object;
			}
			
			try {
				// A parse failure is logged and also yields null, so callers cannot tell an empty
				// body from malformed JSON.
				object = Json2Std.getObectMapper().readValue(json, LoginResult.class);
			} catch (IOException e) {
				Logger.w(TAG, "toObject:" + e.getMessage());
			}
			
			return object;
		}
		
	}
}
