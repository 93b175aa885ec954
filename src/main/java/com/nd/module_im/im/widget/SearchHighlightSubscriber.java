package com.nd.module_im.im.widget;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Shows a found message's text with the searched keyword highlighted.
 */
class SearchHighlightSubscriber extends Subscriber<CharSequence> {
    final ChatHistoryMsgSearchItemView view;
    final String keyword;

    SearchHighlightSubscriber(ChatHistoryMsgSearchItemView view, String keyword) {
        this.view = view;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(CharSequence text) {
        if (view.contentView == null) {
            return;
        }
        if (text == null || TextUtils.isEmpty(keyword)) {
            view.contentView.setText(text);
            return;
        }
        int color = ContextCompat.getColor(view.getContext(), R.color.im_chat_history_msg_search_hightlight_text);
        view.contentView.setText(IMStringUtils.getHighlightSpannedContent(color, text.toString(), keyword));
    }
}
