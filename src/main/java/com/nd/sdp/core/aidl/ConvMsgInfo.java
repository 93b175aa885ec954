/*
 * Pairs a conversation message id with its sender uid, for Gson JSON under conv_msg_id and
 * sender_uid and for Parcel transfer between processes. The Parcel constructor reads the id and
 * then the uid, the order writeToParcel writes them.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话中某条消息的信息
 */
public class ConvMsgInfo implements Parcelable {

    @Expose
    @SerializedName("conv_msg_id")
    private long mConvMsgId;   // 消息id
    @Expose
    @SerializedName("sender_uid")
    private String mSenderUid; // 消息的发送者uid

    /**
     * No no-arg constructor is declared, so callers supply both values. senderUid may be null,
     * since writeString and readString carry null through.
     */
    public ConvMsgInfo(long convMsgId, String senderUid) {
        mConvMsgId = convMsgId;
        mSenderUid = senderUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getConvMsgId() {
        return mConvMsgId;
    }

    public void setConvMsgId(long convMsgId) {
        mConvMsgId = convMsgId;
    }

    public String getSenderUid() {
        return mSenderUid;
    }

    public void setSenderUid(String senderUid) {
        mSenderUid = senderUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long id first and the uid string second; the protected constructor below reads
     * them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mConvMsgId);
        dest.writeString(mSenderUid);
    }

    protected ConvMsgInfo(Parcel in) {
        mConvMsgId = in.readLong();
        mSenderUid = in.readString();
    }

    public static final Creator<ConvMsgInfo> CREATOR = new Creator<ConvMsgInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ConvMsgInfo createFromParcel(Parcel in) {
            return new ConvMsgInfo(in);
        }

        @Override
        public ConvMsgInfo[] newArray(int size) {
            return new ConvMsgInfo[size];
        }
    };

}
