/*
 * Handles the actions a user takes on the address list on behalf of AddressListActivity, reading
 * and calling the activity's members directly. Setting a default or deleting an address reports an
 * analytics event, blocks the screen with an editing message, and then posts a task together with
 * its callback through the activity. Choosing an address marks it selected in the adapter and
 * returns it to the caller as the activity's result. Editing opens the edit screen.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.adapter.AddressListCallback;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class AddressListActionHandler implements AddressListCallback {
    final AddressListActivity activity;

    AddressListActionHandler(AddressListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDefaultAddress(String id) {
        // 统计：将该收货地址设为默认地址
        EventReporter.getInstance().reportEvent(activity, "social_shop_addressList_setDefault");

        Logger.d("TAG_ADDRESS_LIST", "setDefaultAddress");
        // The block goes up before the command is posted, so it is already showing when the task
        // starts. The task and its callback both receive the same address id.
        activity.lockLoadDataByBlock(activity.getString(R.string.store_mall_editing_address));
        activity.postCommand(new SetDefaultAddressTask(this, activity, id), new SetDefaultAddressCallback(this, activity, id));
    }

    @Override
    public void deleteAddress(String id) {
        // 统计：将该收货地址删除
        EventReporter.getInstance().reportEvent(activity, "social_shop_addressList_delete");

        Logger.d("TAG_ADDRESS_LIST", "deleteAddress");
        activity.lockLoadDataByBlock(activity.getString(R.string.store_mall_editing_address));
        activity.postCommand(new DeleteAddressTask(this, activity, id), new DeleteAddressCallback(this, activity, id));
    }

    @Override
    public void chooseAddress(ReceiptAddressInfo info) {
        // A null choice is ignored: nothing is reported, no result is set and the screen stays
        // open.
        if (info == null) {
            return;
        }
        // 统计：将该收货地址选择
        EventReporter.getInstance().reportEvent(activity, "social_shop_addressList_select");

        Logger.d("TAG_ADDRESS_LIST", "chooseAddress");

        // The selection is recorded in the adapter before the result intent is built.
        activity.mAddressAdapter.setSelectedAddressId(info.getId());

        Intent intent = new Intent();
        intent.putExtra("KEY_ADDRESS_INFO", info);
        // The empty flag is added only when the adapter has no rows. The chosen info is attached
        // in every case.
        if (activity.mAddressAdapter.getCount() == 0) {
            intent.putExtra("EDIT_ADDRESS_EMPTY", true);
        }
        // The caller gets the address under KEY_ADDRESS_INFO with RESULT_OK, and the list closes
        // straight after.
        activity.setResult(AddressListActivity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void editAddress(ReceiptAddressInfo info) {
        Logger.d("TAG_ADDRESS_LIST", "go to edit Address");
        // The fixed value 2 and the address are passed unchanged to gotoEditAddressActivity.
        // Unlike the other actions, no event is reported here.
        activity.gotoEditAddressActivity(2, info);
    }
}
