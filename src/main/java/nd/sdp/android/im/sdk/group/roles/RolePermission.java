/*
 * Lists the group role permissions, each holding the exact string code used for it, and maps a
 * code back to its constant.
 */
package nd.sdp.android.im.sdk.group.roles;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 角色权限
 */
public enum RolePermission {
    EDIT_INFO("EDIT_INFO"),
    SET_REQUEST_POLICY("SET_REQUEST_POLICY"),
    AUDIT_REQUEST("AUDIT_REQUEST"),
    GRANT_ROLE("GRANT_ROLE"),
    REMOVE_MEMBER("REMOVE_MEMBER"),
    UPLOAD_FILE("UPLOAD_FILE"),
    MANAGE_FILE("MANAGE_FILE"),
    SEND_TIMED_MSG("SEND_TIMED_MSG"),
    INVITE("INVITE"),
    PUBLISH_GRP_AD("PUBLISH_GRP_AD"),
    MANAGE_INVITATION("MANAGE_INVITATION");


    private String value;

    RolePermission(String s) {
        this.value = s;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Searches all constants for an exact, case-sensitive match. "INVITE" gives INVITE, but
     * "invite", an unknown code or null gives null.
     */
    public static RolePermission getType(String value) {
        for (RolePermission s : values()) {
            if (s.value.equals(value)) {
                return s;
            }
        }
        return null;
    }
}
