/*
 * Carries a conversation message id together with an unread count through a Parcel. writeToParcel
 * writes the long id before the int count, and the Parcel constructor reads them in that order.
 * Reading the int first would take the wrong bytes and corrupt both values.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class ReceiptSummary implements Parcelable {
    private long mConvMsgId;
    /**
     * The count is stored as given, with no range check, so zero or negative values pass through
     * the parcel unchanged.
     */
    private int mUnreadNum;

    /**
     * Both fields are primitives, so unlike the string-based types in this package nothing here
     * can be null.
     */
    public ReceiptSummary(long convMsgId, int unreadNum) {
        this.mConvMsgId = convMsgId;
        this.mUnreadNum = unreadNum;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getConvMsgId() {
        return mConvMsgId;
    }

    public void setConvMsgId(long convMsgId) {
        this.mConvMsgId = convMsgId;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.mUnreadNum = unreadNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mConvMsgId);
        dest.writeInt(this.mUnreadNum);
    }

    /**
     * Mirrors writeToParcel: readLong then readInt. A summary of id 42 and 3 unread comes back as
     * id 42 and 3 unread.
     */
    protected ReceiptSummary(Parcel in) {
        this.mConvMsgId = in.readLong();
        this.mUnreadNum = in.readInt();
    }

    public static final Parcelable.Creator<ReceiptSummary> CREATOR = new Parcelable.Creator<ReceiptSummary>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ReceiptSummary createFromParcel(Parcel source) {
            return new ReceiptSummary(source);
        }

        @Override
        public ReceiptSummary[] newArray(int size) {
            return new ReceiptSummary[size];
        }
    };
}
