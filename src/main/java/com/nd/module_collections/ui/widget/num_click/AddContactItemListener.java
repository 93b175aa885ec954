/*
 * Forwards each click to addContact on the MsgNumClick_Phone it was built with; the clicked view
 * is not used.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.view.View;

/**
 * 把号码添加为联系人
 */
class AddContactItemListener implements View.OnClickListener {

    final MsgNumClick_Phone click;

    AddContactItemListener(MsgNumClick_Phone msgNumClick) {
        this.click = msgNumClick;
    }

    @Override
    public void onClick(View v) {
        click.addContact();
    }
}
