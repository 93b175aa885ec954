/*
 * Binds each session kind to its session_type integer by reading the constants on UCManager, so
 * changing a constant there changes the value sent; getValue returns it.
 */
package com.nd.smartcan.accountclient.proxy;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 会话类型，值即接口参数 session_type
 */
public enum UCSessionType {
    REGISTER(UCManager.SESSIONTYPE_REGISTER),
    LOGIN(UCManager.SESSIONTYPE_LOGIN),
    RESET_PASSWORD(UCManager.SESSIONTYPE_RESET_PASSWORD),
    LOGIN_SMS(UCManager.SESSIONTYPE_LOGIN_SMS),
    RESET_PASSWORD_MOBILE(UCManager.SESSIONTYPE_RESET_PASSWORD_MOBILE),
    UPDATE_MOBILE(UCManager.SESSIONTYPE_UPDATE_MOBILE);

    private final int mValue;

    UCSessionType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
