/*
 * Joins the at-me hint, sender label and content into one styled summary for buildSummary. The
 * at-me text is parsed as HTML so its color markup becomes spans, while the label and content are
 * appended as given. The returned flag is the content flag only when there is no at-me hint; for
 * example, a true flag together with a hint gives false.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class RecallTextCombiner implements Func3<CharSequence, CharSequence, Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final AbstractMessageTextProvider owner;

    RecallTextCombiner(AbstractMessageTextProvider owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(CharSequence atMeInfo, CharSequence senderLabel, Pair<Boolean, CharSequence> pair) {
        return combineRecall(atMeInfo, senderLabel, pair);
    }

    public Pair<Boolean, CharSequence> combineRecall(CharSequence atMeInfo, CharSequence senderLabel, Pair<Boolean, CharSequence> pair) {
        SpannableStringBuilder msgText = new SpannableStringBuilder();
        boolean recall = pair.first;
        boolean isRecall = TextUtils.isEmpty(atMeInfo) ? recall : false;
        msgText.append(Html.fromHtml(atMeInfo.toString()));
        msgText.append(senderLabel);
        msgText.append(pair.second);
        return Pair.create(isRecall, (CharSequence) msgText);
    }
}
