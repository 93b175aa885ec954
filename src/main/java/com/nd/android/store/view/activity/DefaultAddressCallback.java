/*
 * Handles the default-address lookup for the order-confirm screen. On success the address is
 * handed to refreshAddressData. On failure the error is logged, the address id is cleared and the
 * receiver panel is replaced by the hint view.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

class DefaultAddressCallback extends WeakActivityCallback<ReceiptAddressInfo> {
    final NewStoreOrderConfirmActivity activity;

    DefaultAddressCallback(NewStoreOrderConfirmActivity activity,
                           Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override //更新地址信息展示
            public void handleSuccess(ReceiptAddressInfo receiptAddressInfo) {
                // This flag is also set on the failure path, so it records that the lookup ended,
                // not that it succeeded.
                activity.mIsGetDefaultFinished = true;
                activity.refreshAddressData(receiptAddressInfo);
            }

            /** {@inheritDoc} */
            @Override
            public void handleFailure(Exception e) {
                LogHandler.d("TAG_MALL", e + "/t获取用户默认信息失败");

                activity.mIsGetDefaultFinished = true;
                // A null id records that no address is selected, which matches showing the hint in
                // place of the panel.
                activity.mAddressId = null;
                activity.mReceiverMsgHintView.setVisibility(View.VISIBLE);
                activity.mReceiverMsgPanelView.setVisibility(View.GONE);
            }
}
