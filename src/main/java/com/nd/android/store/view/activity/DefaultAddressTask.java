/*
 * Request command that fetches the user's default receipt address from the store SDK's address
 * service. The request method only delegates to fetchDefaultAddress, and it returns the
 * ReceiptAddressInfo type that DefaultAddressCallback handles.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

class DefaultAddressTask extends ContextRequestCommand {
    final NewStoreOrderConfirmActivity activity;

    DefaultAddressTask(NewStoreOrderConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
                    return fetchDefaultAddress();
                }

                public ReceiptAddressInfo fetchDefaultAddress() throws Exception {
                    // Exceptions from the service are not caught here, so they propagate out of
                    // request.
                    return ServiceFactory.INSTANCE.getAddressService().getDefaultAddress();
                }
}
