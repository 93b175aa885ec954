/*
 * Carries a push message listing permission changes for several roles of one group, bound by
 * Jackson from cmd, gid, changed_roles and cur_role_id. Each changed_roles element becomes a
 * ChangeRole that gives the added and the removed permissions of one role.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DispatchRolePermissionChanged {
    @JsonProperty("cmd")
    private String cmd = "";
    @JsonProperty("gid")
    private long gid = 0;
    /**
     * Null when changed_roles is absent.
     */
    @JsonProperty("changed_roles")
    @JsonDeserialize(contentAs = ChangeRole.class)
    private List<ChangeRole> changeRoles;
    /**
     * The current user's role ID, 0 when absent. It is kept apart from the role IDs inside
     * changeRoles.
     */
    @JsonProperty("cur_role_id")
    private int curRoleId = 0;

    public DispatchRolePermissionChanged() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * 获取角色权限变化角色列表
     */
    public List<ChangeRole> getChangeRoles() {
        return changeRoles;
    }

    public void setChangeRoles(List<ChangeRole> changeRoles) {
        this.changeRoles = changeRoles;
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
     * 获取当前用户角色ID
     */
    public int getCurRoleID() {
        return curRoleId;
    }

    public void setCurRoleID(int curRoleId) {
        this.curRoleId = curRoleId;
    }
}
