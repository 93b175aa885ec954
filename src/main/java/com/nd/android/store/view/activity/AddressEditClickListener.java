/*
 * Click handler for the address list screen that starts the flow for adding a new address. It
 * first reports an analytics event, then asks the activity it holds to open the address editor.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

class AddressEditClickListener implements View.OnClickListener {
    final AddressListActivity addressListActivity;

    AddressEditClickListener(AddressListActivity addressListActivity) {
        super();
        this.addressListActivity = addressListActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EventReporter.getInstance().reportEvent(addressListActivity, "social_shop_addressEdit_add");
        // Passes 1 and no address to the activity's editor launcher, which matches the add event
        // reported just before.
        addressListActivity.gotoEditAddressActivity(1, null);
    }
}
