/*
 * Click handler for one navigation entry row in the contact header; a click calls the entry's open
 * with the owning CloudContactActivity as context.
 */
package com.nd.module_im.friend.activity;

import android.view.View;

import com.nd.module_im.viewInterface.list.NavEntry;
import com.nd.sdp.imapp.fix.Hack;

class ContactItemClickListener implements android.view.View.OnClickListener {
	final CloudContactActivity activity;
	final NavEntry item;

    ContactItemClickListener(CloudContactActivity activity, NavEntry entry) {
        super();
        this.activity = activity;
        item = entry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
	public void onClick(View view) {
        item.open(activity);
    }
}
