/*
 * Holds one related-group record and converts it between several forms: rows from RelatedGroupDB
 * or AidGroupDB, a JSON payload with an operator and a nested info object, plain arguments, and an
 * Android Parcel. Code outside the package can fill most fields only through the static
 * getRelatedGroup overloads or a parcel, because only operator, flag and status have public
 * setters. Flag, status and tag are kept as enums. Database and JSON ints become enums through
 * getByValue, while the parcel form uses enum ordinals that the Parcel constructor reads back in
 * the same field order.
 */
package nd.sdp.android.im.contact.group.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import org.json.JSONObject;

/**
 * 相关群
 *
 */
public class RelatedGroup implements Parcelable {
    /**
     * Key of the nested JSON object that holds the group fields (tag, gid, convid, gname and both
     * sequencers); the operator is read from the top level under JSON_PROPERTY_OPERATOR instead.
     */
    public static final String JSON_PROPERTY_INFO = "info";
    public static final String JSON_PROPERTY_OPERATOR = "operator";
    /**
     * Message id given by the JSON factory, the RelatedGroupDB factory and the nine-argument
     * overload; it equals the value a new instance starts with.
     */
    public static final long DEFAULT_MESSAGE_ID = 0;

    private long mGroupId;
    private String mOperator;
    private String mConversationId;
    private String mGroupName;
    private String mFullSequencer;
    private String mSimpleSequencer;
    private RelatedGroupFlag mRelatedGroupFlag;
    private RelatedGroupStatus mRelatedGroupStatus;
    private GroupTag mTag;
    /**
     * Stays 0 unless the object is built from an AidGroupDB row or through the ten-argument
     * factory; getRelatedGroupDB(RelatedGroup) does not copy it, since RelatedGroupDB has no such
     * column.
     */
    private long mMessageId;
    /**
     * Filled only by the two database factories; the JSON and argument factories leave it null.
     */
    private String mNote;

    public long getGroupId() {
        return mGroupId;
    }

    public String getOperator() {
        return mOperator;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getFullSequencer() {
        return mFullSequencer;
    }

    public String getSimpleSequencer() {
        return mSimpleSequencer;
    }

    public RelatedGroupFlag getRelatedGroupFlag() {
        return mRelatedGroupFlag;
    }

    public RelatedGroupStatus getRelatedGroupStatus() {
        return mRelatedGroupStatus;
    }

    public GroupTag getTag() {
        return mTag;
    }

    public long getMessageId() {
        return mMessageId;
    }

    void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public void setOperator(String operator) {
        mOperator = operator;
    }

    void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    void setFullSequencer(String fullSequencer) {
        mFullSequencer = fullSequencer;
    }

    void setSimpleSequencer(String simpleSequencer) {
        mSimpleSequencer = simpleSequencer;
    }

    public void setRelatedGroupFlag(RelatedGroupFlag relatedGroupFlag) {
        mRelatedGroupFlag = relatedGroupFlag;
    }

    public void setRelatedGroupStatus(RelatedGroupStatus relatedGroupStatus) {
        mRelatedGroupStatus = relatedGroupStatus;
    }

    void setTag(GroupTag tag) {
        mTag = tag;
    }

    void setMessageId(long messageId) {
        mMessageId = messageId;
    }

    public String getNote() {
        return mNote;
    }

    void setNote(String note) {
        mNote = note;
    }

    /**
     * Compares all eleven fields: numbers and enums by identity, strings null-aware, so two nulls
     * match but null and "" do not; for example the same group read from RelatedGroupDB (message
     * id 0) and from AidGroupDB with message id 7 is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RelatedGroup that = (RelatedGroup) o;

        if (mGroupId != that.mGroupId) return false;
        if (mMessageId != that.mMessageId) return false;
        if (mOperator != null ? !mOperator.equals(that.mOperator) : that.mOperator != null)
            return false;
        if (mConversationId != null ? !mConversationId.equals(that.mConversationId) : that.mConversationId != null)
            return false;
        if (mGroupName != null ? !mGroupName.equals(that.mGroupName) : that.mGroupName != null)
            return false;
        if (mFullSequencer != null ? !mFullSequencer.equals(that.mFullSequencer) : that.mFullSequencer != null)
            return false;
        if (mSimpleSequencer != null ? !mSimpleSequencer.equals(that.mSimpleSequencer) : that.mSimpleSequencer != null)
            return false;
        if (mRelatedGroupFlag != that.mRelatedGroupFlag) return false;
        if (mRelatedGroupStatus != that.mRelatedGroupStatus) return false;
        if (mTag != that.mTag) return false;
        return mNote != null ? mNote.equals(that.mNote) : that.mNote == null;

    }

    /**
     * Mixes the same eleven fields as equals, so equal objects always hash alike; add or drop a
     * field in both methods together.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its halves; for example groupId 2^32 + 5
        // gives 1 ^ 5 = 4.
        int result = (int) (mGroupId ^ (mGroupId >>> 32));
        result = 31 * result + (mOperator != null ? mOperator.hashCode() : 0);
        result = 31 * result + (mConversationId != null ? mConversationId.hashCode() : 0);
        result = 31 * result + (mGroupName != null ? mGroupName.hashCode() : 0);
        result = 31 * result + (mFullSequencer != null ? mFullSequencer.hashCode() : 0);
        result = 31 * result + (mSimpleSequencer != null ? mSimpleSequencer.hashCode() : 0);
        result = 31 * result + (mRelatedGroupFlag != null ? mRelatedGroupFlag.hashCode() : 0);
        result = 31 * result + (mRelatedGroupStatus != null ? mRelatedGroupStatus.hashCode() : 0);
        result = 31 * result + (mTag != null ? mTag.hashCode() : 0);
        result = 31 * result + (int) (mMessageId ^ (mMessageId >>> 32));
        result = 31 * result + (mNote != null ? mNote.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RelatedGroup{" +
                "mGroupId=" + mGroupId +
                ", mOperator='" + mOperator + '\'' +
                ", mConversationId='" + mConversationId + '\'' +
                ", mGroupName='" + mGroupName + '\'' +
                ", mFullSequencer='" + mFullSequencer + '\'' +
                ", mSimpleSequencer='" + mSimpleSequencer + '\'' +
                ", mRelatedGroupFlag=" + mRelatedGroupFlag +
                ", mRelatedGroupStatus=" + mRelatedGroupStatus +
                ", mTag=" + mTag +
                ", mMessageId=" + mMessageId +
                ", mNote='" + mNote + '\'' +
                '}';
    }

    /**
     * Copies a table row field by field, turning the flag, status and tag ints into enums through
     * getByValue; message id is set to the default because the table has no message id column, and
     * the row's update time is not carried over.
     */
    @NonNull
    public static RelatedGroup getRelatedGroup(RelatedGroupDB db) {

        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setGroupId(db.groupId);
        relatedGroup.setOperator(db.operator);
        relatedGroup.setConversationId(db.conversationId);
        relatedGroup.setGroupName(db.groupName);
        relatedGroup.setFullSequencer(db.fullSequencer);
        relatedGroup.setSimpleSequencer(db.simpleSequencer);
        relatedGroup.setRelatedGroupFlag(RelatedGroupFlag.getByValue(db.flag));
        relatedGroup.setRelatedGroupStatus(RelatedGroupStatus.getByValue(db.status));
        relatedGroup.setTag(GroupTag.getByValue(db.tag));
        relatedGroup.setMessageId(DEFAULT_MESSAGE_ID);
        relatedGroup.setNote(db.note);
        return relatedGroup;
    }

    /**
     * Same mapping as the RelatedGroupDB overload, except that the row's own message id is kept
     * instead of the default.
     */
    public static RelatedGroup getRelatedGroup(AidGroupDB groupDB) {

        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setGroupId(groupDB.groupId);
        relatedGroup.setOperator(groupDB.operator);
        relatedGroup.setConversationId(groupDB.conversationId);
        relatedGroup.setGroupName(groupDB.groupName);
        relatedGroup.setFullSequencer(groupDB.fullSequencer);
        relatedGroup.setSimpleSequencer(groupDB.simpleSequencer);
        relatedGroup.setNote(groupDB.note);
        relatedGroup.setRelatedGroupFlag(RelatedGroupFlag.getByValue(groupDB.flag));
        relatedGroup.setRelatedGroupStatus(RelatedGroupStatus.getByValue(groupDB.status));
        relatedGroup.setTag(GroupTag.getByValue(groupDB.tag));
        relatedGroup.setMessageId(groupDB.messageId);

        return relatedGroup;
    }

    /**
     * 通过 JSONObject 生成 RelatedGroup
     */
    public static RelatedGroup getRelatedGroup(JSONObject jsonObject, RelatedGroupFlag relatedGroupFlag, RelatedGroupStatus relatedGroupStatus) {

        // Flag and status come from the caller, not from the JSON; optString turns a missing
        // string into "" and optLong a missing gid into 0, and note is never set here, so it stays
        // null.
        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setOperator(jsonObject.optString(JSON_PROPERTY_OPERATOR));
        relatedGroup.setRelatedGroupFlag(relatedGroupFlag);
        relatedGroup.setRelatedGroupStatus(relatedGroupStatus);
        // The info key must hold a JSON object, since optJSONObject returns null otherwise and the
        // next line dereferences the result.
        JSONObject subJsonObject = jsonObject.optJSONObject(JSON_PROPERTY_INFO);
        // A missing tag reads as 0 before it is mapped through getByValue.
        relatedGroup.setTag(GroupTag.getByValue(subJsonObject.optInt("tag")));
        relatedGroup.setGroupId(subJsonObject.optLong("gid"));
        relatedGroup.setConversationId(subJsonObject.optString("convid"));
        relatedGroup.setGroupName(subJsonObject.optString("gname"));
        relatedGroup.setFullSequencer(subJsonObject.optString("full_sequencer"));
        relatedGroup.setSimpleSequencer(subJsonObject.optString("simple_sequencer"));
        relatedGroup.setMessageId(DEFAULT_MESSAGE_ID);

        return relatedGroup;
    }

    public static RelatedGroup getRelatedGroup(String operator, GroupTag tag, RelatedGroupFlag relatedGroupFlag,
                                               RelatedGroupStatus relatedGroupStatus, long groupId, String conversationId, String groupName,
                                               String fullSequencer, String simpleSequencer) {
        // Delegates to the ten-argument overload with DEFAULT_MESSAGE_ID; note is left null.
        return getRelatedGroup(operator, tag, relatedGroupFlag, relatedGroupStatus, groupId, conversationId, groupName,
                fullSequencer, simpleSequencer, DEFAULT_MESSAGE_ID);
    }

    /**
     * 通过属性生成 RelatedGroup
     */
    public static RelatedGroup getRelatedGroup(String operator, GroupTag tag, RelatedGroupFlag relatedGroupFlag,
                                               RelatedGroupStatus relatedGroupStatus, long groupId, String conversationId, String groupName,
                                               String fullSequencer, String simpleSequencer, long messageId) {

        // Stores each argument as given, with no checks; getRelatedGroupDB(RelatedGroup) later
        // calls getValue on status, flag and tag, so an object built here with any of them null
        // cannot be turned into a row.
        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setOperator(operator);
        relatedGroup.setTag(tag);
        relatedGroup.setRelatedGroupFlag(relatedGroupFlag);
        relatedGroup.setRelatedGroupStatus(relatedGroupStatus);
        relatedGroup.setGroupId(groupId);
        relatedGroup.setConversationId(conversationId);
        relatedGroup.setGroupName(groupName);
        relatedGroup.setFullSequencer(fullSequencer);
        relatedGroup.setSimpleSequencer(simpleSequencer);
        relatedGroup.setMessageId(messageId);

        return relatedGroup;
    }

    /**
     * Android reads this public static field to rebuild instances from a parcel; it calls the
     * protected Parcel constructor.
     */
    public static final Creator<RelatedGroup> CREATOR = new RelatedGroupCreator();

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel carries no field names, so this write order must match the reads in the Parcel
        // constructor one for one; change both together.
        dest.writeLong(this.mGroupId);
        dest.writeString(this.mOperator);
        dest.writeString(this.mConversationId);
        dest.writeString(this.mGroupName);
        dest.writeString(this.mFullSequencer);
        dest.writeString(this.mSimpleSequencer);
        // Enums are written as their ordinal, with -1 standing for null; a tag of null is written
        // as -1 and read back as null, and reordering enum constants changes which constant an
        // ordinal rebuilds.
        dest.writeInt(this.mRelatedGroupFlag == null ? -1 : this.mRelatedGroupFlag.ordinal());
        dest.writeInt(this.mRelatedGroupStatus == null ? -1 : this.mRelatedGroupStatus.ordinal());
        dest.writeInt(this.mTag == null ? -1 : this.mTag.ordinal());
        dest.writeLong(this.mMessageId);
        dest.writeString(this.mNote);
    }

    /**
     * Every factory starts from this constructor, where ids are 0 and strings and enums are null.
     */
    public RelatedGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; -1 becomes null, and any other
     * int indexes values(), so an ordinal outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    protected RelatedGroup(Parcel in) {
        this.mGroupId = in.readLong();
        this.mOperator = in.readString();
        this.mConversationId = in.readString();
        this.mGroupName = in.readString();
        this.mFullSequencer = in.readString();
        this.mSimpleSequencer = in.readString();
        int tmpMRelatedGroupFlag = in.readInt();
        this.mRelatedGroupFlag = tmpMRelatedGroupFlag == -1 ? null : RelatedGroupFlag.values()[tmpMRelatedGroupFlag];
        int tmpMRelatedGroupStatus = in.readInt();
        this.mRelatedGroupStatus = tmpMRelatedGroupStatus == -1 ? null : RelatedGroupStatus.values()[tmpMRelatedGroupStatus];
        int tmpMTag = in.readInt();
        this.mTag = tmpMTag == -1 ? null : GroupTag.values()[tmpMTag];
        this.mMessageId = in.readLong();
        this.mNote = in.readString();
    }
}
