/*
 * Describes one login session (last active time, login time, address and device) for Gson JSON and
 * for Parcel transfer, and nests a LoginedDeviceInfo as its own Parcelable. The fields carry
 * @SerializedName but no @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation skips
 * all of them.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户登录信息
 */
public class LoginDetail implements Parcelable {
    /** 上一次活跃的时间 */
    @SerializedName("last_active_time")
    private long mLastActiveTime;
    /** 本次登录的时间 */
    @SerializedName("login_time")
    private long mLoginTime;
    /** 登录的地址 */
    @SerializedName("login_addr")
    private String mLoginAddr;
    /** 设备信息 */
    @SerializedName("client_info")
    private LoginedDeviceInfo mDeviceInfo;

    public long getLastActiveTime() {
        return mLastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        mLastActiveTime = lastActiveTime;
    }

    public long getLoginTime() {
        return mLoginTime;
    }

    public void setLoginTime(long loginTime) {
        mLoginTime = loginTime;
    }

    public String getLoginAddr() {
        return mLoginAddr;
    }

    public void setLoginAddr(String loginAddr) {
        mLoginAddr = loginAddr;
    }

    public LoginedDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(LoginedDeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public LoginDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable writes the nested object's class name before its fields, which is why the
     * reader needs a class loader. A null mDeviceInfo is written as a null name and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLastActiveTime);
        dest.writeLong(mLoginTime);
        dest.writeString(mLoginAddr);
        dest.writeParcelable(mDeviceInfo, flags);
    }

    /**
     * Reads last active time, login time, address and device info in writeToParcel's order; keep the two in step.
     */
    protected LoginDetail(Parcel in) {
        mLastActiveTime = in.readLong();
        mLoginTime = in.readLong();
        mLoginAddr = in.readString();
        // Passing LoginedDeviceInfo's own loader lets the written class name resolve to an app
        // class, which the framework's default loader may not find.
        mDeviceInfo = in.readParcelable(LoginedDeviceInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginDetail> CREATOR = new Parcelable.Creator<LoginDetail>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public LoginDetail createFromParcel(Parcel source) {
            return new LoginDetail(source);
        }

        @Override
        public LoginDetail[] newArray(int size) {
            return new LoginDetail[size];
        }
    };
}
