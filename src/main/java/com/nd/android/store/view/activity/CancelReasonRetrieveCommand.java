/*
 * Command that fetches after-sale cancel reasons for the shop2 business type through the
 * after-sale SDK's reason cache DAO. retrieveData passes the parameters and the refresh flag
 * straight through, so results reach the given listener rather than this class.
 */
package com.nd.android.store.view.activity;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

class CancelReasonRetrieveCommand extends RetrieveDataCommand {
    final OrderCancelReasonActivity activity;

    CancelReasonRetrieveCommand(OrderCancelReasonActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(Object listener, Map p, boolean refresh) {
        // The listener supplied by the caller must implement IDataRetrieveListener, or this cast
        // throws ClassCastException.
        retrieveReasons((IDataRetrieveListener) listener, p, refresh);
    }

    public void retrieveReasons(IDataRetrieveListener dataRetrieveListener,
                         Map<String, Object> params, boolean needRefresh) {
        AfterSaleServiceFactory.INSTANCE.getAfterSaleReasonService()
                .getAfterSaleReasonCacheDao(AfterSaleConstants.BIZ_TYPE.shop2)
                .get(dataRetrieveListener, params, needRefresh);
    }
}
