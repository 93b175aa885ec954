/*
 * Describes one logged-in device: its name, network type, version and two integer flags. Gson can
 * fill it from JSON, with the SerializedName annotations mapping the snake_case keys onto these
 * fields. It can then be passed between processes as a Parcelable. writeToParcel writes the three
 * strings first and the two ints after, and the Parcel constructor reads them in the same order.
 * Reordering either side alone shifts every later value into the wrong field.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class LoginedDeviceInfo implements Parcelable {
    @SerializedName("device_name")
    private String mDeviceName;
    @SerializedName("network_type")
    private String mNetworkType;
    @SerializedName("version")
    private String mVersion;
    @SerializedName("encrypt")
    private int mEncrypt;
    @SerializedName("isagent")
    private int mIsAgent;

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public void setNetworkType(String networkType) {
        this.mNetworkType = networkType;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public int getEncrypt() {
        return mEncrypt;
    }

    public void setEncrypt(int encrypt) {
        this.mEncrypt = encrypt;
    }

    public int getIsAgent() {
        return mIsAgent;
    }

    public void setIsAgent(int isAgent) {
        this.mIsAgent = isAgent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a key missing from the JSON round-trips as null, not as an
        // empty string.
        dest.writeString(this.mDeviceName);
        dest.writeString(this.mNetworkType);
        dest.writeString(this.mVersion);
        // The ints follow the strings; for example, device "pad", network "wifi", version "2",
        // encrypt 1, isagent 0 are written and read back as exactly that sequence.
        dest.writeInt(this.mEncrypt);
        dest.writeInt(this.mIsAgent);
    }

    public LoginedDeviceInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected LoginedDeviceInfo(Parcel in) {
        this.mDeviceName = in.readString();
        this.mNetworkType = in.readString();
        this.mVersion = in.readString();
        this.mEncrypt = in.readInt();
        this.mIsAgent = in.readInt();
    }

    /**
     * Android finds this public static final CREATOR field by name to rebuild instances; newArray
     * supplies typed arrays when lists of devices are unmarshalled.
     */
    public static final Creator<LoginedDeviceInfo> CREATOR = new Creator<LoginedDeviceInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public LoginedDeviceInfo createFromParcel(Parcel source) {
            return new LoginedDeviceInfo(source);
        }

        @Override
        public LoginedDeviceInfo[] newArray(int size) {
            return new LoginedDeviceInfo[size];
        }
    };
}
