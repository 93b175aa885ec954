/*
 * Maps one page of no-disturb results from the server: the items, the total count and an update
 * time. Both queryNoDisturbInfo and getIncrement read their replies into it.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbSimpleList {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = NoDisturbSimple.class)
    public List<NoDisturbSimple> entities;

    /**
     * Primitive fields stay 0 when the reply lacks the key.
     */
    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    public int total;

    @JsonProperty("update_time")
    @JsonDeserialize(contentAs = Long.class)
    public long updateTime; // 返回结果中最后一条会话的更新时间 ，用于下一次再次的请求（增量拉取）

    public NoDisturbSimpleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
