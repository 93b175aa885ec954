/*
 * Command whose request() adds the receipt address given at construction through the store SDK's
 * address service and returns the address object the service gives back.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

class AddAddressTask extends ContextRequestCommand {

    final DeliverAddressActivity activity;
    final ReceiptAddressInfo info;

    AddAddressTask(DeliverAddressActivity activity, Context context, ReceiptAddressInfo info) {
        super(context);
        this.activity = activity;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return addAddress2();
    }

    /**
     * Exceptions from the service are not caught here; they propagate to the caller of request().
     */
    public ReceiptAddressInfo addAddress2() throws Exception {
        return ServiceFactory.INSTANCE.getAddressService().addAddress(info);
    }
}
