/*
 * Holds one arriving message, with sixteen fields covering sender, content, ids, time,
 * conversation, read/ack/listen/recall states, platform, owner, sequence and two int flags. It
 * serves both as the IArriveMessage implementation and as a Parcelable. Every field starts at an
 * empty string, zero or false, so a freshly built instance has no null strings until a setter
 * passes one. writeToParcel and the Parcel constructor list the fields in the same fixed order,
 * and CREATOR connects the constructor to Android's unmarshalling.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class SDPArriveMessage implements Parcelable, IArriveMessage {

    /**
     * The empty-string defaults keep toString and getters free of null on a new instance; the
     * setters still store whatever they receive, null included.
     */
    private String strSenderUri = "";
    private String strContent = "";
    private long lMsgId = 0;
    private long lTime = 0;
    private long lInboxMsgId = 0;
    private String strConversationId = "";
    /**
     * The conversation type, platform type and both flag ints are stored without validation, so
     * their values are passed through exactly as set.
     */
    private int nConvType = 0;
    private boolean isRead = false;
    private boolean isNeedAck = false;
    private boolean isListen = false;
    private boolean isRecall = false;
    private int nPlatformType = 0;
    private long lOwnerUid = 0;
    private long lMsgSeq = 0;
    private int mQosFlag = 0;
    private int mFlag = 0;

    public String getSenderUri() {
        return strSenderUri;
    }

    public void setSenderUri(String senderUri) {
        this.strSenderUri = senderUri;
    }

    public String getContent() {
        return strContent;
    }

    public void setContent(String content) {
        this.strContent = content;
    }

    public long getMsgId() {
        return lMsgId;
    }

    public void setMsgId(long msgId) {
        this.lMsgId = msgId;
    }

    public long getTime() {
        return lTime;
    }

    public void setTime(long time) {
        this.lTime = time;
    }

    public long getInboxMsgId() {
        return lInboxMsgId;
    }

    public void setInboxMsgId(long inboxMsgId) {
        this.lInboxMsgId = inboxMsgId;
    }

    public String getConversationId() {
        return strConversationId;
    }

    public void setConversationId(String conversationId) {
        this.strConversationId = conversationId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public int getConvType() {
        return nConvType;
    }

    public void setConvType(int convType) {
        this.nConvType = convType;
    }

    public boolean isNeedAck() {
        return isNeedAck;
    }

    public void setNeedAck(boolean needAck) {
        this.isNeedAck = needAck;
    }

    public boolean isListen() {
        return isListen;
    }

    public void setListen(boolean listen) {
        this.isListen = listen;
    }

    public boolean isRecall() {
        return isRecall;
    }

    public int getPlatformType() {
        return nPlatformType;
    }

    public void setPlatformType(int platformType) {
        this.nPlatformType = platformType;
    }

    public void setRecall(boolean recall) {
        this.isRecall = recall;
    }

    public long getOwnerUid() {
        return lOwnerUid;
    }

    public long getMsgSeq() {
        return lMsgSeq;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    public int getQosFlag() {
        return mQosFlag;
    }

    public void setQosFlag(int qos) {
        this.mQosFlag = qos;
    }

    public void setOwnerUid(long uid) {
        this.lOwnerUid = uid;
    }

    public void setMsgSeq(long msgSeqId) {
        this.lMsgSeq = msgSeqId;
    }

    @Override
    public String toString() {
        // Only the conversation id, sender and content are printed; "Content:" has no leading
        // space, so conversation "c1", sender "u2" and content "hi" print as " ConversationID:c1
        // Sender:u2Content:hi".
        return " ConversationID:" + this.getConversationId() + " Sender:" + this.getSenderUri() + "Content:" + this.getContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go out as three ids and the time as longs, strings for the sender, content
        // and conversation, and one byte per boolean; this exact sequence is the format the Parcel
        // constructor reads.
        dest.writeString(this.strSenderUri);
        dest.writeString(this.strContent);
        dest.writeLong(this.lMsgId);
        dest.writeLong(this.lTime);
        dest.writeLong(this.lInboxMsgId);
        dest.writeString(this.strConversationId);
        dest.writeInt(this.nConvType);
        // A Parcel here stores each boolean as a byte: 1 for true and 0 for false.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedAck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isListen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecall ? (byte) 1 : (byte) 0);
        // The platform, owner, sequence and flag fields come after the four boolean bytes. A new
        // field must be appended at the same point here and in the Parcel constructor, or all
        // later reads shift.
        dest.writeInt(this.nPlatformType);
        dest.writeLong(this.lOwnerUid);
        dest.writeLong(this.lMsgSeq);
        dest.writeInt(this.mQosFlag);
        dest.writeInt(this.mFlag);
    }

    public SDPArriveMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the field initializers run first
     * but are then overwritten by every read.
     */
    protected SDPArriveMessage(Parcel in) {
        this.strSenderUri = in.readString();
        this.strContent = in.readString();
        this.lMsgId = in.readLong();
        this.lTime = in.readLong();
        this.lInboxMsgId = in.readLong();
        this.strConversationId = in.readString();
        this.nConvType = in.readInt();
        // Any non-zero byte reads as true, so the 1/0 written above round-trips exactly.
        this.isRead = in.readByte() != 0;
        this.isNeedAck = in.readByte() != 0;
        this.isListen = in.readByte() != 0;
        this.isRecall = in.readByte() != 0;
        this.nPlatformType = in.readInt();
        this.lOwnerUid = in.readLong();
        this.lMsgSeq = in.readLong();
        this.mQosFlag = in.readInt();
        this.mFlag = in.readInt();
    }

    /**
     * Android locates this field by name to rebuild messages; newArray lets arrays and lists of
     * messages be unmarshalled with the right element type.
     */
    public static final Creator<SDPArriveMessage> CREATOR = new Creator<SDPArriveMessage>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SDPArriveMessage createFromParcel(Parcel source) {
            return new SDPArriveMessage(source);
        }

        @Override
        public SDPArriveMessage[] newArray(int size) {
            return new SDPArriveMessage[size];
        }
    };
}
