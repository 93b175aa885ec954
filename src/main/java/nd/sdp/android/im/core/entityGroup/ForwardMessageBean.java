/*
 * Holds one message's sender, message id, conversation id, time, content and custom type for
 * forwarding, mapped to and from the JSON keys sender, msg_id, conv_id, time, content and
 * custom_type, with unknown keys ignored on read. Every field starts as an empty string or zero,
 * so a new bean holds no nulls until a setter is given null. equals and hashCode both use all six
 * fields in step with each other, so beans can be compared or kept in hashed collections.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

//转发使用到的entity实体 不放入ORM

/**
 * 转发使用到的entity实体 不放入ORM
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBean implements Serializable {

    /**
     * 发送者
     */
    @JsonProperty("sender")
    private String sender = "";

    /**
     * 消息id
     */
    @JsonProperty("msg_id")
    private long msgId = 0;

    /**
     * 会话id
     */
    @JsonProperty("conv_id")
    private String conversationId = "";

    /**
     * 消息时间
     */
    @JsonProperty("time")
    private long time = 0;

    /**
     * 消息内容
     */
    @JsonProperty("content")
    private String content = "";
    /**
     * 自定义消息类型
     */
    @JsonProperty("custom_type")
    private String customType = "";

    public ForwardMessageBean() {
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

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof ForwardMessageBean) {
            ForwardMessageBean that = (ForwardMessageBean) o;
            // Two beans are equal only when both longs match and each string is either equal or
            // null on both sides; an empty string and a null count as different.
            return msgId == that.msgId &&
                    time == that.time &&
                    !(sender != null ? !sender.equals(that.sender) : that.sender != null) &&
                    !(conversationId != null ? !conversationId.equals(that.conversationId) : that.conversationId != null) &&
                    !(content != null ? !content.equals(that.content) : that.content != null) &&
                    !(customType != null ? !customType.equals(that.customType) : that.customType != null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null string adds 0, which fits equals treating two nulls as equal; each later step
        // multiplies the running result by 31 before adding the next field.
        int result = sender != null ? sender.hashCode() : 0;
        // The 64-bit id is folded into an int by XOR of its high and low halves, the same way as
        // time below; e.g. msgId 0x100000001 gives 0x100000001 ^ 1 = 0x100000000, which casts to
        // 0.
        result = 31 * result + (int) (msgId ^ (msgId >>> 32));
        result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (customType != null ? customType.hashCode() : 0);
        return result;
    }
}
