/*
 * Applies the result of making an address the default on the address list screen, reached through
 * the action handler. If the activity is not finishing, it releases the blocking load lock first.
 * It then marks that address id as default in the adapter on a non-null result. A null result or
 * an exception shows a failure toast instead.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 设置默认地址的完成接口
 */

class SetDefaultAddressCallback extends WeakActivityCallback<ReceiptAddressInfo> {
    final String addressId;
    final AddressListActionHandler holder;

    SetDefaultAddressCallback(AddressListActionHandler holder, Activity activity, String addressId) {
        super(activity);
        this.holder = holder; 
         this.addressId = addressId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(ReceiptAddressInfo defaultAddressInfo) {
        // 更新默认地址UI
        if (!holder.activity.isFinishing()) {
            holder.activity.unLockLoadDataByBlock();
            // A null result shows the same message as an exception, and in both cases the adapter
            // keeps its current default.
            if (defaultAddressInfo == null) {
                ToastUtils.showToast(R.string.store_mall_set_default_address_fail);
            } else {
                holder.activity.mAddressAdapter.setDefaultAddress(addressId);
            }
        }
    }

    @Override
    public void handleFailure(Exception e) {
        if (!holder.activity.isFinishing()) {
            holder.activity.unLockLoadDataByBlock();
            ToastUtils.showError(e, R.string.store_mall_set_default_address_fail);
        }
    }
}
