/*
 * Shows the chat bottom view's popup so that its bottom edge meets the top of the anchor. It
 * measures the content's natural height and opens the popup that many pixels above the anchor's
 * screen position.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.Gravity;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the recent picture popup just above the button that opened the more panel.
 */
class ShowPopWindowRunnable implements Runnable {
    final ChatBottomView chatBottomView;
    final View anchor;

    ShowPopWindowRunnable(ChatBottomView view, View anchor) {
        this.chatBottomView = view;
        this.anchor = anchor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Showing the popup needs the anchor's window token, so an anchor that is not attached
        // skips the call.
        if (chatBottomView.popupWindow == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = chatBottomView.popupWindow.getContentView();
        int height = 0;
        if (content != null) {
            // An unbounded measure gives the natural height, e.g. an anchor at screen y 1500 with
            // 300 px of content puts the popup at y 1200.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = content.getMeasuredHeight();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        chatBottomView.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - height);
    }
}
