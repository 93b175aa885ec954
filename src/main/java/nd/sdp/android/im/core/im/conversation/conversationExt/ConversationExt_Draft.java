/*
 * Holds one conversation's draft text and its timestamp under the key "DRAFT". addDraft records a
 * changed draft with a fresh time. After the manager stores or deletes the item, doAfterUpdate
 * refreshes the conversation list, and when the conversation has no messages it uses the draft
 * time to reorder it. An empty draft makes the item invalid, so saving it deletes the stored
 * draft.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/**
 * 会话草稿项及相关操作
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Draft extends AbstractConversationExt implements IConversationExt_Draft {

    @SerializedName("time")
    private long draftTime;
    @SerializedName("draft")
    private String draft;

    public ConversationExt_Draft() {
        mKey = "DRAFT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid() {
        return !(TextUtils.isEmpty(draft));
    }

    @Override
    public String getDraft() {
        return draft;
    }

    @Override
    public long getDraftTime() {
        return draftTime;
    }

    @Override
    public boolean addDraft(String draft) {
        // Updates only when the text changes and the old and new texts are not both empty.
        // Examples: null to "" is refused, "hi" to "hi" is refused, and "hi" to null is accepted
        // and leaves an invalid item.
        if ((this.draft == null || !this.draft.equals(draft)) && !(TextUtils.isEmpty(this.draft) && TextUtils.isEmpty(draft))) {
            this.draft = draft;
            // Server time is shifted into the upper 32 bits; for example, 5 becomes 21474836480.
            draftTime = IMSGlobalVariable.getInstance().computeServertime() << 32;
            return true;
        }
        return false;
    }
    /**
     * Sets both fields as given, with no change check and no new timestamp.
     */
    public void initData(String draft, long draftTime) {
        this.draft = draft;
        this.draftTime = draftTime;
    }
    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof ConversationExt_Draft)) {
            return false;
        }
        if (!isSaveConversationIdTo(object)) {
            return false;
        }
        // A null draft is never equal to anything, not even another null draft.
        if (draft != null) {
            return draft.equals(((ConversationExt_Draft) object).draft);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected void doAfterUpdate() {
        //在草稿更新后刷新会话列表
        //会话无最新消息时间时，以草稿时间作为会话时间
        //草稿内容为空，且无最新消息时，将会话时间置为0
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId);
        if (conversation != null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
            // Example: a conversation with no messages has time 0, so saving a draft sets its time
            // to draftTime. When that draft is later cleared, the time is nonzero but there is no
            // last message id and the draft is empty, so the next branch resets the time to 0.
            if (conversation.getLastMsgTime() == 0) {
                //会话中无最新消息时间，草稿时间决定了会话的排序
                ((ConversationImpl) conversation).getBean().setLastMsgTime(draftTime);
                ConversationDbOperator.saveOrUpdateConversation(((ConversationImpl) conversation));
            } else if (TextUtils.isEmpty(((ConversationImpl) conversation).getBean().getLastMsgId()) && TextUtils.isEmpty(draft)) {
                //草稿内容为空，且无最新消息，将会话时间置空
                ((ConversationImpl) conversation).getBean().setLastMsgTime(0);
                ConversationDbOperator.saveOrUpdateConversation(((ConversationImpl) conversation));
            }
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_Draft:id=" + mConversationId + ",time=" + draftTime + ",draft=" + draft;
    }
}
