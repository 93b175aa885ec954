/*
 * Holds one message record as plain fields that can cross process boundaries as an Android Parcel
 * and can be turned into JSON by Gson under its annotated names. Values come in through the copy
 * constructor from any IMessage, the Parcel constructor or the type setters, and the IMessage
 * getters read them back. The Parcel constructor and writeToParcel must list the same fields in
 * the same order. Two type fields travel only in the Parcel and have no IMessage getter.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class BaseSdpMessage implements Parcelable, IMessage{

    @Expose
    @SerializedName("send_content")
    private String strSendContent = "";
    @Expose
    @SerializedName("msg_id")
    private long lMsgId = 0; //消息ID
    @Expose
    @SerializedName("time")
    private long lTime = 0; //消息发送时间
    @Expose
    @SerializedName("conv_id")
    private String strConvId = "";   //会话ID
    @Expose
    @SerializedName("seq")
    private int nSeq = 0;
    @Expose
    @SerializedName("inbox_msg_id")
    private long lInboxMsgId = 0;
    @Expose
    @SerializedName("resend")
    private int nResend = 0;               // 标记是否为重发的消息，默认为非重发；
    @Expose
    @SerializedName("qos_flag")
    private int nQosFlag = 0;              // 消息的QOS标识，默认为0
    @Expose
    @SerializedName("local_msg_id")
    private String strLocalMsgID = "";     // 标记消息的本地ID
    @Expose
    @SerializedName("content_type")
    private String strContentType = "";    // 消息的类型
    @Expose
    @SerializedName("need_feedback")
    private boolean bNeedFeedback = false;  // 消息是否需要反馈
    @Expose
    @SerializedName("msg_seq")
    private long lMsgSeq = 0;               // 消息序号
    @Expose
    @SerializedName("conv_type")
    private int mConversationType = 0;               // 会话类型
    private int nMessageType = 0; //通道消息类型
    private int nConcreteMsgType = 0; //具体消息类型

    /**
     * Sets both type fields in one call, and operationType ends up in nMessageType, the value
     * getMessageType returns.
     */
    public void setTypeInfo(int operationType, int concreteType) {
        setOperationType(operationType);
        setConcreteMsgType(concreteType);
    }

    @Override
    public String getSendContent() {
        return strSendContent;
    }

    @Override
    public long getMsgId() {
        return lMsgId;
    }

    @Override
    public long getTime() {
        return lTime;
    }

    @Override
    public String getConversationId() {
        return strConvId;
    }

    @Override
    public int getSeq() {
        return nSeq;
    }

    @Override
    public long getInboxMsgId() {
        return lInboxMsgId;
    }

    @Override
    public int getResend() {
        return nResend;
    }

    @Override
    public void setResendAndSave(int nResend) {
        this.nResend = nResend;
        //TODO 保存至本地数据库
    }

    @Override
    public int getQosFlag() {
        return nQosFlag;
    }

    @Override
    public String getLocalMsgID() {
        return strLocalMsgID;
    }

    @Override
    public String getContentType() {
        return strContentType;
    }

    @Override
    public boolean isNeedFeedback() {
        return bNeedFeedback;
    }

    @Override
    public long getMsgSeq() {
        return lMsgSeq;
    }

    @Override
    public int getConversationType() {
        return mConversationType;
    }

    public BaseSdpMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the 15 fields in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so changing the order on only one side shifts every later read onto the wrong
     * bytes. The boolean comes back from one byte, and any nonzero byte means true.
     */
    protected BaseSdpMessage(Parcel in) {
        strSendContent = in.readString();
        lMsgId = in.readLong();
        lTime = in.readLong();
        strConvId = in.readString();
        nSeq = in.readInt();
        lInboxMsgId = in.readLong();
        nResend = in.readInt();
        nQosFlag = in.readInt();
        strLocalMsgID = in.readString();
        strContentType = in.readString();
        bNeedFeedback = in.readByte() != 0;
        lMsgSeq = in.readLong();
        mConversationType = in.readInt();
        nMessageType = in.readInt();
        nConcreteMsgType = in.readInt();
    }

    /**
     * Rejects null first, then copies each IMessage value. nMessageType and nConcreteMsgType have
     * no IMessage getter, so they stay 0 until setTypeInfo runs. A null string from the source
     * replaces the empty-string default.
     */
    public BaseSdpMessage(IMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("null message");
        }

        strSendContent = message.getSendContent();
        lMsgId = message.getMsgId();
        lTime = message.getTime();
        strConvId = message.getConversationId();
        nSeq = message.getSeq();
        lInboxMsgId = message.getInboxMsgId();
        nResend = message.getResend();
        nQosFlag = message.getQosFlag();
        strLocalMsgID = message.getLocalMsgID();
        strContentType = message.getContentType();
        bNeedFeedback = message.isNeedFeedback();
        lMsgSeq = message.getMsgSeq();
        mConversationType = message.getConversationType();
    }

    /**
     * Android finds this static CREATOR to rebuild instances on the receiving side:
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * a null-filled array.
     */
    public static final Creator<BaseSdpMessage> CREATOR = new Creator<BaseSdpMessage>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public BaseSdpMessage createFromParcel(Parcel in) {
            return new BaseSdpMessage(in);
        }

        @Override
        public BaseSdpMessage[] newArray(int size) {
            return new BaseSdpMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, including both type
     * fields, and flags is not used. The boolean goes out as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSendContent);
        dest.writeLong(lMsgId);
        dest.writeLong(lTime);
        dest.writeString(strConvId);
        dest.writeInt(nSeq);
        dest.writeLong(lInboxMsgId);
        dest.writeInt(nResend);
        dest.writeInt(nQosFlag);
        dest.writeString(strLocalMsgID);
        dest.writeString(strContentType);
        dest.writeByte((byte) (bNeedFeedback ? 1 : 0));
        dest.writeLong(lMsgSeq);
        dest.writeInt(mConversationType);
        dest.writeInt(nMessageType);
        dest.writeInt(nConcreteMsgType);
    }

    public int getMessageType() {
        return nMessageType;
    }

    public void setOperationType(int nMessageType) {
        this.nMessageType = nMessageType;
    }

    public int getConcreteMsgType() {
        return nConcreteMsgType;
    }

    public void setConcreteMsgType(int nConcreteMsgType) {
        this.nConcreteMsgType = nConcreteMsgType;
    }

    /**
     * Only ids, time, content type and content appear; seq, resend, qos, feedback, msg_seq and the
     * type fields are left out.
     */
    @Override
    public String toString() {
        return "msgid:" + lMsgId
                + " time:" + lTime
                + " convid:" + strConvId
                + " inboxid:" + lInboxMsgId
                + " localmsgid:" + strLocalMsgID
                + " contenttype:" + strContentType
                + " content:" + strSendContent;
    }

    /**
     * Removes each \r\n pair, so "a\r\nb" becomes "ab", while a lone \n or \r stays. A null
     * content, which the copy or Parcel constructor can set, makes replace throw
     * NullPointerException.
     */
    public String getSingleLineContent() {
        return strSendContent.replace("\r\n", "");
    }
}
