/*
 * Renders emotion codes in content text as images at emojiSize for the summary pipelines, passing
 * the flag through unchanged. Styled text is round-tripped through HTML and cleaned by Jsoup,
 * while plain text is decoded directly. Both branches turn newlines into spaces, and any exception
 * returns the input pair unchanged.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spanned;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.functions.Func1;

class EmotionDecorator implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final AbstractMessageTextProvider owner;
    final int emojiSize;

    EmotionDecorator(AbstractMessageTextProvider owner, int emojiSize) {
        this.owner = owner;
        this.emojiSize = emojiSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
        return decodeEmotion(pair);
    }

    public Pair<Boolean, CharSequence> decodeEmotion(Pair<Boolean, CharSequence> pair) {
        try {
            CharSequence content = pair.second;
            if (content instanceof Spanned) {
                String html = Html.toHtml((Spanned) content)
                        .replaceAll("\n", " ");

                // The whitelist keeps only font tags with their color attribute, so the colors
                // survive the cleaning while other markup is removed and its text kept.
                Whitelist whitelist = new Whitelist();
                whitelist.addAttributes("font", "color");

                String safe = Jsoup.clean(html, whitelist);
                Spanned str = Html.fromHtml(safe);

                CharSequence text = EmotionManager.getInstance().decode(str, emojiSize, emojiSize);
                return Pair.create(pair.first, text);
            } else { // 简单文本，可以直接解表情
                // Null content throws here, and the catch below then returns the original pair.
                String newText = content.toString().replaceAll("\n", " ");
                CharSequence result = EmotionManager.getInstance().decode(newText, emojiSize, emojiSize);
                return Pair.create(pair.first, result);
            }
        } catch (Exception ignored) {
            return pair;
        }
    }
}
