/*
 * ORM row for one extension item: the owning conversation id, the item key and the item's
 * serialized value, identified by a primary key built from the id and the key.
 * setConversationIdAndKey must run before the row is usable, because it sets the primary key and
 * equals and hashCode depend on it.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * The index template covers the conversation_id column and has two %s slots that must be filled
 * before it is valid SQL.
 */
@Table(name = ConversationExt.TABLE_NAME, execAfterTableCreated = ConversationExt.TABLE_INDEX)
public class ConversationExt {

    //表名
    public static final String TABLE_NAME = "conversationExt";
    //唯一id
    public static final String COLUMN_ID = "id";
    //所属会话Id
    public static final String COLUMN_CONVERSATION_ID = "conversation_id";
    //键
    public static final String COLUMN_KEY = "key";
    //值
    public static final String COLUMN_VALUE = "value";
    //表索引
    public static final String TABLE_INDEX = "create index index_%s on %s (" + COLUMN_CONVERSATION_ID + ")";


    @Column(column = COLUMN_CONVERSATION_ID)
    @NotNull
    protected String conversationId;
    @Column(column = COLUMN_KEY)
    protected String mKey;
    @Column(column = COLUMN_VALUE)
    protected String mValue;

    /**
     * Primary key with no auto-increment; it stays null until setConversationIdAndKey runs.
     */
    @Column(column = COLUMN_ID)
    @Id
    @NoAutoIncrement
    @NotNull
    private String uniqueId = null;

    public ConversationExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return mValue;
    }

    @NonNull
    public String getKey() {
        return mKey;
    }

    public void setValue(String value) {

        mValue = value;

    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * 设置会话id和扩展key,
     * 并由这两个值生成唯一id
     *
     * @param conversationId 会话id
     * @param key            扩展key
     */
    public void setConversationIdAndKey(@NonNull String conversationId, @NonNull String key) {
        if (conversationId == null || key == null) {
            throw new IllegalArgumentException("id or key can't be null");
        }
        this.conversationId = conversationId;
        this.mKey = key;
        // Example: conversation "c1" with key "AT" yields "c1_AT". The value is not part of the
        // key, so saving again with the same pair targets the same row.
        uniqueId = this.conversationId + "_" + key;
    }

    @Override
    public boolean equals(Object o) {
        // Two rows with the same id and key are equal whatever their values. A row whose uniqueId
        // is still null equals nothing, not even itself.
        if (o == null || !(o instanceof ConversationExt) || uniqueId == null) {
            return false;
        }
        return uniqueId.equals(((ConversationExt) o).uniqueId);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash while uniqueId is null, which keeps hashCode consistent with
        // equals.
        if (uniqueId == null) {
            return super.hashCode();
        }
        return uniqueId.hashCode();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        return "[" + this.getClass().getName() + "conversation_id=" + conversationId + ",id=" + uniqueId + ",key=" + mKey + ",value=" + mValue + "]";
    }
}
