/*
 * Holds a response whose items array is parsed into OfficialAccountDetail objects, with unknown
 * keys ignored. Unlike ResultGetPspInfoList and ResultGetRecommendPspList, it carries no count or
 * paging value, and getItems returns null when items was absent.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号信息列表
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPspSubInfoList {
    /**
     * 公众号项目.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    public ResultGetPspSubInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OfficialAccountDetail> getItems() {
        return items;
    }

    public void setItems(List<OfficialAccountDetail> items) {
        this.items = items;
    }
}
