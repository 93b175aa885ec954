/*
 * Chain action that deletes its wrapped message through MessageDbOperator when the chain runs.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

public class DeleteMessageAction extends AbstractDbAction<SDPMessageImpl> {

    public DeleteMessageAction(SDPMessageImpl data) {
        super(data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void executeCurrent(DbUtils dbUtils) throws DbException {
        // Only the message is passed; the chain's DbUtils is not handed to the operator here.
        MessageDbOperator.deleteMessage(mData);
    }
}
