/*
 * Jackson target for a group-list response: total receives the count and items becomes a list of
 * GroupNode objects. Unknown keys are skipped instead of failing the parse.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupList {
    /** 群列表总数*/
    @JsonProperty("total")
    private int total;

    /** 群列表详情*/
    //JsonDeserialize 使用jackson的注解 用来解析contentAs制定类型
    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupNode.class)
    private List<GroupNode> list;

    /**
     * Jackson creates the object with this no-argument constructor and then fills the private
     * fields through their JsonProperty names.
     */
    public ResultGetGroupList() {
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
     * Null when the response has no items key, in which case total is also 0 if it is missing.
     */
    public List<GroupNode> getList() {
        return list;
    }

    public void setList(List<GroupNode> list) {
        this.list = list;
    }

}
