/*
 * Handles a tap on a sub-menu row. It reads the row position that MenuAdapter.getView stored under
 * the name view id, fetches that menu from the adapter, and passes it to the popup's callback when
 * one is set.
 */
package com.nd.module_im.psp.ui.widget;

import android.view.View;

import com.nd.module_im.R;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

class PopupItemClickListener implements View.OnClickListener {
    final SubMenuPopup subMenuPopup;

    PopupItemClickListener(SubMenuPopup subMenuPopup) {
        this.subMenuPopup = subMenuPopup;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag(R.id.dropup_list_tx_name);
        OfficialAccountMenu menu = (OfficialAccountMenu) subMenuPopup.adapter.getItem(pos);
        if (subMenuPopup.callback != null)
            subMenuPopup.callback.onItemSelected(menu);
    }
}
