/*
 * Jackson target for the session response, holding the session id, the session key and the
 * is_normal flag; the setters let code fill one in without JSON.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话接口(POST session)的结果。session_key 非空时用于对登录名、密码做DES加密；
 * is_normal 为false(或缺省)时需要输入图形验证码。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class SessionResult {

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("session_key")
    private String mSessionKey;

    /**
     * A primitive boolean defaults to false, so an absent is_normal key lands on the same branch
     * as an explicit false.
     */
    @JsonProperty("is_normal")
    private boolean mIsNormal;

    public SessionResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getSessionId() {
        return mSessionId;
    }

    @JsonIgnore
    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    @JsonIgnore
    public String getSessionKey() {
        return mSessionKey;
    }

    @JsonIgnore
    public void setSessionKey(String sessionKey) {
        mSessionKey = sessionKey;
    }

    /**
     * 是否为正常会话(不需要图形验证码)
     */
    @JsonIgnore
    public boolean isNormal() {
        return mIsNormal;
    }

    @JsonIgnore
    public void setNormal(boolean isNormal) {
        mIsNormal = isNormal;
    }
}
