/*
 * Request body for joining a recommended group: Jackson writes the single field under JSON key
 * "rid", and JoinRecommendGroupDao.join fills it before posting.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加入推荐群请求参数
 */
public class JoinGroupArgument {
    @JsonProperty("rid")
    private long rid = 0;

    public JoinGroupArgument() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }
}
