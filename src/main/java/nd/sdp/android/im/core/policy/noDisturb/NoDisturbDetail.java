/*
 * Holds one conversation's no-disturb state. It serves both as the server's JSON reply, read
 * through the keys convid, no_disturb, modify_time and uri, and as a row of the noDisturb table
 * keyed by conversation id. getSimple reduces it to the id-and-flag form that setNoDisturb sends,
 * and equality depends on the conversation id alone.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * After the table is created, an index on conversationId is added; the column name in this
 * statement must stay in step with COLUMN_CONVERSATION_ID.
 */
@Table(name = NoDisturbDetail.TABLE_NAME,
        execAfterTableCreated = "CREATE INDEX index_no_disturb ON noDisturb (conversationId)"
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbDetail {
    public static final String TABLE_NAME = "noDisturb";

    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    public static final String COLUMN_IS_NO_DISTURB = "IsNoDisturb";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_URI = "uri";

    /**
     * Primary key supplied by the caller, not generated, and required to be non-null.
     */
    @Id
    @NotNull
    @NoAutoIncrement
    @Column(column = COLUMN_CONVERSATION_ID)
    @JsonProperty("convid")
    private String conversationId;                      //会话id

    /**
     * Stored as an int; setNoDisturb writes 1 when turning no-disturb on and 0 when turning it
     * off.
     */
    @JsonProperty("no_disturb")
    @Column(column = COLUMN_IS_NO_DISTURB)
    private int isNoDisturb;                            //0:激活；1:不激活

    @JsonProperty("modify_time")
    @Column(column = COLUMN_TIME)
    private long modifyTime;                        //更新时间


    @JsonProperty("uri")
    @Column(column = COLUMN_URI)
    private String uri;

    public NoDisturbDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }


    public int getIsNoDisturb() {
        return isNoDisturb;
    }

    public void setIsNoDisturb(int isNoDisturb) {
        this.isNoDisturb = isNoDisturb;
    }


    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }


    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * 转为Simple
     *
     * @return 只含会话id和免打扰状态的对象
     */
    public NoDisturbSimple getSimple() {
        NoDisturbSimple item = new NoDisturbSimple();
        item.no_disturb = this.isNoDisturb;
        item.convid = this.conversationId;
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || conversationId == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof NoDisturbDetail) {
            NoDisturbDetail other = (NoDisturbDetail) o;

            // Two details with the same conversation id are equal whatever their flag, time or
            // uri, so a set or map holds one entry per conversation.
            return conversationId.equals(other.conversationId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the id, and falls back to the identity hash when the id is
        // null.
        return conversationId != null ? conversationId.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return "[NoDisturbDetail:conversationId=" + conversationId +
                ",IsNoDisturb=" + isNoDisturb +
                ",time=" + modifyTime +
                ",uri=" + uri +
                "]";
    }
}
