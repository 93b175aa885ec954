/*
 * Carries the rid of an image for forwarding a picture, under the JSON key rid; the public field
 * starts null and unknown JSON keys are ignored.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

//转发图片使用到的entity实体 不放入ORM

/**
 * 转发图片使用到的entity实体 不放入ORM
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageResource {

    /**
     * 图片fds的rid
     */
    @JsonProperty("rid")
    public String rid;

    public ForwardMessageResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
