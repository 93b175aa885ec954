/*
 * Wraps the list of ForwardMessageBean entries sent or read under the JSON key messages for batch
 * forwarding; Jackson builds each element as a ForwardMessageBean and skips unknown keys, and the
 * list starts empty rather than null.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

//转发使用到的entity实体 不放入ORM

/**
 * 转发使用到的entity实体 不放入ORM
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBeanList {

    /**
     * 批量转发时候，单条消息的json数组
     */
    @JsonProperty("messages")
    @JsonDeserialize(contentAs = ForwardMessageBean.class)
    public List<ForwardMessageBean> messages = new ArrayList<>();

    public ForwardMessageBeanList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
