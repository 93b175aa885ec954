/*
 * Stores a display name for a conversation as an extension under the key NAME, filled from the
 * JSON field name or through setName. A name counts as valid only when it is neither null nor
 * empty. Each update refreshes the conversation manager's change list without first checking that
 * the conversation exists. Equality and hashing both include the name along with the inherited
 * state.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Name;

/**
 * 会话名称
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Name extends AbstractConversationExt implements IConversationExt_Name {
    @Transient private static final String KEY = "NAME";

    @SerializedName("name") private String name;

    public ConversationExt_Name() {
        mKey = KEY;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either leaves
        // the extension invalid.
        return !TextUtils.isEmpty(name);
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    public String toString() {
        return "ConversationExt_Name:id=" + mConversationId + ",name=" + name;
    }

    @Override
    protected void doAfterUpdate() {
        // No lookup of the conversation comes first here, so the refresh happens even when the
        // manager no longer holds it.
        IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConversationExt_Name)) {
            return false;
        }

        // The inherited fields are compared by the base class equals before the names are checked.
        if (!super.equals(o)) {
            return false;
        }

        ConversationExt_Name that = (ConversationExt_Name) o;

        // A null name equals only another null name; otherwise String.equals decides.
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null name contributes 0, which matches the null handling in equals.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
