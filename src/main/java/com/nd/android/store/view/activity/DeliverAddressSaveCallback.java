/*
 * Handles the outcome of saving a delivery address for the address editor screen. On any outcome
 * it first releases the screen's blocking load lock. It then either reports failure or shows
 * success and lets the screen finish with the saved address. Nothing happens once the screen is
 * finishing.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

class DeliverAddressSaveCallback extends WeakActivityCallback<ReceiptAddressInfo> {
    final DeliverAddressActivity deliverAddressActivity;

    DeliverAddressSaveCallback(DeliverAddressActivity deliverAddressActivity, Activity activity) {
        super(activity);
        this.deliverAddressActivity = deliverAddressActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(ReceiptAddressInfo result) {
        if (!deliverAddressActivity.isFinishing()) {
            // Unlocked before branching so the block is lifted whether the save worked or not.
            deliverAddressActivity.unLockLoadDataByBlock();
            // A null result, or one with an empty id, counts as a failed save even though the
            // request itself returned normally.
            if (result == null || TextUtils.isEmpty(result.getId())) {
                ToastUtils.showToast(R.string.store_mall_modify_address_fail);
            } else {
                ToastUtils.showToast(R.string.store_mall_modify_address_success);
                deliverAddressActivity.successAndFinish(result);
            }
        }
    }

    @Override
    public void handleFailure(Exception e) {
        if (!deliverAddressActivity.isFinishing()) {
            deliverAddressActivity.unLockLoadDataByBlock();
            ToastUtils.showError(e, R.string.store_mall_modify_address_fail);
        }
    }
}
