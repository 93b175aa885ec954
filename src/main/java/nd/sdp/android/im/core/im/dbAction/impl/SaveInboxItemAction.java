/*
 * Chain action that saves one InboxItem when the chain runs.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.messageComplete.InboxDbOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

public class SaveInboxItemAction extends AbstractDbAction<InboxItem> {

    public SaveInboxItemAction(InboxItem data) {
        super(data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void executeCurrent(DbUtils dbUtils) throws DbException {
        // Uses the chain's DbUtils, so the write happens while DbActionExecutor's transaction is
        // open.
        InboxDbOperator.saveInboxItemWithoutTransaction(mData, dbUtils);
    }
}
