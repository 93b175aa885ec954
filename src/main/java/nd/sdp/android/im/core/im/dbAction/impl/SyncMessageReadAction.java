/*
 * Chain action that syncs read status for its wrapped message when the chain runs.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

public class SyncMessageReadAction extends AbstractDbAction<SDPMessageImpl> {

    public SyncMessageReadAction(SDPMessageImpl data) {
        super(data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void executeCurrent(DbUtils dbUtils) throws DbException {
        // Only the conversation id and message id of the message are used, so mData must be
        // non-null when the chain runs.
        MessageDbOperator.syncMessageRead(mData.getConversationId(),mData.getMsgId(),dbUtils);
    }
}
