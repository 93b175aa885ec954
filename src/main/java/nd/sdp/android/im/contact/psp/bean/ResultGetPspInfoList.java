/*
 * Holds a response listing official account details: the count value and the items array parsed as
 * OfficialAccountDetail objects, with unknown keys ignored. count is taken as sent and is not
 * checked against the list size. items stays null when its key is missing, while count falls back
 * to 0.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号详细信息列表
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPspInfoList {

    /**
     * 更新数量
     */
    @JsonProperty("count")
    private int count = 0;
    
    
    /**
     * 更新的公众号项目.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    public ResultGetPspInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    
    public List<OfficialAccountDetail> getItems() {
        return items;
    }

    public void setItems(List<OfficialAccountDetail> items) {
        this.items = items;
    }
}
