/*
 * Carries a push message that a role in a group was renamed: the group ID, the role ID and the new
 * name, bound by Jackson from cmd, gid, role_id and role_name.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述:角色名变化dispatch.
 * <p/>
 */
public class DispatchRoleNameChanged {
    /**
     * String fields start empty and numeric ones at 0, so getters return null only if a setter or
     * the payload supplies null.
     */
    @JsonProperty("cmd")
    private String cmd = "";
    @JsonProperty("gid")
    private long gid = 0;
    @JsonProperty("role_id")
    private int roleId = 0;
    @JsonProperty("role_name")
    private String roleName = "";

    public DispatchRoleNameChanged() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取命令
     */
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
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
     * 获取角色ID
     */
    public int getRoleID() {
        return roleId;
    }

    public void setRoleID(int roleId) {
        this.roleId = roleId;
    }

    /**
     * 获取修改后的角色名
     */
    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
