/*
 * Receives the result of an address-list load for AddressListActivity, puts the addresses into
 * that activity's adapter and list view, and then releases its load lock. Both the success and
 * failure paths skip all work when the activity is finishing. The failure path also releases the
 * lock and then shows an error toast.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 地址获得的回调
 */
class AddressListCallback2 extends WeakActivityCallback<ReceiptAddressInfoList> {
    final AddressListActivity activity;

    AddressListCallback2(AddressListActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing is done once the activity is finishing. A null list leaves the current view
     * as it is, but the load lock is still released.
     */
    @Override
    public void onSuccess(ReceiptAddressInfoList addressInfoList) {
        if (!activity.isFinishing()) {
            if (addressInfoList != null) {
                List<ReceiptAddressInfo> addressInfos = addressInfoList.getItems();
                if (addressInfos != null) {
                    activity.refreshListViewAfterGetData(addressInfos);
                    // The chosen highlight is applied after the list is refreshed, so it lands on
                    // the new items and uses the activity's mCurChosenAddressID.
                    activity.mAddressAdapter.setChosenAddress(activity.mCurChosenAddressID);
                    // A list that is empty but not null hides the list view: zero items gives
                    // GONE.
                    activity.mlvAddress.setVisibility(addressInfos.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
            activity.unLockLoadData();
        }
    }

    @Override
    public void handleFailure(Exception e) {
        if (!activity.isFinishing()) {
            // The lock is released on failure as well as on success.
            activity.unLockLoadData();
            ToastUtils.showError(e, R.string.store_mall_get_address_list_fail);
        }
    }
}
