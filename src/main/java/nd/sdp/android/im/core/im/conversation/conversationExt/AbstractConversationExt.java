/*
 * Base for conversation extension items. Subclasses set mKey in their constructors and the manager
 * binds the owning conversation id. Subclasses decide validity, whether the item is deleted when
 * its conversation is removed, and what side effects follow an update.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

public abstract class AbstractConversationExt implements IConversationExt {
    protected String mKey;
    protected String mConversationId;

    public AbstractConversationExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract boolean isNeedDeleteOnConversationRemoved();

    /**
     * 设置所属会话Id
     *
     * @param conversationId 所属会话Id
     */
    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    /**
     * 扩展属性更新后执行，具体的派生类可以重载
     * 例如，草稿的更新需要刷新会话列表等
     */
    protected void doAfterUpdate() {
    }

    @Override
    public String getKey() {
        return mKey;
    }

    /**
     * Casts o without a check, so callers must pass an AbstractConversationExt. Returns false when
     * either id is null, so two unbound extensions never match.
     */
    protected boolean isSaveConversationIdTo(Object o) {
        if (mConversationId != null && ((AbstractConversationExt) o).mConversationId != null) {
            return mConversationId.equals(((AbstractConversationExt) o).mConversationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // getKey() must be non-null here. With no conversation id bound, only the key's hash is
        // used.
        if (mConversationId == null) {
            return getKey().hashCode();
        }
        return mConversationId.hashCode() + getKey().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Plain identity equality; the subclasses replace it with content comparison.
        return super.equals(o);
    }
}
