/*
 * Holds change notices for official accounts together with the update_time stamp sent with them;
 * items are parsed as OAModifyInfo. Unlike the other result classes here it has no ignoreUnknown
 * annotation, so how unknown keys are handled depends on the settings of the ObjectMapper that
 * reads it.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号信息变化提醒列表及服务器指时间戳
 * 
 *
 */
public class ResultModifyInfoList {
    /**
     * 更新时间 .
     */
    @JsonProperty("update_time")
    private long updateTime = 0;

    /**
     * 提醒信息更新的条目.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OAModifyInfo.class)
    private List<OAModifyInfo> items;

    public ResultModifyInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUpdate_time() {
        return updateTime;
    }

    public void setUpdate_time(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<OAModifyInfo> getItems() {
        return items;
    }

    public void setItems(List<OAModifyInfo> items) {
        this.items = items;
    }
}
