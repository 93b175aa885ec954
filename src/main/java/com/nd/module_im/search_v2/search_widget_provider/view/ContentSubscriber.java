/*
 * Renders the plain text of a single matched message into the item's content view, highlighting
 * the search keyword and decoding emotions. It receives text from the MessageTextFunc flatMap and
 * clears the view's matchSubscription when the stream ends or fails.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.support.v4.content.ContextCompat;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 绑定单条文本内容
 */
class ContentSubscriber extends Subscriber {
    final SearchMessageItemView view;
    final ISearchCondition condition;

    ContentSubscriber(SearchMessageItemView view, ISearchCondition condition) {
        this.view = view;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        showContent((String) o);
    }

    @Override
    public void onCompleted() {
        view.matchSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        view.matchSubscription = null;
    }

    public void showContent(String text) {
        //替换回车为换行
        if (text == null) {
            text = "";
        }
        // Carriage returns become newlines so they display as line breaks; for example "a\r\nb"
        // becomes "a\n\nb", which shows two breaks.
        text = text.replace('\r', '\n');
        CharSequence result = IMStringUtils.getHighlightSpannedContent(ContextCompat.getColor(view.getContext(), R.color.im_chat_history_msg_search_hightlight_text), text, condition.getKeyword());
        // Emotion decoding runs on the already highlighted sequence, with the content view's text
        // size, truncated to int, passed for both size arguments.
        CharSequence finalResult = EmotionManager.getInstance().decode(result, (int) view.contentView.getTextSize(), (int) view.contentView.getTextSize());
        view.contentView.setText(finalResult);
    }
}
