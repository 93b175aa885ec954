/*
 * Models one history message as Jackson builds it from JSON. Snake-case keys map onto camel-case
 * fields, and unknown keys are skipped. The nested "user_info" object becomes a
 * HistoryMsgUserInfo, and SearchHistoryMsgResult holds these objects in its item list. The
 * accessors read and write the fields directly, with no checks.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 历史消息结果类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {

    @JsonProperty("sender")
    private String sender;

    @JsonProperty("msg_id")
    private String msgId;

    /**
     * Kept as the raw string from the JSON; it is not parsed into a number or a date.
     */
    @JsonProperty("time")
    private String time;

    @JsonProperty("flag")
    private int flag;

    @JsonProperty("content")
    private String content;

    @JsonProperty("conv_msg_id")
    private String convMsgId;

    /**
     * Bound from the "name" key. There is a getter but no setter, so Jackson fills it through the
     * annotated field.
     */
    @JsonProperty("name")
    private String senderName;

    /**
     * Stays null when the JSON has no "user_info" object.
     */
    @JsonProperty("user_info")
    private HistoryMsgUserInfo userInfo;

    public HistoryMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConvMsgId() {
        return convMsgId;
    }

    public void setConvMsgId(String convMsgId) {
        this.convMsgId = convMsgId;
    }

    public HistoryMsgUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(HistoryMsgUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSenderName() {
        return senderName;
    }
}
