/*
 * Command whose request() sends an existing receipt address to the address service's
 * modifyAddressByPut and returns the address object the service gives back.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

class ModifyAddressTask extends ContextRequestCommand {

    final DeliverAddressActivity activity;
    final ReceiptAddressInfo info;

    ModifyAddressTask(DeliverAddressActivity activity, Context context, ReceiptAddressInfo info) {
        super(context);
        this.activity = activity;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return modifyAddress();
    }

    /**
     * The info given at construction is sent unchanged. Exceptions from the service are not caught
     * and propagate to the caller of request().
     */
    public ReceiptAddressInfo modifyAddress() throws Exception {
        return ServiceFactory.INSTANCE.getAddressService().modifyAddressByPut(info);
    }
}
