/*
 * Represents one message in a conversation: the sender uid, the message id, its time, its content
 * and whether it has been recalled. Its values are read through the IConvMessage getters. The
 * values are set only by the constructors, either all at once by the five-argument one or from a
 * Parcel through CREATOR. Fields travel in the order sender, id, time, content, recall byte, which
 * writeToParcel and the Parcel constructor both follow.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话消息数据结构体
 *
 */
public class SDPConvMessage implements Parcelable,IConvMessage
{
	/**
	 * 发送者uid
	 */
    private String strSendUid = "";
	/**
	 * 会话消息ID
	 */
    private long lConvMsgID = 0;
	/**
	 * 消息时间
	 */
    private long lMsgTime = 0;
	/**
	 * 内容
	 */
    private String strContent = "";
	/**
	 * 是否已撤回
	 */
    private boolean isRecall = false;

    public SDPConvMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The read order must stay identical to writeToParcel; the two strings sit on either side of
     * the two longs, so a slip would shift every later field.
     */
    protected SDPConvMessage(Parcel in) {
        strSendUid = in.readString();
        lConvMsgID = in.readLong();
        lMsgTime = in.readLong();
        strContent = in.readString();
        isRecall = in.readByte() != 0;
    }

    /**
     * Arguments are stored directly, so a null sender or content replaces the empty-string
     * defaults and is later parceled as null.
     */
    public SDPConvMessage(String sendUId, long convMsgID, long msgTime, String content, boolean isRecall) {
        this.strSendUid = sendUId;
        this.lConvMsgID = convMsgID;
        this.lMsgTime = msgTime;
        this.strContent = content;
        this.isRecall = isRecall;
    }


    @Override
    public String getSendUid() {
        return strSendUid;
    }

    @Override
    public long getConvMsgID() {
        return lConvMsgID;
    }

    @Override
    public long getMsgTime() {
        return lMsgTime;
    }

    @Override
    public String getContent() {
        return strContent;
    }

    @Override
    public boolean isRecall() {
        return isRecall;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSendUid);
        dest.writeLong(lConvMsgID);
        dest.writeLong(lMsgTime);
        dest.writeString(strContent);
        // The recall flag is written as a byte, 1 or 0, and the reader treats any non-zero value
        // as true.
        dest.writeByte((byte) (isRecall ? 1 : 0));
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray supplies typed arrays
     * for lists of messages.
     */
    public static final Creator<SDPConvMessage> CREATOR = new Creator<SDPConvMessage>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SDPConvMessage createFromParcel(Parcel in) {
            return new SDPConvMessage(in);
        }

        @Override
        public SDPConvMessage[] newArray(int size) {
            return new SDPConvMessage[size];
        }
    };
}
