/*
 * Decoder for the box parser that returns the spannable run through CommonUtils.appendSpan, using
 * a 14dp font size in pixels and the chat link colour from resources. The size and colour are
 * looked up again on each decode call.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.Spannable;

import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

class LinkColorDecoder implements ExtraDecoder {
    final ChatItemView_Box itemView;

    LinkColorDecoder(ChatItemView_Box itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Spannable decode(Spannable spannable) {
        // The float from dp2px is cast to int, which drops the fraction: a result of 28.7 becomes
        // 28.
        int fontSize = (int) Utils.dp2px(itemView.getContext(), 14);
        int linkColor = itemView.getResources().getColor(R.color.chat_other_link_color);
        return CommonUtils.appendSpan(itemView.getContext(), spannable, fontSize, linkColor);
    }
}
