/*
 * Immutable holder for one login session's id, key and normal flag.
 */
package com.nd.sdp.uc.sdk;

/**
 * 登录会话：session_id、session_key 以及是否为不需要图形验证码的正常会话
 */
public final class UcSession {
    private final String mSessionId;
    private final String mSessionKey;
    /**
     * When false, login with this session needs a graphic captcha.
     */
    private final boolean mIsNormal;

    public UcSession(String sessionId, String sessionKey, boolean isNormal) {
        mSessionId = sessionId;
        mSessionKey = sessionKey;
        mIsNormal = isNormal;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    /**
     * 是否为正常会话；非正常会话登录时需要输入图形验证码
     */
    public boolean isNormal() {
        return mIsNormal;
    }
}
