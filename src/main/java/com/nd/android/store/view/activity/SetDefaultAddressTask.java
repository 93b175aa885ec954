/*
 * Makes one address the default. It looks the address up by id in the address list's adapter, sets
 * its default flag to 1, sends it through the store SDK's patch call and returns the service's
 * reply.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

class SetDefaultAddressTask extends ContextRequestCommand {
    final AddressListActionHandler owner;
    final String addressId;

    SetDefaultAddressTask(AddressListActionHandler owner,
                          Context context, String addressId) {
        super(context);
        this.owner = owner;
        this.addressId = addressId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // 设为默认
        public Object request() throws Exception {
            return setDefaultAddress();
        }

        public ReceiptAddressInfo setDefaultAddress() throws Exception {
            ReceiptAddressInfo defaultInfo = owner.activity.mAddressAdapter.getAddressById(addressId);
            if (defaultInfo == null) {
                // An id that is not found in the adapter gives null, and the service is not
                // called.
                return null;
            }
            // 1 is the value written to mark the address as the default.
            defaultInfo.setIsDefault(1);

            return ServiceFactory.INSTANCE.getAddressService().modifyAddressByPatch(defaultInfo);
        }
}
