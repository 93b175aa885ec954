/*
 * Wraps the items array of a group message response as a public list of PspGroupMsg. There are no
 * accessors, so callers read the field directly, and it stays null when items is absent.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号群消息列表
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsgs {
    /**
     * 公众号群消息项目.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = PspGroupMsg.class)
    public List<PspGroupMsg> pspGroupMsgs;

    public PspGroupMsgs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
