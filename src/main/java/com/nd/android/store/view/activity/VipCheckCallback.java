/*
 * Decides what happens after the user's VIP status is checked on the goods detail screen. VIP
 * users go on to buyLogic, and everyone else sees the VIP-only dialog.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class VipCheckCallback extends WeakActivityCallback<PBLUserInfo> {
    final NewStoreGoodsDetailActivity activity;
    VipCheckCallback(NewStoreGoodsDetailActivity activity, Activity target) {
        super(target);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void handleSuccess(PBLUserInfo info) {
        activity.unLockLoadDataByBlock();
        // A non-zero vip value sets mIsVip, but zero never clears it, so a flag that is already
        // true stays true.
        if (info.getVip() != 0) {
            activity.mIsVip = true;
        }
        if (!activity.mIsVip) {
            activity.showVipOnlyDialog();
        } else {
            activity.buyLogic();
        }
    }

    @Override
    public void handleFailure(Exception e) {
        // On failure the block is removed, buyLogic runs, and the error toast is shown afterwards.
        activity.unLockLoadDataByBlock();
        activity.buyLogic();
        ToastUtils.showError(e);
    }
}
