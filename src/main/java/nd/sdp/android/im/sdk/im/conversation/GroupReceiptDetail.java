/*
 * Jackson target for a group receipt detail response. The JSON array "items" becomes a list of
 * ReceiptDetailInfo, and "total" becomes an int. Unknown JSON keys are ignored rather than failing
 * the parse.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * @brief 群消息回执详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupReceiptDetail {

    /**
     * If "items" is missing from the JSON, this stays null, so callers must check before
     * iterating.
     */
    @JsonProperty(value = "items")
    @JsonDeserialize(contentAs = ReceiptDetailInfo.class)
    private List<ReceiptDetailInfo> detailInfoList;

    @JsonProperty(value = "total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    public GroupReceiptDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ReceiptDetailInfo> getDetailInfoList() {
        return detailInfoList;
    }

    public void setDetailInfoList(List<ReceiptDetailInfo> detailInfoList) {
        this.detailInfoList = detailInfoList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
