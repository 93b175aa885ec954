/*
 * Applies the result of deleting one address to the address list screen, reached through the
 * action handler. On a non-null result it removes that address id from the adapter and shows or
 * hides the list by the remaining count. On any outcome it releases the blocking load lock, and on
 * failure it also shows an error toast. A finishing activity is left untouched.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 删除地址回调
 */

class DeleteAddressCallback extends WeakActivityCallback<ReceiptAddressInfo> {
    final AddressListActionHandler holder;
    final String addressId;

    DeleteAddressCallback(AddressListActionHandler holder, Activity activity, String addressId) {
        super(activity);
        this.holder = holder; 
         this.addressId = addressId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(ReceiptAddressInfo rInfo) {
        if (!holder.activity.isFinishing()) {
            // A null result keeps the address in the adapter, but the lock is still released
            // below.
            if (rInfo != null) {
                holder.activity.mAddressAdapter.removeAddress(addressId);
                // Removing the last address hides the list: a count of 1 going to 0 gives GONE.
                if (holder.activity.mAddressAdapter.getAddressCount() == 0) {
                    holder.activity.mlvAddress.setVisibility(View.GONE);
                } else {
                    holder.activity.mlvAddress.setVisibility(View.VISIBLE);
                }
            }
            holder.activity.unLockLoadDataByBlock();
        }
    }

    @Override
    public void handleFailure(Exception e) {
        if (!holder.activity.isFinishing()) {
            holder.activity.unLockLoadDataByBlock();
            ToastUtils.showError(e, R.string.store_mall_get_delete_list_fail);
        }
    }
}
