/*
 * Holds one group's entry in a multi-group role query result: the group ID, its roles as RoleInfo
 * objects and the is_default flag, bound by Jackson from gid, role_list and is_default.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:查询群列表角色中的单个角色详情.
 * <p/>
 */
public class SingleGroupRoleDetail implements Serializable {
    /**
     * Unlike GroupRoleList, this class sets no ignoreUnknown, so an extra key in an entry parses
     * only if the mapper skips unknown properties.
     */
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("role_list")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleList;
    /**
     * Bound the same way as in GroupRoleList: a raw int, 0 when the key is absent.
     */
    @JsonProperty("is_default")
    private int defaultRoleSystem = 0;

    public SingleGroupRoleDetail() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群ID
     */
    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    /**
     * 获取该群角色详情列表
     */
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
