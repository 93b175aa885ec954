/*
 * Forwards the popup window's dismiss event to AnchoredPopup.onDismissed so subclasses react
 * however the window was closed.
 */
package com.nd.module_im.psp.ui.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AnchoredPopup popup;

    PopupDismissListener(AnchoredPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.onDismissed();
    }
}
