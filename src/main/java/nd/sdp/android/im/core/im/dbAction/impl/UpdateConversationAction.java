/*
 * Chain action that saves or updates a conversation, optionally refreshing its unread count from
 * stored messages first.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

public class UpdateConversationAction extends AbstractDbAction<ConversationImpl> {

    /**
     * Chosen per action in the constructor and never changed afterwards.
     */
    private boolean needUpdateUnreadCount = false;

    public UpdateConversationAction(ConversationImpl data,boolean needUpdateUnreadCount) {
        super(data);
        this.needUpdateUnreadCount = needUpdateUnreadCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void executeCurrent(DbUtils dbUtils) throws DbException {
        if (needUpdateUnreadCount){
            // The count is read when the chain runs, not when the action is built, so it comes
            // after any earlier actions in the same chain have run.
            mData.getBean().setUnreadCount(MessageDbOperator.getUnreadMessageCount(mData.getConversationId()));
        }
        ConversationDbOperator.saveOrUpdateWithoutTransaction(dbUtils,mData);
    }
}
