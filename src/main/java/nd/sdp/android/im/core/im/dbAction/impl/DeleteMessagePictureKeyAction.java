/*
 * Chain action that deletes the picture-key entries of its wrapped message when the chain runs.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

public class DeleteMessagePictureKeyAction extends AbstractDbAction<SDPMessageImpl>{

    public DeleteMessagePictureKeyAction(SDPMessageImpl data) {
        super(data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void executeCurrent(DbUtils dbUtils) throws DbException {
        // Runs on the chain's DbUtils, whose database holds the transaction opened by
        // DbActionExecutor.
        PictureKeyTableOperator.deletePictureKey(mData,dbUtils);
    }
}
