/*
 * Describes one group role, with its ID, name and permission strings, and answers permission
 * checks for it through IRolePermission. Each isAllow method looks up one RolePermission value in
 * permList through hasPermission; only group-ad deletion also requires the owner role. Jackson
 * binds role_id, role_name and perm_list, skips unknown keys and leaves the check methods out of
 * the JSON.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.IRolePermission;
import nd.sdp.android.im.sdk.group.roles.RolePermission;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo implements Serializable, IRolePermission {
    /**
     * The role ID that isOwner compares against; a role with any other ID is not treated as owner.
     */
    @JsonIgnore
    public static final int ROLE_ID_OWNER = 1;

    @JsonProperty("role_id")
    private int id;
    @JsonProperty("role_name")
    private String name;
    @JsonProperty("perm_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> permList;

    public RoleInfo() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a role in code. The list is stored as passed, so later changes to it show up here.
     */
    public RoleInfo(int id, String name, List<String> permList) {
        this.id = id;
        this.name = name;
        this.permList = permList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPermList() {
        return permList;
    }

    public void setPermList(List<String> permList) {
        this.permList = permList;
    }

    @Override
    @JsonIgnore
    public boolean isAllowInvite() {
        return hasPermission(RolePermission.INVITE);
    }

    @Override
    @JsonIgnore
    public boolean isAllowAuditRequest() {
        return hasPermission(RolePermission.AUDIT_REQUEST);
    }

    @Override
    @JsonIgnore
    public boolean isAllowEditInvitation() {
        return hasPermission(RolePermission.MANAGE_INVITATION);
    }

    @Override
    @JsonIgnore
    public boolean isAllowEditInfo() {
        return hasPermission(RolePermission.EDIT_INFO);
    }

    @Override
    @JsonIgnore
    public boolean isAllowSetRequestPolicy() {
        return hasPermission(RolePermission.SET_REQUEST_POLICY);
    }

    @Override
    @JsonIgnore
    public boolean isAllowRemoveMember() {
        return hasPermission(RolePermission.REMOVE_MEMBER);
    }

    @Override
    @JsonIgnore
    public boolean isAllowGrantRole() {
        return hasPermission(RolePermission.GRANT_ROLE);
    }

    @Override
    @JsonIgnore
    public boolean isAllowOperateGroupAD() {
        return hasPermission(RolePermission.PUBLISH_GRP_AD);
    }

    /**
     * True only for the owner role that also has PUBLISH_GRP_AD. A role with id 2 holding that
     * permission gets false, and id 1 without it also gets false.
     */
    @Override
    @JsonIgnore
    public boolean isAllowDeleteGroupAD() {
        return isOwner() && isAllowOperateGroupAD();
    }

    @Override
    @JsonIgnore
    public boolean isAllowDeleteGroupFile() {
        return hasPermission(RolePermission.MANAGE_FILE);
    }

    @Override
    @JsonIgnore
    public boolean isAllowUploadGroupFile() {
        return hasPermission(RolePermission.UPLOAD_FILE);
    }

    /**
     * Scans permList and returns true on the first entry equal to permission.getValue() apart from
     * letter case; an empty list gives false. permList must be non-null before any isAllow call,
     * since the loop iterates it directly.
     */
    @JsonIgnore
    private boolean hasPermission(RolePermission permission) {
        for (String perm : getPermList()) {
            if (perm.equalsIgnoreCase(permission.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only the ID; the name and permissions play no part. JsonIgnore keeps it out of the
     * JSON.
     */
    @JsonIgnore
    public boolean isOwner() {
        return id == ROLE_ID_OWNER;
    }
}
