/*
 * Holds one group entry read from JSON: the group info, the member's grade, a message config value
 * and the member's role id. Unknown keys are ignored, and only the role id can be changed after
 * reading.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNode {
    @JsonDeserialize(contentAs = Group.class)
    @JsonProperty("group_info")
    Group groupInfo;
    @JsonProperty("member_grade")
    int memberGrade;
    /**
     * cfg_mobile is read into an int field, so getGroupMessageConfig returns a number, not a
     * GroupMessageConfig object.
     */
    @JsonDeserialize(contentAs = GroupMessageConfig.class)
    @JsonProperty("cfg_mobile")
    int messageConfig;
    /**
     * Stays 0 when member_role_id is missing from the JSON, and setMember_role_id may overwrite it
     * afterwards.
     */
    @JsonProperty("member_role_id")
    int memberRoleId;

    public int getMember_grade() {
        return memberGrade;
    }

    public Group getGroup_info() {
        return groupInfo;
    }

    public int getGroupMessageConfig() {
        return messageConfig;
    }
    
    public int getMember_role_id() {
        return memberRoleId;
    }

    public void setMember_role_id(int member_role_id) {
        this.memberRoleId = member_role_id;
    }

    public GroupNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


}
