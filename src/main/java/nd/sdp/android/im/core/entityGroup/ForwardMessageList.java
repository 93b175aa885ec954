/*
 * Holds the list of ForwardMessage objects read under the JSON key messages, with each element
 * deserialized as a ForwardMessage and unknown keys skipped. Equality and hash depend only on that
 * list.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.cloneUtils.annotation.Clonable;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

/**
 * 转发消息：服务器回调参数,正确的消息列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Clonable
public class ForwardMessageList implements Serializable {

    /**
     * 批量转发时候，单条消息的json数组
     */
    @JsonProperty("messages")
    @JsonDeserialize(contentAs = ForwardMessage.class)
    public List<ForwardMessage> messages = new ArrayList<>();

    public ForwardMessageList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ForwardMessageList)) return false;

        ForwardMessageList that = (ForwardMessageList) o;

        // Compares the lists through List.equals, element by element in order; two null lists are
        // equal, but a null list differs from an empty one.
        return !(messages != null ? !messages.equals(that.messages) : that.messages != null);

    }

    @Override
    public int hashCode() {
        // Matches equals: a null list hashes to 0, otherwise the list's own hash over its elements
        // is used.
        return messages != null ? messages.hashCode() : 0;
    }
}
