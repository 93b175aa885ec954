/*
 * Reports the result of adding a delivery address to a DeliverAddressActivity. Each handled case
 * releases the activity's load lock and shows a toast. Once the activity is finishing, both
 * handlers do nothing.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

class AddAddressCallback extends WeakActivityCallback<ReceiptAddressInfo> {
    final DeliverAddressActivity activity;

    AddAddressCallback(DeliverAddressActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(ReceiptAddressInfo data) {
        if (!activity.isFinishing()) {
            activity.unLockLoadDataByBlock();
            // A non-null result still counts as a failure when its id is null or empty. Only an
            // address that carries an id is passed to successAndFinish.
            if (data != null && !TextUtils.isEmpty(data.getId())) {
                ToastUtils.showToast(R.string.store_mall_add_address_success);
                activity.successAndFinish(data);
            } else {
                ToastUtils.showToast(R.string.store_mall_add_address_fail);
            }
        }
    }

    @Override
    public void handleFailure(Exception e) {
        if (!activity.isFinishing()) {
            ToastUtils.showError(e, R.string.store_mall_add_address_fail);
            activity.unLockLoadDataByBlock();
        }
    }
}
