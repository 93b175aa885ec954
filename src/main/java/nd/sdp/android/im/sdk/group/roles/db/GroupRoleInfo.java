/*
 * Row type for table contact_group_role_relation, holding one role of one group. It stores the
 * group and role ids, the role name and the full RoleInfo as JSON text, which getRoleInfo parses
 * back. An index on (gid, role id) is created with the table to serve the lookups by those two
 * columns.
 */
package nd.sdp.android.im.sdk.group.roles.db;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

@Table(name = GroupRoleInfo.TABLE_NAME,execAfterTableCreated =
        ("CREATE INDEX IF NOT EXISTS contack_group_role_relation_idx ON " +
                "contact_group_role_relation(" + GroupRoleInfo.FIELD_GID +
                ", " + GroupRoleInfo.FIELD_ROLE_ID + ")"))
public class GroupRoleInfo {

    public static final String TABLE_NAME = "contact_group_role_relation";
    public static final String FIELD_GID = "_gid";
    public static final String FIELD_ROLE_ID = "_role_id";

    /**
     * Database row key, separate from the gid and role id pair that identifies a role.
     */
    @Id(column = "_id")
    private Long id;

    @Column(column = FIELD_GID)
    protected long gid; // 群主键

    @Column(column = FIELD_ROLE_ID)
    private int roleId;

    @Column(column = "_role_name")
    private String roleName;

    /**
     * The full RoleInfo as JSON and the only source for getRoleInfo, so it has to be kept
     * consistent with roleId and roleName when the setters change them.
     */
    @Column(column = "_role_raw")
    private String roleRaw;

    public String getRoleRaw() {
        return roleRaw;
    }

    public void setRoleRaw(String roleRaw) {
        this.roleRaw = roleRaw;
    }

    public GroupRoleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks gid, the name and the raw JSON through ParamUtils, with messages saying gid must not
     * be less than 0 and the strings must not be empty. roleId is stored unchecked.
     */
    public GroupRoleInfo(long gid,
                          int roleId, String roleName,
                         String roleRaw) {
        this.gid = ParamUtils.checkNotLessThan(gid, (long) 0, "gid can not less than 0");
        this.roleId = roleId;
        this.roleName = ParamUtils.checkStringNotEmpty(roleName, "Role Name can not be empty");
        this.roleRaw = ParamUtils.checkStringNotEmpty(roleRaw, "Role Raw Json String can not be empty");;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Parses roleRaw back into a RoleInfo. If parsing fails, the raw text is logged and null is
     * returned instead of throwing.
     */
    public RoleInfo getRoleInfo() {
        RoleInfo roleInfo;
        try {
            roleInfo = ClientResourceUtils.stringToObj(this.roleRaw, RoleInfo.class);
        } catch (Exception e) {
            roleInfo = null;
            e.printStackTrace();
            Logger.e("GroupRoleInfo","error in raw:" + this.roleRaw);
        }

        return roleInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
