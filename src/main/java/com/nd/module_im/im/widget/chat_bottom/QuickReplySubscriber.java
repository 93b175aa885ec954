/*
 * An Rx subscriber that shows the quick reply popup once a list of replies is emitted. The popup
 * is anchored to the message list and limited to maxRecyclerHeight. Errors are only printed.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.im.bean.QuickReply;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class QuickReplySubscriber extends Subscriber {

    final ChatBottomView chatBottomView;

    QuickReplySubscriber(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object result) {
        // Each emission calls show with that list, so a stream that emitted twice would show the
        // popup twice.
        this.onQuickRepliesLoaded((List)result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    public void onQuickRepliesLoaded(List<QuickReply> replies) {
        this.chatBottomView.popView.show(this.chatBottomView.recyclerView, this.chatBottomView.maxRecyclerHeight, replies);
    }
}
