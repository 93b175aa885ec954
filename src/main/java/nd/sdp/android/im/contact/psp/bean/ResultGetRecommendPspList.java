/*
 * Holds one page of recommended official accounts: the items array parsed as OfficialAccountDetail
 * objects and a flag for whether more results follow, with unknown keys ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 推荐公众号列表
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRecommendPspList {
    /**
     * 公众号项目.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    /**
     * 是否有更多
     */
    @JsonProperty("if")
    private int hasMore = 0;

    public ResultGetRecommendPspList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 是否有更多.
     * 
     * @return 是.
     */
    public int getHasMore() {
        // hasMore is bound to the JSON key if, not has_more, and stays 0 when that key is absent.
        // It is an int, so callers compare it with a value rather than test it as a boolean.
        return hasMore;
    }
    
    /**
     * 设置是否有更多.
     * 
     * @param hasMore 是否有更多.
     */
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }
    public List<OfficialAccountDetail> getItems() {
        return items;
    }

    public void setItems(List<OfficialAccountDetail> items) {
        this.items = items;
    }
}
