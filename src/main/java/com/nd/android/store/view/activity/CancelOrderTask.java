/*
 * Builds the after-sale request that cancels an order and sends it through the store SDK's
 * after-sale service. The request draws on the OrderCancelActivity's amount, its order id, and the
 * trimmed reason and remark fields. The overridden request method only delegates to
 * submitCancelOrder.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

class CancelOrderTask extends ContextRequestCommand {
    final OrderCancelActivity activity;

    CancelOrderTask(OrderCancelActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
            return submitCancelOrder();
        }

        public StoreAfterSaleInfo submitCancelOrder() throws Exception {
            AfterSaleRequsetInfo requsetInfo = new AfterSaleRequsetInfo();
            requsetInfo.setAmount(activity.mAmount);
            // Reason and remark are trimmed, so input made only of whitespace is sent as an empty
            // string.
            requsetInfo.setReason(activity.mEtReason.getText().toString().trim());
            requsetInfo.setExplanation(activity.mEtRemark.getText().toString().trim());
            // The type is fixed at 0 for every request built here.
            requsetInfo.setType(0);
            requsetInfo.setOrder_id(activity.mOrderId);
            return ServiceFactory.INSTANCE.getAfterSaleService().afterSales(requsetInfo);
        }
}
