/*
 * Handles the VIP lookup for the order-confirm screen. The buy-confirm view is made visible
 * whether the lookup succeeds or fails, and mIsVip is set only on a success whose vip value is
 * non-zero.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.sdp.imapp.fix.Hack;

class VipInfoCallback extends WeakActivityCallback<PBLUserInfo> {
    final NewStoreOrderConfirmActivity activity;

    VipInfoCallback(NewStoreOrderConfirmActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void handleSuccess(PBLUserInfo result) {
                activity.mBuyConfirmTv.setVisibility(View.VISIBLE);
                // mIsVip is only ever set to true here and never reset, so a vip value of zero
                // leaves it as it was.
                if (result.getVip() != 0) {
                    activity.mIsVip = true;
                }
            }

            /** {@inheritDoc} */
            @Override
            public void handleFailure(Exception e) {
                activity.mBuyConfirmTv.setVisibility(View.VISIBLE);
            }
}
