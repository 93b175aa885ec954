/*
 * Marks a conversation the user is listening in on, stored as a conversation extension under the
 * key LISTENER with a single integer flag read from the JSON field listener. Only the value 1
 * counts: isValid and isListener both test for it, and setListener is the only method here that
 * sets it. It reports that it must be deleted when its conversation is removed.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;

/**
 * 旁听
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Listener extends AbstractConversationExt implements IConversationExt_Listener {
    @Transient private static final String KEY = "LISTENER";

    @SerializedName("listener")
    private int listener;

    public ConversationExt_Listener() {
        mKey = KEY;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid() {
        // Any value other than 1, including the default 0, makes the extension invalid.
        return listener == 1;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances match only when the inherited conversation-id check passes and their flags
        // agree.
        return o != null
                && (o instanceof ConversationExt_Listener)
                && isSaveConversationIdTo(o)
                && listener == ((ConversationExt_Listener) o).listener;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + ":id=" + mConversationId + ",value=" + listener;
    }

    @Override
    public boolean isListener() {
        return listener == 1;
    }

    public void setListener() {
        listener = 1;
    }
}
