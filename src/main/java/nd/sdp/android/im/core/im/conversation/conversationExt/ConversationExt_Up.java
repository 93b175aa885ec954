/*
 * Keeps the time at which a conversation was pinned to the top, as an extension under the key UP,
 * read from the JSON field time. A positive time marks the conversation as pinned, and setting 0
 * makes the extension invalid. Equality combines the inherited conversation-id check with the
 * time. Each update triggers the conversation manager's change list when that manager still holds
 * the conversation.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * 会话置顶
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Up extends AbstractConversationExt implements IConversationExt_Up {
    @Transient private static final String KEY = "UP";

    @SerializedName("time")
    private long upTime;


    public ConversationExt_Up() {
        mKey = KEY;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getUpTime() {
        return upTime;
    }

    @Override
    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    @Override
    public boolean isValid() {
        // Negative values are also invalid, since only times above zero pass.
        return upTime > 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries for the same conversation with different times, such as 100 and 200, compare
        // unequal.
        return o != null
                && (o instanceof ConversationExt_Up)
                && isSaveConversationIdTo(o)
                && upTime == ((ConversationExt_Up) o).upTime;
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
        // No refresh is requested for a conversation the manager does not hold.
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_Up:id=" + mConversationId + ",time=" + upTime;
    }
}
