/*
 * Wraps a single uid string so it can cross process boundaries: writeToParcel writes just that
 * string, and the Parcel constructor used by CREATOR reads it back.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class ReceiptInfo implements Parcelable {
    private String mUid;

    /**
     * The uid is stored as given; a null uid is kept and is parceled as null.
     */
    public ReceiptInfo(String uid) {
        this.mUid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
        dest.writeString(this.mUid);
    }

    protected ReceiptInfo(Parcel in) {
        this.mUid = in.readString();
    }

    /**
     * Android looks this field up by name when unmarshalling; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<ReceiptInfo> CREATOR = new Parcelable.Creator<ReceiptInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ReceiptInfo createFromParcel(Parcel source) {
            return new ReceiptInfo(source);
        }

        @Override
        public ReceiptInfo[] newArray(int size) {
            return new ReceiptInfo[size];
        }
    };
}
