/*
 * Holds a conversation's end time together with the id of the message that set it, as a
 * conversation extension stored under the key END_TIME. Values arrive through the JSON fields
 * msg_id and end_time or through resetEndTime. resetEndTime accepts a new time only when its
 * message id is not older than the stored one. After an update, the conversation manager's change
 * list is triggered, but only if the manager still holds the conversation.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_EndTime extends AbstractConversationExt implements IConversationExt_EndTime {
    @Transient private static final String KEY = "END_TIME";

    @SerializedName("msg_id")
    @NonNull
    private long msgId;

    @SerializedName("end_time")
    @NonNull
    private long endTime;

    public ConversationExt_EndTime() {
        mKey = KEY;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    protected void doAfterUpdate() {
        // The refresh is skipped when the manager does not return the conversation, so an
        // extension for an absent conversation triggers nothing.
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_EndTime:id=" + mConversationId + ",time=" + endTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean isValid() {
        // Zero, the default before any data arrives, and negative times both count as not set.
        return endTime > 0;
    }

    public boolean resetEndTime(long time, long msgId) {
        boolean isUpdate = false;
        // Ties pass. With stored msgId 5, a call with msgId 5 still overwrites endTime and returns
        // true, while msgId 4 changes nothing and returns false.
        if (this.msgId <= msgId) {
            endTime = time;
            this.msgId = msgId;
            isUpdate = true;
        }

        return isUpdate;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on identity and the inherited isSaveConversationIdTo check; endTime
        // and msgId are not compared.
        return o == this
                || (
                        o != null
                                && (o instanceof ConversationExt_EndTime)
                                && isSaveConversationIdTo(o)
                           );
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each long is folded into an int by XOR of its high and low 32 bits before being mixed in
        // with the factor 31.
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (int) (msgId ^ (msgId >>> 32));
        return result;
    }
}
