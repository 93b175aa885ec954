/*
 * On click, opens the IM contact-choose page for a result, passing a ContactChooseCallback that
 * ties that result to the order-confirm activity.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

class ContactChooseClickListener implements View.OnClickListener {
    final NewStoreOrderConfirmActivity activity;

    ContactChooseClickListener(NewStoreOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // 打开联系人选择界面
        public void onClick(View v) {
            // A new callback is made on every click, and it holds only this listener so that it
            // can reach the activity.
            AppFactory.instance().goPageForResult(
                    new PageUri("cmp://com.nd.social.im/contact_choose?showVOrg=0"),
                    new ContactChooseCallback(this));
        }
}
