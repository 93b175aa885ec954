/*
 * Tracks read-receipt progress for a conversation, as an extension under the key RECEIPT. It holds
 * the highest message id it has been given and a read time. setMsgId only ever moves the id
 * forward, and the extension becomes valid once an id above zero is stored. readTime is set on its
 * own, with no ordering check. After an update, the conversation manager's change list is
 * triggered when the manager still holds the conversation.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Receipt extends AbstractConversationExt implements IConversationExt_Receipt {
    @Transient private static final String KEY = "RECEIPT";

    @SerializedName("msgId")
    private long msgId;

    @SerializedName("read_time")
    private long readTime;

    public ConversationExt_Receipt() {
        mKey = KEY;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid() {
        // The default 0 means no message id has been recorded yet.
        return msgId > 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the inherited conversation-id check plus msgId; readTime is ignored.
        return o != null
                && (o instanceof ConversationExt_Receipt)
                && isSaveConversationIdTo(o)
                && msgId == ((ConversationExt_Receipt) o).msgId;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    protected void doAfterUpdate() {
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_Receipt:id=" + mConversationId + ",msgId=" + msgId + ",readTime=" + readTime;
    }

    public boolean setMsgId(@NonNull long msgId) {
        // only a strictly greater id counts as an update
        boolean isUpdate = false;
        // With 10 stored, 12 is taken and the call returns true, while 10 or 8 leaves 10 in place
        // and returns false.
        if (msgId > this.msgId) {
            this.msgId = msgId;
            isUpdate = true;
        }
        return isUpdate;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(@NonNull long readTime) {
        // No comparison is made here, so the last call wins whatever its value.
        this.readTime = readTime;
    }
}
