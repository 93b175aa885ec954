/*
 * Carries a uid, the platform codes it is online on, and a flag that matters only for iOS, sent as
 * a Parcel between processes.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class IMOnlineInfo implements Parcelable {

    public String uid;                 // 在线信息
    public int[] platforms;            // 在线信息
    public boolean isIOsPushing;       // 是否在推送，仅对ios端有意义

    /**
     * Reads uid, platforms and flag in writeToParcel's order. createIntArray pairs with
     * writeIntArray, so a null platforms array, as in a no-arg instance, comes back null. The flag
     * is one byte, and nonzero means true.
     */
    protected IMOnlineInfo(Parcel in) {
        uid = in.readString();
        platforms = in.createIntArray();
        isIOsPushing = in.readByte() != 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMOnlineInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeIntArray(platforms);
        dest.writeByte((byte) (isIOsPushing ? 1 : 0));
    }

    public static final Creator<IMOnlineInfo> CREATOR = new Creator<IMOnlineInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IMOnlineInfo createFromParcel(Parcel in) {
            return new IMOnlineInfo(in);
        }

        @Override
        public IMOnlineInfo[] newArray(int size) {
            return new IMOnlineInfo[size];
        }
    };
}
