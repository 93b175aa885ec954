/*
 * Carries the target conversation id of a forward under the JSON key to_convid; the public field
 * starts null and unknown JSON keys are ignored on read.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

//转发用到的参数 不放入ORM

/**
 * 转发使用的参数 不放入ORM
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageCopy {

    /**
     * 转发的目标会话id
     */
    @JsonProperty("to_convid")
    public String to_convid;

    public ForwardMessageCopy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
