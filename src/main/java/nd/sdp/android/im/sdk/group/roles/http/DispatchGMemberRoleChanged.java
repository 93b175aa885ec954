/*
 * Carries a push message reporting that group members' role changed, bound by Jackson from cmd,
 * gid, operator, members, role_id, hidden and operation_type. Strings default to empty and gid to
 * 0, so an absent key reads as empty or zero rather than null, while members stays null. The class
 * sets no ignoreUnknown, so a payload with an extra key parses only if the mapper is set to skip
 * unknown properties.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 描述:成员角色变化dispatch
 * <p/>
 */
public class DispatchGMemberRoleChanged {
    @JsonProperty("cmd")
    private String cmd = "";
    @JsonProperty("gid")
    private long gid = 0;
    @JsonProperty("operator")
    private String operator = "";

    /**
     * Member IDs as strings; null, not empty, when the payload omits the key.
     */
    @JsonProperty("members")
    @JsonDeserialize(contentAs = String.class)
    private List<String> members;

    /**
     * Has no initializer, so an absent role_id reads as 0, like gid.
     */
    @JsonProperty("role_id")
    private int roleId;

    /**
     * Kept as a raw int flag; no code here maps it to a boolean.
     */
    @JsonProperty("hidden")
    private int hidden;

    @JsonProperty("operation_type")
    private String operationType = "";

    public DispatchGMemberRoleChanged() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取执行操作的命令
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
     * 获取成员角色变化后的角色ID
     */
    public int getRoleID() {
        return roleId;
    }

    public void setRoleID(int roleId) {
        this.roleId = roleId;
    }

    /**
     * 获取成员ID列表
     */
    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    /**
     * 获取操作成员角色变化的操作者ID
     */
    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * 获取成员是否被隐藏
     */
    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    /**
     * 获取操作类型
     */
    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
