/*
 * Rx action that passes an emitted url, together with the item's context, to CommonUtils for CMP
 * or HTTP handling.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class UrlHandleAction implements Action1<String> {
    final ChatItemView_Box itemView;

    UrlHandleAction(ChatItemView_Box itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String url) {
        handleUrl(url);
    }

    /**
     * 处理url
     */
    public void handleUrl(String url) {
        // Exceptions are caught and printed here, so a url that fails to handle does not throw out
        // of call.
        try {
            CommonUtils.handleUrlEventCMPAndHttp(itemView.getContext(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
