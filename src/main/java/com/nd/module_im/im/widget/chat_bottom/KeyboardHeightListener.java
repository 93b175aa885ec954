/*
 * Reacts to a reported keyboard height. It scrolls the message list to its last item and resizes
 * the bottom menu to match the keyboard, saving the height under keyboard_height. Nothing happens
 * while paused or when the height is zero or negative.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

class KeyboardHeightListener implements ResizeRelativeLayout.SizeChangeListener {

    final ChatBottomView chatBottomView;

    KeyboardHeightListener(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSizeChanged2(int keyboardHeight) {
        if (!this.chatBottomView.paused && keyboardHeight > 0) {
            RecyclerView.Adapter adapter = this.chatBottomView.recyclerView.getAdapter();
            if (adapter != null) {
                this.chatBottomView.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }

            ViewGroup.LayoutParams layoutParams = this.chatBottomView.menuLayout.getLayoutParams();
            // The raw height is saved before clamping, but the menu is never made smaller than
            // minHeight. For example, with minHeight 300, a report of 200 saves 200, sets the menu
            // to 300, and skips showMenuIfVisible.
            if (layoutParams.height != keyboardHeight) {
                Remember.putInt("keyboard_height", keyboardHeight);
                int showMenu = 1;
                if (keyboardHeight < this.chatBottomView.minHeight) {
                    keyboardHeight = this.chatBottomView.minHeight;
                    showMenu = 0;
                }

                layoutParams.height = keyboardHeight;
                this.chatBottomView.menuLayout.requestLayout();
                if (showMenu != 0) {
                    this.chatBottomView.showMenuIfVisible();
                }

                // Requesting layout on both the menu and the whole view makes the new menu height
                // take effect.
                this.chatBottomView.requestLayout();
            }
        }
    }
}
