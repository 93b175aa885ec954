/*
 * Holds the response to a multi-group role query: the items array, each element built as a
 * SingleGroupRoleDetail carrying one group's ID, role list and is_default flag. Unknown keys are
 * skipped.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:查询群列表角色的响应消息.
 * <p/>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryMultiGroupRolesResult implements Serializable {
    /**
     * Null when items is absent. Entries hold no link back to the request, so they are matched to
     * groups by each entry's gid.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = SingleGroupRoleDetail.class)
    private List<SingleGroupRoleDetail> groupRoleList;

    public QueryMultiGroupRolesResult() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取批量查询角色返回列表。
     */
    public List<SingleGroupRoleDetail> getGroupRoleList() {
        return groupRoleList;
    }

    public void setGroupRoleList(List<SingleGroupRoleDetail> groupRoleList) {
        this.groupRoleList = groupRoleList;
    }
}
