/*
 * Records whether notifications are muted for a conversation, as an extension under the key
 * NO_DISTURB. It holds a 0/1 flag, the conversation uri and the time of the last change.
 * setNoDisturb stamps modifyTime with the device clock, while initData and setModifyTime take the
 * time from the caller. Validity and isNoDisturb both reduce to the flag being exactly 1. Equality
 * compares the flag and the inherited conversation-id check but not uri or modifyTime.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

/**
 * 免打扰
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_NoDisturb extends AbstractConversationExt implements IConversationExt_NoDisturb {
    @Transient private static final String KEY = "NO_DISTURB";

    @Transient
    @SerializedName("no_disturb")
    private int noDisturb;

    @SerializedName("uri")
    private String uri;

    @SerializedName("modify_time")
    private long modifyTime;

    public ConversationExt_NoDisturb() {
        mKey = KEY;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid() {
        // Only the muted state is valid, so an unmuted flag of 0 makes the extension invalid.
        return noDisturb == 1;
    }

    @Override
    public boolean isNoDisturb() {
        return noDisturb == 1;
    }

    @Override
    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb ? 1 : 0;
        // The time is in milliseconds since the epoch, from System.currentTimeMillis.
        this.modifyTime = System.currentTimeMillis();
    }

    public void initData(String uri, int noDisturb, long updateTime) {
        this.uri = uri;
        // The flag is stored as given, so a value such as 2 is kept but reads as not muted.
        this.noDisturb = noDisturb;
        this.modifyTime = updateTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o != null
                && (o instanceof ConversationExt_NoDisturb)
                && isSaveConversationIdTo(o)
                && noDisturb == ((ConversationExt_NoDisturb) o).noDisturb;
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
    public String toString() {
        return "ConversationExt_NoDisturb:id=" + mConversationId + ",value=" + noDisturb;
    }
}
