/*
 * Maps one row of the InboxItem table: an inbox id, its message time and an optional tag. The
 * inbox id is the primary key and is set by the caller rather than generated; an index on it is
 * created right after the table. Equality and hash code use the inbox id alone, so rows for the
 * same id compare equal whatever their time or tag.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * inbox 项：记录 inbox_id 和 msg_time
 */

@Table(name = InboxItem.TABLE_NAME, execAfterTableCreated = "CREATE INDEX index_inbox_item ON InboxItem (inbox_id)")
public class InboxItem {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "InboxItem";

    /**
     * inbox_id 列名
     */
    public static final String COLUMN_INBOX_ID = "inbox_id";

    /**
     * inbox_id
     */
    @Id
    @Column(column = COLUMN_INBOX_ID)
    @NotNull
    @NoAutoIncrement
    private long inboxId;

    /**
     * msg_time 列名
     */
    public static final String COLUMN_MSG_TIME = "msg_time";

    /**
     * msg_time
     */
    @Column(column = COLUMN_MSG_TIME)
    private long msgTime;
    /**
     * 标签列名
     */
    public static final String COLUMN_TAG = "tag";
    /**
     * 标签
     */
    @Column(column = COLUMN_TAG)
    private String tag;
    public InboxItem() {
    }

    /**
     * 获取消息时间
     */
    public long getMsgTime() {
        return msgTime;
    }

    /**
     * 设置消息时间
     */
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * 获取inbox id
     */
    public long getInboxId() {
        return inboxId;
    }

    /**
     * 设置inbox id
     */
    public void setInboxId(long inboxId) {
        this.inboxId = inboxId;
    }

    @Override
    public boolean equals(Object o) {
        boolean bEq = false;
        // Null or an object of another type is never equal; a different instance is equal when the
        // inbox ids match.
        if (o != null){
            if (this == o){
                bEq = true;
            }else {
                if (o instanceof InboxItem){
                    InboxItem item = (InboxItem) o;
                    bEq = (this.inboxId == item.inboxId);
                }
            }
        }
        return bEq;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves; e.g. id 2^32 + 5
        // gives 1 ^ 5 = 4.
        return (int) (this.inboxId ^ (this.inboxId >>> 32));
    }

    @Override
    public String toString() {
        // The tag is printed even though it plays no part in equality.
        return "[" + getClass().getName() + ":inbox_id=" + inboxId + ",tag=" + tag + ",msg_time=" + msgTime + "]";
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
