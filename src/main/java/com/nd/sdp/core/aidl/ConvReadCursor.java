/*
 * Records how far a conversation has been read: the last read message id and the server time of
 * that message, sent between processes as a Parcel. The fields are public and can be set directly,
 * and the Parcel constructor reads them in writeToParcel's order.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class ConvReadCursor implements Parcelable {

    public String conversationId;  // 会话id
    public long lastReadMsgId;     // last已读消息id
    public long time;              // last已读消息所在的时间'服务器时间'

    /**
     * Leaves conversationId null and both numbers 0; writeString accepts the null and readString
     * returns it.
     */
    public ConvReadCursor() {
    }

    /**
     * Leaves time at 0, so a cursor built here parcels with a zero server time.
     */
    public ConvReadCursor(String conversationId, long lastReadMsgId) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
    }

    public ConvReadCursor(String conversationId, long lastReadMsgId, long time) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
        this.time = time;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeLong(lastReadMsgId);
        dest.writeLong(time);
    }

    protected ConvReadCursor(Parcel in) {
        conversationId = in.readString();
        lastReadMsgId = in.readLong();
        time = in.readLong();
    }

    public static final Creator<ConvReadCursor> CREATOR = new Creator<ConvReadCursor>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ConvReadCursor createFromParcel(Parcel in) {
            return new ConvReadCursor(in);
        }

        @Override
        public ConvReadCursor[] newArray(int size) {
            return new ConvReadCursor[size];
        }
    };
}
