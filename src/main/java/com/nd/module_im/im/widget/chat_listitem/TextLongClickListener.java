/*
 * On a long press of a text item, tags the view "onLongClick" and notifies the item's long-click
 * listener. It returns true even when no listener is set, so the long press is consumed and no
 * ordinary click follows it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本长点监听器
 *
 */
class TextLongClickListener implements View.OnLongClickListener {
    final ChatItemView_Text text;

    TextLongClickListener(ChatItemView_Text chatItemView_text){
        text = chatItemView_text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(text.longClickListener != null){
            // The tag is set before the listener runs, so it is already in place during the
            // listener's call.
            v.setTag("onLongClick");
            text.longClickListener.onLongClick(text);
        }
        return true;
    }
}
