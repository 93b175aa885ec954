/*
 * Collects the data for creating a group: name, introduction, request policy, tag, message policy,
 * join-policy parameters, role template id and member ids. Field auto-detection is turned off and
 * every getter is marked @JsonIgnore, so Jackson reads and writes only the fields that carry
 * @JsonProperty, under the key constants declared below.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateGroupCont {
    public static final String GROUP_NAME = "gname";
    public static final String TAG = "tag";
    public static final String MEMBERS = "members";
    public static final String REQUEST_POLICY = "request_policy";
    public static final String MSG_POLICY = "msg_policy";
    /**
     * The join-policy parameters go out under the key request_policy_param, not a key named after
     * the constant.
     */
    public static final String JOIN_POLICY = "request_policy_param";
    public static final String INTRODUCTION = "introduction";
    public static final String ROLE_TEMPLATE = "role_template";

    @JsonProperty(GROUP_NAME)
    private String groupName;

    @JsonProperty(INTRODUCTION)
    private String introduction;

    /**
     * requestPolicy, tag and msgPolicy are primitive ints, so any that is never set is written as
     * 0 rather than left out.
     */
    @JsonProperty(REQUEST_POLICY)
    private int requestPolicy;

    @JsonProperty(TAG)
    private int tag;

    /**
     * 消息套餐
     */
    @JsonProperty(MSG_POLICY)
    private int msgPolicy;

    /**
     * Null unless setJoinPolicyParam is called; the nested object is written under
     * request_policy_param as its own JSON object.
     */
    @JsonProperty(JOIN_POLICY)
    private ModelModifyGroupJoinPolicyParam joinPolicyParam;

    /**
     * Starts as an empty string, so a new object carries role_template as "" rather than null
     * until a template id is set.
     */
    @JsonProperty(ROLE_TEMPLATE)
    private String roleTemplateID = "";

    /**
     * contentAs = String makes Jackson read each array element as a String, so numeric member ids
     * in the JSON arrive as text; the list itself is whatever setMembers was given, and stays null
     * until then.
     */
    @JsonProperty(MEMBERS)
    @JsonDeserialize(contentAs = String.class)
    private List<String> members;

    public CreateGroupCont() {
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this branch never runs.
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @JsonIgnore
    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @JsonIgnore
    public int getRequestPolicy() {
        return requestPolicy;
    }

    public void setRequestPolicy(int requestPolicy) {
        this.requestPolicy = requestPolicy;
    }

    @JsonIgnore
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
    public void setMembers(List<String> members) {
        this.members = members;
    }

    @JsonIgnore
    public List<String> getMembers() {
        return members;
    }
    @JsonIgnore
    public int getMsgPolicy() {
        return msgPolicy;
    }

    public void setMsgPolicy(int msgPolicy) {
        this.msgPolicy = msgPolicy;
    }
    @JsonIgnore
    public ModelModifyGroupJoinPolicyParam getJoinPolicyParam() {
        return joinPolicyParam;
    }
    @JsonIgnore
    public void setJoinPolicyParam(ModelModifyGroupJoinPolicyParam joinPolicyParam) {
        this.joinPolicyParam = joinPolicyParam;
    }

    @JsonIgnore
    public String getRoleTemplateID() {
        return roleTemplateID;
    }
    @JsonIgnore
    public void setRoleTemplateID(String roleTemplateID) {
        this.roleTemplateID = roleTemplateID;
    }
}
