/*
 * Holds one role's permission change as read by Jackson: the role ID plus the permission strings
 * added to and removed from it. Instances arrive as the elements of
 * DispatchRolePermissionChanged.changeRoles, one for each changed role.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChangeRole {
    /**
     * Defaults to 0 when the payload has no role_id key.
     */
    @JsonProperty("role_id")
    private int roleId = 0;
    /**
     * The key string must match the payload's key character for character. The list stays null
     * when the key is absent.
     */
    @JsonProperty("added_permisions")
    @JsonDeserialize(contentAs = String.class)
    private List<String> addPerms;
    @JsonProperty("deleted_permisions")
    @JsonDeserialize(contentAs = String.class)
    private List<String> delPerms;

    public ChangeRole() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取角色ID.
     */
    public int getRoleID() {
        return roleId;
    }

    public void setRoleID(int roleId) {
        this.roleId = roleId;
    }

    /**
     * 获取一串权限列表。与getDelPerms共同使用，定位该角色的权限变化
     */
    public List<String> getAddPerms() {
        return addPerms;
    }

    public void setAddPerms(List<String> addPerms) {
        this.addPerms = addPerms;
    }

    public List<String> getDelPerms() {
        return delPerms;
    }

    public void setDelPerms(List<String> delPerms) {
        this.delPerms = delPerms;
    }
}
