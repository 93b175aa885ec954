/*
 * Models one group's details as read from JSON, with keys named by the FIELD_ constants and
 * unknown keys skipped. Values are set by Jackson through the annotated fields and exposed
 * read-only through getters. equals and hashCode look only at owner, creation time, id, number,
 * conversation id, member count, name, introduction and level. Two details that differ only in
 * notice, tag, policies, message policy or sequencers therefore count as equal.
 */
package nd.sdp.android.im.contact.group.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupDetail {
    /** 加群申请策略 */
    public static final int REQUEST_POLICY_AGREE = 1;
    /**
     * These request-policy codes are ints, while the requestPolicy field below holds a String, so
     * comparing them needs a conversion, e.g. "2" to REQUEST_POLICY_MANUAL.
     */
    public static final int REQUEST_POLICY_MANUAL = 2;
    public static final int REQUEST_POLICY_REJECT = 3;


    /**
     * Invite-policy codes; the invitePolicy field is likewise kept as a String.
     */
    public static final int INVITE_POLICY_ONLY_OWNER = 0;
    public static final int INVITE_POLICY_ALL = 1;

    public static final String FIELD_GROUP_ID = "gid";
    public static final String FIELD_GROUP_NO = "gno";
    public static final String FIELD_GROUP_NAME = "gname";
    public static final String FIELD_TAG = "tag";
    public static final String FIELD_CONVERSATION_ID = "convid";
    public static final String FIELD_OWNER_URI = "owner_uri";
    public static final String FIELD_INTRODUCTION = "introduction";
    public static final String FIELD_NOTICE = "notice";
    public static final String FIELD_REQUEST_POLICY = "request_policy";
    public static final String FIELD_INVITE_POLICY = "invite_policy";
    public static final String FIELD_CREATE_TIME = "create_time";
    public static final String FIELD_MEMBER_COUNT = "member_num";
    public static final String FIELD_FULL_SEQUENCER = "full_sequencer";
    /**
     * The sequencer field is filled from the key simple_sequencer, while full_sequencer goes to
     * fullSequencer.
     */
    public static final String FIELD_SEQUENCER = "simple_sequencer";
    public static final String FIELD_MESSAGE_POLICY = "msg_policy";
    public static final String FIELD_MESSAGE_CONFIG = "message_config";
    /**
     * grade_id fills the levelId field, which is read back through getLevelID.
     */
    public static final String FIELD_GRADE_ID = "grade_id";

    @JsonProperty(FIELD_GROUP_ID)
    private long groupId;

    @JsonProperty(FIELD_GROUP_NO)
    private long groupNumber;

    @JsonProperty(FIELD_GROUP_NAME)
    private String groupName;

    @JsonProperty(FIELD_TAG)
    private int tag;

    @JsonProperty(FIELD_CONVERSATION_ID)
    private String conversationId;

    @JsonProperty(FIELD_OWNER_URI)
    private long ownerUri; // 群主

    @JsonProperty(FIELD_INTRODUCTION)
    private String introduction;

    @JsonProperty(FIELD_NOTICE)
    private String notice;

    @JsonProperty(FIELD_REQUEST_POLICY)
    private String requestPolicy;

    @JsonProperty(FIELD_INVITE_POLICY)
    private String invitePolicy;


    @JsonProperty(FIELD_CREATE_TIME)
    private String createTime; // 创建时间

    @JsonProperty(FIELD_MEMBER_COUNT)
    private int memberCount; // 群成员数量

    @JsonProperty(FIELD_FULL_SEQUENCER)
    private String fullSequencer;

    @JsonProperty(FIELD_SEQUENCER)
    private String sequencer;

    @JsonProperty(FIELD_MESSAGE_POLICY)
    private int msgPolicy;

    /**
     * Stays 0 when grade_id is absent from the JSON.
     */
    @JsonProperty(FIELD_GRADE_ID)
    private int levelId = 0;

    public GroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * createTime, conversationId, groupName and introduction are compared null-safely, so two
     * nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a plain GroupDetail.
        if (o == null || getClass() != o.getClass()) return false;

        GroupDetail obj = (GroupDetail) o;

        return ownerUri == obj.ownerUri
                && TextUtils.equals(createTime, obj.createTime)
                && groupId == obj.groupId
                && groupNumber == obj.groupNumber
                && TextUtils.equals(conversationId, obj.conversationId)
                && memberCount == obj.memberCount
                && TextUtils.equals(groupName, obj.groupName)
                && TextUtils.equals(introduction, obj.introduction)
                && levelId == obj.levelId;
    }

    /**
     * hashCode is built from the same fields that equals compares, so equal objects hash alike.
     */
    @Override

    public int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits; e.g. ownerUri
        // 0x100000001 gives high 1 XOR low 1, which is 0.
        int result = (int) (ownerUri ^ (ownerUri >>> 32));
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        // Every step multiplies the running value by 31 before adding the next field, so field
        // order affects the result; swapping two fields generally changes the hash.
        result = 31 * result + (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + (int) (groupNumber ^ (groupNumber >>> 32));
        result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
        // memberCount and levelId are already ints and are added unchanged.
        result = 31 * result + memberCount;
        result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
        result = 31 * result + (introduction != null ? introduction.hashCode() : 0);
        result = 31 * result + levelId;
        return result;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getOwnerUri() {
        return ownerUri;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getGroupNumber() {
        return groupNumber;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getSequencer() {
        return sequencer;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public String getInvitePolicy() {
        return invitePolicy;
    }

    public String getRequestPolicy() {
        return requestPolicy;
    }

    public int getTag() {
        return tag;
    }

    public String getNotice() {
        return notice;
    }

    public int getMsgPolicy() {
        return msgPolicy;
    }

    public int getLevelID() {
        return levelId;
    }
}
