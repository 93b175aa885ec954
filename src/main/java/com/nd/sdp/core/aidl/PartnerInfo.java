/*
 * Pairs a conversation id with a user id so the pair can be passed through a Parcel. The public
 * constructor sets both values, and the setters can replace them later. CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads the conversation id first and the
 * uid second, mirroring writeToParcel.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class PartnerInfo implements Parcelable {

    private String mConvId;
    private String mUid;

    /**
     * There is no no-argument constructor, so callers must supply both ids; null values are
     * accepted and are parceled as null strings.
     */
    public PartnerInfo(String convId, String uid) {
        this.mConvId = convId;
        this.mUid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConvId() {
        return mConvId;
    }

    public void setConvId(String convId) {
        this.mConvId = convId;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mConvId);
        dest.writeString(this.mUid);
    }

    /**
     * Read order must match writeToParcel, because both values are strings and a swap would go
     * unnoticed rather than fail.
     */
    protected PartnerInfo(Parcel in) {
        this.mConvId = in.readString();
        this.mUid = in.readString();
    }

    public static final Creator<PartnerInfo> CREATOR = new Creator<PartnerInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public PartnerInfo createFromParcel(Parcel source) {
            return new PartnerInfo(source);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };
}
