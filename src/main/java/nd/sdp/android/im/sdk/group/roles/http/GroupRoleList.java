/*
 * Holds a group's role list response, bound by Jackson from items, each element built as a
 * RoleInfo, and from the is_default flag. Keys not declared here are skipped, so extra response
 * fields do not fail parsing.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRoleList implements Serializable {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleList;
    /**
     * Raw int from is_default, 0 when the key is absent; no mapping to a boolean is done here.
     */
    @JsonProperty("is_default")
    private int defaultRoleSystem = 0;

    public GroupRoleList() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }

    /**
     * 获取返回的角色信息列表是否是默认的角色
     */
    public int getDefaultRoleSystem() {
        return defaultRoleSystem;
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        this.defaultRoleSystem = defaultRoleSystem;
    }
}
