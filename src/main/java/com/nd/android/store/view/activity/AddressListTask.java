/*
 * Command that fetches the receipt address list from the store SDK's address service when it runs.
 * request delegates to getAddressList2, which passes 0L and 100 to the service and returns its
 * result. Any exception propagates to the caller.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获得地址列表任务
 */
class AddressListTask extends ContextRequestCommand {
    final AddressListActivity activity;

    AddressListTask(AddressListActivity activity, Context context) {
        super(context);
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return getAddressList2();
    }

    public ReceiptAddressInfoList getAddressList2() throws Exception {
        return ServiceFactory.INSTANCE.getAddressService().getAddressList(0L, 100);
    }

}
