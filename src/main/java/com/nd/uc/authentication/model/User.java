/*
 * Holds a user profile mapped by Jackson from JSON. Named keys bind through @JsonProperty, and
 * every other key goes through setAdditionalProperty into additionalProperties.
 * getAdditionalProperties then writes those keys back out at the top level, so unknown server
 * fields survive a read and write round trip. NON_NULL drops null strings on output, while the
 * primitive uid and bind flags are always written.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户验证信息
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class User implements Serializable{
	/**
	 * 组织节点前缀常量
	 */
	public static final String ORG_PRE = "org.";
	/**
	 * TAG
	 */
	private static final String TAG = "User";
	/**
	 * 序列化时使用的uid
	 */
	private static final long serialVersionUID = -3991189812381604284L;
	/**
	 * 用户uid
	 */
	@JsonProperty("user_id")
	private long mUid;
	/**
	 * 用户昵称
	 */
	@JsonProperty("nick_name")
	private String mNickName ; 
	/**
	 * 全称
	 */
	@JsonProperty("nick_name_full")
	private String mNickNameFull;  
	/**
	 * 短称呼
	 */
	@JsonProperty("nick_name_short")
	private String mNickNameShort;  
	
	/**
	 * 用户登录的源
	 */
	@JsonProperty("source_plat")
	private String mSourcePlat;
	
	/**
	 * 用户email
	 */
	@JsonProperty("email")
	private String mEmail;
	/**
	 * 手机号
	 */
	@JsonProperty("mobile")
	private String mMobile;
	/**
	 * 手机是否已绑定
	 */
	@JsonProperty("isbind_mobile")
	private int mIsbindMobile;
	/**
	 * 邮箱是否已绑定
	 */
	@JsonProperty("isbind_email")
	private int mIsbindEmail;
	
	/**
	 * user_name字段
	 */
	@JsonProperty("user_name")
	private String mUserName;
	
	/**
	 * 其它扩展字段
	 */
	@JsonIgnore
	private Map<String, Object> additionalProperties  = new HashMap<String, Object>();
	
	/**
	 * Jackson creates the object through this public no-argument constructor before binding
	 * fields.
	 */
	public User(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取uid字段
	 * @return
	 */
	@JsonIgnore
	public long getUid() {
		// This is 0 when the JSON had no user_id, because the field is a primitive long.
		return mUid;
	}
	
	/**
	 * 设置uid字段
	 * @param uid
	 */
	@JsonIgnore
	public void setUid(long uid) {
		mUid = uid;
	}
	
	/**
	 * 获取用户名
	 * @return
	 */
	@JsonIgnore
	public String getUserName() {
		return mUserName ;
	}
	
	/**
	 * 获取昵称
	 * @return
	 */
	@JsonIgnore
	public String getNickName() {
		return mNickName ;
	}
	
	/**
	 * 获取全称
	 * @return
	 */
	@JsonIgnore
	public String getNickNameFull() {
		return mNickNameFull;
	}
	
	/**
	 * 获取简称
	 * @return
	 */
	@JsonIgnore
	public String getNickNameShort() {
		return mNickNameShort;
	}
	
	/**
	 * 用户登录的源
	 * @return
	 */
	@JsonProperty("source_plat")
	public String getSourcePlat() {
		return mSourcePlat;
	}
    
    /**
	 * 邮箱
	 * @return
	 */
	@JsonProperty("email")
	public String getEmail() {
		return mEmail;
	}
    
    /**
	 * 手机号
	 * @return
	 */
	@JsonProperty("mobile")
	public String getMobile() {
		return mMobile;
	}
    
    /**
	 * 是否绑定了手机
	 * @return
	 */
	@JsonProperty("isbind_mobile")
	public int getIsbindMobile() {
		return mIsbindMobile;
	}
    
    /**
	 * 是否绑定了邮箱
	 * @return
	 */
	@JsonProperty("isbind_email")
	public int getIsbindEmail() {
		return mIsbindEmail;
	}
	
	/**
	 * 获取扩展属性
     * @return
     */
    @JsonAnyGetter  
    public Map<String, Object> getAdditionalProperties() {  
        // This returns the live map, so changes made by a caller alter what is serialized.
        return this.additionalProperties;  
    }  
  
    /**
     * 设置扩展属性
     * @param name
     * @param value
     */
    @JsonAnySetter  
    public void setAdditionalProperty(String name, Object value) {  
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);  
    }
}
