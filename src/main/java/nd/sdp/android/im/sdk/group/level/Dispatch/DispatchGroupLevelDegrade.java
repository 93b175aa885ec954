/*
 * Carries a group level downgrade push that Jackson maps from JSON. The "cmd" key fills the
 * command, "group_info" the group, "setting_info" one setting, "last_setting_info" another setting
 * and "cause" the cause. The getters and setters only read and write these fields, with no checks.
 */
package nd.sdp.android.im.sdk.group.level.Dispatch;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/**
 * 降级推送
 */
public class DispatchGroupLevelDegrade {
    @JsonProperty("cmd")
    private String command;
    @JsonProperty("group_info")
    private Group group;
    @JsonProperty("setting_info")
    private GroupLevelSetting setting;
    @JsonProperty("last_setting_info")
    private GroupLevelSetting lastSetting;
    /**
     * Stays 0 when the payload has no "cause" key, because Jackson only sets the properties it
     * finds.
     */
    @JsonProperty("cause")
    private int cause = 0;//降级原因
    public DispatchGroupLevelDegrade() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public String getCommand() {
        return command;
    }
    public void setCommand(String command) {
        this.command = command;
    }
    public Group getGroup() {
        return group;
    }
    public void setGroup(Group group) {
        this.group = group;
    }
    public GroupLevelSetting getSetting() {
        return setting;
    }
    public void setSetting(GroupLevelSetting setting) {
        this.setting = setting;
    }
    public GroupLevelSetting getLastSetting() {
        return lastSetting;
    }
    public void setLastSetting(GroupLevelSetting lastSetting) {
        this.lastSetting = lastSetting;
    }
    public int getCause() {
        return cause;
    }
    public void setCause(int cause) {
        this.cause = cause;
    }

}
