/*
 * Command that asks the store SDK's address service to delete the address id it was built with and
 * returns the service's ReceiptAddressInfo. DeleteAddressCallback treats that result as a success
 * only when it is non-null.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 删除地址任务（异步处理）
 */

class DeleteAddressTask extends ContextRequestCommand {
    final AddressListActionHandler holder;
    final String addressId;

    DeleteAddressTask(AddressListActionHandler holder, Context context, String addressId) {
        super(context);
        this.holder = holder; 
         this.addressId = addressId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any exception from the service propagates out of request.
     */
    public Object request() throws Exception {
        return deleteAddress();
    }

    public ReceiptAddressInfo deleteAddress() throws Exception {
        return ServiceFactory.INSTANCE.getAddressService().deleteAddress(addressId);
    }
}
