/*
 * Wraps a forwarded message's stored fields, which are content, time, id, custom type,
 * conversation and sender, and decodes them into a full message on demand. The upload flag and
 * decoded message are JSON-ignored, so only the bean fields are serialized.
 */
package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBean;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;

/**
 * 类转发消息
 * <p>
 * 转发消息携带有消息id、时间戳、发送者、接收者、内容
 */
public class ForwardMessage extends ForwardMessageBean implements Serializable {
    @JsonIgnore
    private ISDPMessage message = null;

    @JsonIgnore
    private boolean uploadSuccess = true;

    public ForwardMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public ForwardMessage(@NonNull ForwardMessageBean messageBean) {
        setContent(messageBean.getContent());
        setTime(messageBean.getTime());
        setMsgId(messageBean.getMsgId());
        setCustomType(messageBean.getCustomType());
        setConversationId(messageBean.getConversationId());
        setSender(messageBean.getSender());
    }

    @JsonIgnore
    /**
     * 设置消息实体
     *
     * @param message
     */
    public void setMessage(ISDPMessage message) {
        this.message = message;
    }

    @JsonIgnore
    /**
     * 获取实体消息
     *
     * @return
     */
    public ISDPMessage getMessage() {
        // Decoding is attempted only for messages without a custom type. A custom-type message
        // returns null unless setMessage supplied one.
        if (message == null && TextUtils.isEmpty(getCustomType())) {
            message = MessageDecoder.parseChatContent(getContent(), getSender(), getMsgId(), getTime(), 0L, getConversationId(), true, 0);
        }
        return message;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (null == obj) {
            result = false;
        }
        if (this == obj) {
        } else if (!(obj instanceof ForwardMessage)) {
            result = false;
        } else {
            if (!super.equals(obj)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Delegates to the bean, which keeps it consistent with equals.
        return super.hashCode();
    }


    @JsonIgnore
    /**
     * 判断消息是否全部上传成功
     * @return boolean
     */
    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    @JsonIgnore
    public void setIsUploadSuccess(boolean isUploadSuccess) {
        this.uploadSuccess = isUploadSuccess;
    }
}
