/*
 * Carries a push message with a group's current role list, bound by Jackson from cmd, gid and
 * role_list. Each role_list element is built as a RoleInfo.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 描述:角色层级dispatch.
 * <p/>
 */
public class DispatchRoleHierarchy {
    /**
     * All accessors are marked JsonIgnore while the fields keep explicit JsonProperty names, so
     * Jackson binds the three keys through the fields and the getters and setters serve only code.
     */
    @JsonProperty("cmd")
    private String cmd = "";
    @JsonProperty("gid")
    private long gid = 0;

    /**
     * Null when role_list is absent; empty only if the payload sends an empty array.
     */
    @JsonProperty("role_list")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleInfoList;

    public DispatchRoleHierarchy() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取操作命令
     */
    @JsonIgnore
    public String getCmd() {
        return cmd;
    }

    @JsonIgnore
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * 获取群ID
     */
    @JsonIgnore
    public long getGid() {
        return gid;
    }

    @JsonIgnore
    public void setGid(long gid) {
        this.gid = gid;
    }

    /**
     * 获取当前角色列表的情况
     */
    @JsonIgnore
    public List<RoleInfo> getRoleInfoList() {
        return roleInfoList;
    }

    @JsonIgnore
    public void setRoleInfoList(List<RoleInfo> roleInfoList) {
        this.roleInfoList = roleInfoList;
    }
}
