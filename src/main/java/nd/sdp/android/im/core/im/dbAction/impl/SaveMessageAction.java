/*
 * Chain action that stores a received message through MessageDbOperator when the chain runs.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

public class SaveMessageAction extends AbstractDbAction<SDPMessageImpl> {

    public SaveMessageAction(SDPMessageImpl data) {
        super(data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void executeCurrent(DbUtils dbUtils) throws DbException {
        MessageDbOperator.saveMessageOnReceived(mData,dbUtils);
    }
}
