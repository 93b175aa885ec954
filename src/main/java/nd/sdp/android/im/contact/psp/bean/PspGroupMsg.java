/*
 * Holds one group message from an official account, filled by Jackson from create_time,
 * message_id, content and type, with extra keys ignored. It has no setters, so Jackson writes the
 * private fields directly through their annotations, and the object is read-only afterwards.
 * ServerTimeDeserialize converts create_time rather than reading it as a plain number.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.serialize.ServerTimeDeserialize;

/**
 * 公众号群消息
 * <p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsg {
    @JsonProperty("create_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long createTime;

    @JsonProperty("message_id")
    private long messageId;

    @JsonProperty("content")
    private String content;

    @JsonProperty("type")
    private String type;

    public PspGroupMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMesageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }
}
