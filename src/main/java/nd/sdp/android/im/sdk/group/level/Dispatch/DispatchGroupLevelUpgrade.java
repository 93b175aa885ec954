/*
 * Carries a group level upgrade push that Jackson maps from JSON: the command from "cmd", the
 * group from "group_info" and the setting from "setting_info". Unlike the downgrade message it has
 * no second setting and no cause.
 */
package nd.sdp.android.im.sdk.group.level.Dispatch;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/**
 * 升级推送
 */
public class DispatchGroupLevelUpgrade {
    @JsonProperty("cmd")
    private String command;
    @JsonProperty("group_info")
    private Group group;
    @JsonProperty("setting_info")
    private GroupLevelSetting setting;
    /**
     * The public no-argument constructor lets Jackson create the object before filling its fields.
     */
    public DispatchGroupLevelUpgrade() {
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

}
