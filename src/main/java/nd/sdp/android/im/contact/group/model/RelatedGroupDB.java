/*
 * A row of the related-group table for the ORM. The annotations bind each field to the column
 * named by its COLUMN_ constant, and the group id is the primary key, set by the code and not
 * generated. Flag, status and tag are stored as plain ints. The two getRelatedGroupDB factories
 * fill a row from an SRelatedGroup or from a RelatedGroup, and
 * RelatedGroup.getRelatedGroup(RelatedGroupDB) reads one back through the package-private fields.
 * Neither factory sets update time or note, so a new row has update time 0 and note null until
 * they are assigned.
 */
package nd.sdp.android.im.contact.group.model;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name = RelatedGroupDB.TABLE_NAME)
public class RelatedGroupDB {

    /** 相关群表名 */
    public static final String TABLE_NAME = "contact_sdk_related_group";

    /** 主键 */
    public static final String COLUMN_GROUP_ID = "_group_id";
    public static final String COLUMN_OPERATOR = "_operator";
    public static final String COLUMN_STATUS = "_status";
    public static final String COLUMN_FLAG = "_flag";
    public static final String COLUMN_TAG = "_tag";
    public static final String COLUMN_CONVERSATION_ID = "_conversation_id";
    public static final String COLUMN_GROUP_NAME = "_group_name";
    public static final String COLUMN_FULL_SEQUENCER = "_full_sequencer";
    public static final String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";
    /**
     * Written only through setUpdateTime; neither factory fills this column.
     */
    public static final String COLUMN_UPDATE_TIME = "_update_time";
    public static final String COLUMN_NOTE = "_note";

    /** 群id */
    @Id(column = COLUMN_GROUP_ID)
    @NoAutoIncrement
    long groupId;

    /** 关系的发起方 */
    @Column(column = COLUMN_OPERATOR)
    String operator;

    /** 关系的状态 */
    @Column(column = COLUMN_STATUS)
    int status;

    /** 关系的方向 */
    @Column(column = COLUMN_FLAG)
    int flag;

    /** 徽标*/
    @Column(column = COLUMN_TAG)
    int tag;

    /** 会话ID*/
    @Column(column = COLUMN_CONVERSATION_ID)
    String conversationId;

    /** 群名称*/
    @Column(column = COLUMN_GROUP_NAME)
    String groupName;

    /** 完全短号 */
    @Column(column = COLUMN_FULL_SEQUENCER)
    String fullSequencer;

    /** 简短短号 */
    @Column(column = COLUMN_SIMPLE_SEQUENCER)
    String simpleSequencer;

    /**
     * RelatedGroup.getRelatedGroup(RelatedGroupDB) ignores this value, so it stays in the table
     * only.
     */
    @Column(column = COLUMN_UPDATE_TIME)
    int updateTime;

    /** 验证信息 */
    @Column(column = COLUMN_NOTE)
    String note;

    public RelatedGroupDB() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        return "RelatedGroupDB{" +
                "mGroupId=" + groupId +
                ", mOperator='" + operator + '\'' +
                ", mIntStatus=" + status +
                ", mIntFlag=" + flag +
                ", mIntTag=" + tag +
                ", mConversationId='" + conversationId + '\'' +
                ", mGroupName='" + groupName + '\'' +
                ", mFullSequencer='" + fullSequencer + '\'' +
                ", mSimpleSequencer='" + simpleSequencer + '\'' +
                ", mUpdateTime=" + updateTime +
                ", mNote='" + note + '\'' +
                '}';
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Group id, name, conversation id and both sequencers come from the nested group object. The
     * simple sequencer is read from getSequencer, and the tag is copied as an int unchanged, while
     * status and flag are turned into ints through getValue, so getGroup and both enums must be
     * non-null.
     */
    @NonNull
    public static RelatedGroupDB getRelatedGroupDB(SRelatedGroup sRelatedGroup) {

        RelatedGroupDB relatedGroupDB = RelatedGroupDB.getNewInstance();

        relatedGroupDB.groupId = sRelatedGroup.getGroup().getGid();

        relatedGroupDB.operator = sRelatedGroup.getOperator();

        relatedGroupDB.status = sRelatedGroup.getRelatedGroupStatus().getValue();

        relatedGroupDB.flag = sRelatedGroup.getRelatedGroupFlag().getValue();

        relatedGroupDB.tag = sRelatedGroup.getGroup().getTag();

        relatedGroupDB.conversationId = sRelatedGroup.getGroup().getConvid();

        relatedGroupDB.groupName = sRelatedGroup.getGroup().getGroupName();

        relatedGroupDB.fullSequencer = sRelatedGroup.getGroup().getFullSequencer();

        relatedGroupDB.simpleSequencer = sRelatedGroup.getGroup().getSequencer();

        return relatedGroupDB;
    }

    /**
     * Reverses RelatedGroup.getRelatedGroup(RelatedGroupDB), turning the three enums back into
     * ints through getValue, so none of them may be null. Note and message id are not copied, so a
     * row built here has note null even when the object had one.
     */
    public static RelatedGroupDB getRelatedGroupDB(RelatedGroup relatedGroup) {

        RelatedGroupDB relatedGroupDB = RelatedGroupDB.getNewInstance();

        relatedGroupDB.groupId = relatedGroup.getGroupId();

        relatedGroupDB.operator = relatedGroup.getOperator();

        relatedGroupDB.status = relatedGroup.getRelatedGroupStatus().getValue();

        relatedGroupDB.flag = relatedGroup.getRelatedGroupFlag().getValue();

        relatedGroupDB.tag = relatedGroup.getTag().getValue();

        relatedGroupDB.conversationId = relatedGroup.getConversationId();

        relatedGroupDB.groupName = relatedGroup.getGroupName();

        relatedGroupDB.fullSequencer = relatedGroup.getFullSequencer();

        relatedGroupDB.simpleSequencer = relatedGroup.getSimpleSequencer();

        return relatedGroupDB;
    }

    /**
     * Both factories create their rows here.
     */
    public static RelatedGroupDB getNewInstance() {
        return new RelatedGroupDB();
    }
}
