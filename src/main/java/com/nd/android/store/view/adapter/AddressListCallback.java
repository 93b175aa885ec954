/*
 * Declares the row actions of the address list: setting the default and deleting take an address
 * id, while choosing and editing take the whole address.
 */
package com.nd.android.store.view.adapter;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * 收货地址列表中一行的操作：设为默认、删除、选中、编辑。
 */
public interface AddressListCallback {

    void setDefaultAddress(String id);

    void deleteAddress(String id);

    void chooseAddress(ReceiptAddressInfo info);

    void editAddress(ReceiptAddressInfo info);
}
