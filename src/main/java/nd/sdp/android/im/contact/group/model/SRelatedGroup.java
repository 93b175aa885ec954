/*
 * Describes one related group entry as Jackson reads it: the group itself from the nested
 * group_info object, the operator as a string, and a flag and a status turned into their enum
 * types. Unknown JSON keys are ignored, and any key that is absent leaves its field null.
 * SRelatedGroupList holds a list of these entries under its items key.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SRelatedGroup {
    public static final String JSON_PROPERTY_GROUP_INFO = "group_info";
    public static final String JSON_PROPERTY_OPERATOR = "operator";
    public static final String JSON_PROPERTY_FLAG = "flag";
    public static final String JSON_PROPERTY_STATUS = "status";

    /**
     * 关联群信息。
     */
    private Group mGroup;
    /**
     * 操作人。
     */
    private String mOperator;
    /**
     * 关联群标志。
     */
    private RelatedGroupFlag mRelatedGroupFlag;
    /**
     * 关联群状态。
     */
    private RelatedGroupStatus mRelatedGroupStatus;

    public SRelatedGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Group getGroup() {
        return mGroup;
    }

    /**
     * The whole group_info object is read into a single Group instance.
     */
    @JsonProperty(JSON_PROPERTY_GROUP_INFO)
    @JsonDeserialize(contentAs = Group.class)
    public void setGroup(final Group group) {
        mGroup = group;
    }

    public String getOperator() {
        return mOperator;
    }

    @JsonProperty(JSON_PROPERTY_OPERATOR)
    public void setOperator(final String operator) {
        mOperator = operator;
    }

    public RelatedGroupFlag getRelatedGroupFlag() {
        return mRelatedGroupFlag;
    }

    /**
     * Jackson turns the flag value into a RelatedGroupFlag, so the accepted values are whatever
     * that enum takes.
     */
    @JsonProperty(JSON_PROPERTY_FLAG)
    public void setRelatedGroupFlag(final RelatedGroupFlag relatedGroupFlag) {
        this.mRelatedGroupFlag = relatedGroupFlag;
    }

    public RelatedGroupStatus getRelatedGroupStatus() {
        return mRelatedGroupStatus;
    }

    @JsonProperty(JSON_PROPERTY_STATUS)
    public void setRelatedGroupStatus(final RelatedGroupStatus relatedGroupStatus) {
        this.mRelatedGroupStatus = relatedGroupStatus;
    }

    @Override
    public String toString() {
        // Builds a debug string with the operator in quotes and the group, flag and status shown
        // through their own toString; null fields print as null.
        return "SRelatedGroup{"
                + "mGroup=" + mGroup + ", "
                + "mOperator='" + mOperator + '\'' + ", "
                + "mRelatedGroupFlag=" + mRelatedGroupFlag + ", "
                + "mRelatedGroupStatus=" + mRelatedGroupStatus
                + '}';
    }
}
