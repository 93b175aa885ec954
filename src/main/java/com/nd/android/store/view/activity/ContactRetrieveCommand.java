/*
 * Retrieve command that reads contact data through the store SDK's contacts cache DAO, keyed by
 * the current user id as a string. retrieveData casts the untyped listener and passes it, with the
 * arguments and force-update flag, to retrieveContacts. retrieveContacts hands all three unchanged
 * to the DAO's get.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 本地获取联系人数据
 */
class ContactRetrieveCommand extends RetrieveDataCommand {
    final AfterSaleDetailActivity activity;

    ContactRetrieveCommand(AfterSaleDetailActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(Object cacheListener, Map retrieveArgs, boolean forceUpdateServer) {
        // The listener must be an IDataRetrieveListener or the cast throws; the raw Map goes where
        // Map<String, Object> is expected.
        retrieveContacts((IDataRetrieveListener) cacheListener, retrieveArgs, forceUpdateServer);
    }

    public void retrieveContacts(IDataRetrieveListener cacheListener, Map<String, Object> retrieveArgs, boolean forceUpdateServer) {
        // The DAO is looked up again on each call, using the uid current at that time.
        ServiceFactory.INSTANCE.getContactsService().getContactCacheDao(String.valueOf(StoreUiUtils.getCurrentUid()))
                .get(cacheListener, retrieveArgs, forceUpdateServer);
    }
}
