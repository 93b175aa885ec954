/*
 * Routes a sub-menu popup's events back to its PspMenuItemView. A chosen entry is handled like a
 * direct tap and the popup is then closed through expand(); a dismissal resets the item through
 * expand().
 */
package com.nd.module_im.psp.ui.widget;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

class SubMenuListener implements SubMenuPopup.SubMenuCallback {
    final PspMenuItemView menuItem;

    SubMenuListener(PspMenuItemView menuItem){
        this.menuItem = menuItem;
    }

    @Override
    public void onItemSelected(OfficialAccountMenu data) {
        menuItem.handleMenuClick(data);

        menuItem.expand();
    }

    @Override
    public void onDismissed() {
        menuItem.expand();
    }

    @Override
    public void onShown() {
    }
}
