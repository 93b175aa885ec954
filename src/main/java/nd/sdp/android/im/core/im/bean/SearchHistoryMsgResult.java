/*
 * Wraps a batch history-message response. It holds a "total" count and an "items" list whose
 * elements Jackson builds as HistoryMsg objects.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取历史消息返回格式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistoryMsgResult {

    @JsonProperty("total")
    private long total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = HistoryMsg.class)
    private List<HistoryMsg> items;

    public SearchHistoryMsgResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the "total" value as it was read; it is not computed from items.
     */
    public long getSearchTotalCout(){
        return total;
    }

    public List<HistoryMsg> getHistoryMsgs() {
        // When "items" was absent or null, each call returns a new empty list, so callers need no
        // null check, but anything added to that list is not kept.
        return items == null ? new ArrayList<HistoryMsg>() : items;
    }
}
