/*
 * One-shot observer for the pay-channel list. When the key-value provider reports a change, it
 * logs the value and hands the raw string to handlePayChannelListData. It then unregisters itself
 * from the provider it was built with.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.pay.PaymentManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

class PayChannelObserver implements IKvDataObserver {
    final NewStoreOrderConfirmActivity activity;
    final IKvDataProvider provider;

    PayChannelObserver(NewStoreOrderConfirmActivity activity,
                       IKvDataProvider provider) {
        this.activity = activity;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
        Logger.i(PaymentManager.TAG, "获取支付列表结果回调:" + value);
        activity.handlePayChannelListData(value);
        // Once removed, the observer gets no later updates, so another list needs a newly
        // registered observer.
        provider.removeObserver(this);
    }
}
