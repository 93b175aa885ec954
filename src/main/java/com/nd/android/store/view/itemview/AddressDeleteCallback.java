/*
 * Handles the two buttons of an address-delete confirmation dialog. The positive button asks the
 * list item's callback, if one is set, to delete the shown address by its id. The negative button
 * dismisses the item's delete dialog.
 */
package com.nd.android.store.view.itemview;

import com.afollestad.materialdialogs.MaterialDialog;

class AddressDeleteCallback extends MaterialDialog.ButtonCallback {
    final AddressListItem addressListItem;

    AddressDeleteCallback(AddressListItem i) {
        super();
        addressListItem = i;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if(addressListItem.mCallBack != null) {
            addressListItem.mCallBack.deleteAddress(addressListItem.mAddress.getId());
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        addressListItem.mDeleteDlg.dismiss();
    }
}
