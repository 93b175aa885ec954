/*
 * Rx source that turns the ColElement's HTML into styled text for a TextView. It emits exactly one
 * value and then completes. An ExtraDecoder from the configuration may replace the value.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.text.Spannable;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.boxparser.library.image.ImageTagHandler;
import com.nd.android.sdp.im.boxparser.library.span.LinkSpan;

import rx.Observable;
import rx.Subscriber;

class SpannableOnSubscribe implements Observable.OnSubscribe {
    final ColElement element;
    final TextView view;

    SpannableOnSubscribe(ColElement element, TextView view) {
        this.element = element;
        this.view = view;
    }

    @Override
    public void call(Object o) {
        emitText((Subscriber) o);
    }

    public void emitText(Subscriber<? super CharSequence> subscriber) {
        // Each space outside a tag becomes &nbsp;. In '<b class="x">a b</b>' only the space in "a
        // b" is replaced. The space inside the tag is followed by '>' with no '<' in between, so
        // the lookahead leaves it alone.
        String content = element.element.html();
        Spannable spannable = element.createSpanner(view, element.context, new ImageTagHandler.ImageLoaderDrawableFactory
                (element.context)).fromHtml
                (content.replaceAll
                        ("\u0020(?![^<>]*>)",
                                "&nbsp;"));
        CharSequence result = spannable;

        if (spannable.getSpans(0, spannable.length(), LinkSpan.class).length == 0) {
            //这里是重点，当没有其他可交互的内容，启动扩展解析器
            ExtraDecoder decoder = Config.getConfig(element).getExtraDecoder();
            // When the configuration has no decoder, result stays the unmodified spannable.
            if (decoder != null) {
                result = decoder.decode(spannable);
            }
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
