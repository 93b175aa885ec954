/*
 * Jackson target for a group-search response: total and items, each item read as a GroupDetail.
 * Extra keys are handled according to the mapper's settings, since no ignoreUnknown annotation is
 * present.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 群查询列表结果类
 *
 */
public class ResultSearchGroupList {

    /**群搜索结果总数*/
    @JsonProperty("total")
    private int total;

    /**群搜索结果列表*/
    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupDetail.class)
    private List<GroupDetail> list;

    public ResultSearchGroupList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null when the response has no items key.
     */
    public List<GroupDetail> getList() {
        return list;
    }

    public void setList(List<GroupDetail> list) {
        this.list = list;
    }

}
