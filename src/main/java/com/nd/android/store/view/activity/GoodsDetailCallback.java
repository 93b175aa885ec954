/*
 * Receives the loaded goods detail for NewStoreGoodsDetailActivity, stores it on the activity and
 * redraws the page. A load failure only shows an error toast.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

class GoodsDetailCallback extends WeakActivityCallback<GoodsDetailInfo> {
    final NewStoreGoodsDetailActivity activity;
    GoodsDetailCallback(NewStoreGoodsDetailActivity activity, Activity target) {
        super(target);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(GoodsDetailInfo result) {
        // 商品详情获取成功
        activity.mProductInfo = result;

        // The assignment must come before refreshWithData, because the redraw works from the
        // activity's mProductInfo.
        activity.refreshWithData();

        // After a login-triggered reload the flag is cleared once, and an open arguments dialog is
        // refreshed with the new goods and the current remaining count. Other reloads leave the
        // dialog alone.
        if (activity.mIsLoginEvent) {
            activity.mIsLoginEvent = false;
            if (activity.mArgumentsDialog != null) {
                activity.mArgumentsDialog.refreshGoods(activity.mProductInfo, activity.mRemainNum);
            }
        }
    }

    @Override
    public void handleFailure(Exception e) {
        ToastUtils.showError(e);
    }
}
