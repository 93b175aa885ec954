/*
 * Holds the session that UC returns after a login or third-party sync. Jackson fills the three
 * private fields directly through @JsonProperty, and since there are no setters, the object is
 * read-only afterwards. The SESSION_TYPE_* constants give the codes 0 for register, 1 for login
 * and 2 for reset password.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * uc在登录/同步第三方登录之后会返回一个唯一值session信息
 * <p>登录获取的唯一有效值session
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UcSession {
   
	/**
	 * session类型0-注册；1-登录；2-重置密码；
	 */
	/**
	 * session类型0-注册
	 */
	public static final int SESSION_TYPE_REGISTER       = 0;
	/**
	 * session类型1-登录
	 */
	public static final int SESSION_TYPE_LOGIN          = 1;
	/**
	 * session类型2-重置密码
	 */
	public static final int SESSION_TYPE_RESET_PASSWORD = 2;

	/**
	 * sessionid
	 */
	@JsonProperty("session_id")
	private String sessionId;
	
	/**
	 * 	如果是第1、2步,sessionkey不一致需要重新走第1步;如果第3步走不通,需要重新走第1、2步。
	 */
	@JsonProperty("session_key")
	private String sessionKey;

	/**
	 * bool是否走安全验证码,false为走,true-则不走
	 */
	@JsonProperty("is_normal")
	private boolean isNormal;

	public UcSession(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * session id
	 * @return
	 */
	@JsonIgnore
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * session key
	 * @return
	 */
	@JsonIgnore
	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * is_normal字段
	 * @return
	 */
	@JsonIgnore
	public boolean isNormal() {
		// false means the security code step is required, true means it is skipped. If is_normal
		// is missing from the JSON, the value stays at its default of false.
		return isNormal;
	}
	
}
