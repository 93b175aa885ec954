/*
 * User entry inside messages, made of a uid, a numeric device type and a device detail string. The
 * one-argument constructor marks the user as SELF_TYPE (1), which getTypeName maps to "android".
 */
package com.nd.android.video.call.sdk.state.bean;

import com.nd.android.conf.utils.DeviceUtil;

/**
 * 点对点通信用户信息
 */
public class TeleUser {
    public static final int SELF_TYPE = 1;

    int type = 0;

    String uid;
    /**
     * Each new instance starts with the local device's info. setDevice_detail replaces it for peer
     * users.
     */
    String device_detail = DeviceUtil.getLocalDeviceInfo();

    public TeleUser(String uid) {
        this.uid = uid;
        this.type = SELF_TYPE;
    }

    public TeleUser(String uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // 0 pc 1 android 2 ios
    public int getType() {
        // Negative types read as 0 here, but getTypeName switches on the raw field. So a type of
        // -1 gives getType 0 and the name "_unknow".
        return type < 0 ? 0 : type;
    }

    public String getTypeName() {
        String typeName;
        switch (type) {
            case 0:
                typeName = "pc";
                break;
            case 1:
                typeName = "android";
                break;
            case 2:
                typeName = "ios";
                break;
            default:
                typeName = "_unknow";
                break;
        }
        return typeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDevice_detail() {
        return device_detail;
    }

    public void setDevice_detail(String device_detail) {
        this.device_detail = device_detail;
    }
}
