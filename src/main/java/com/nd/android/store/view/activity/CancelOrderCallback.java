/*
 * Handles the result of the cancel-order request for OrderCancelActivity. On success it releases
 * the loading block and shows a confirm dialog whose button is handled by
 * CancelSuccessDialogCallback. On failure it shows an error toast and releases the block. Both
 * paths do nothing once the activity is finishing.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.sdp.imapp.fix.Hack;

class CancelOrderCallback extends WeakActivityCallback<StoreAfterSaleInfo> {
    final OrderCancelActivity activity;

    CancelOrderCallback(OrderCancelActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void handleSuccess(StoreAfterSaleInfo storeAfterSaleInfo) {
                if (!activity.isFinishing()) {
                    activity.unLockLoadDataByBlock();
                    // The dialog callback is given this object, and it reaches the activity
                    // through the activity field to return the order id.
                    StoreUiUtils.createCancelableDialog(activity,
                            activity.getString(R.string.store_cancel_order_success),
                            R.string.store_confirm,
                            new CancelSuccessDialogCallback(this),
                            true).show();
                }
            }

            /** {@inheritDoc} */
            @Override
            public void handleFailure(Exception e) {
                if (!activity.isFinishing()) {
                    ToastUtils.showError(e,
                            R.string.store_mall_add_address_fail);

                    activity.unLockLoadDataByBlock();
                }
            }
}
