/*
 * Intercepts touches on the popup window. A touch outside the popup closes it unless it falls on
 * the anchor, so a tap on the anchor is left to the anchor's own click handling.
 */
package com.nd.module_im.psp.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final AnchoredPopup popup;

    PopupTouchListener(AnchoredPopup popup){
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if(!popup.isTouchInside(popup.anchorView, event))
                popup.popupWindow.dismiss();
            // Outside touches are consumed whether or not the popup was dismissed.
            return true;
        }

        return false;
    }
}
