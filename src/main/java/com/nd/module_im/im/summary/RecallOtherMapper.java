/*
 * Builds the recall notice for a message that another user recalled, from the display name emitted
 * by the lookup in getRecallNotice. The flag is set true to mark a recall notice. A null or empty
 * name falls back to the raw sender id; for example, an empty lookup for sender "u1" formats the
 * recall string with "u1".
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

final class RecallOtherMapper implements Func1<CharSequence, Pair<Boolean, CharSequence>> {
    final ISDPMessage message;
    final Context context;

    RecallOtherMapper(ISDPMessage message, Context context) {
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(CharSequence cacheKey) {
        return buildRecallOther(cacheKey);
    }

    public Pair<Boolean, CharSequence> buildRecallOther(CharSequence cacheKey) {
        String sender = message.getSender();
        String displayName = !TextUtils.isEmpty(cacheKey) ? cacheKey.toString() : sender;
        return Pair.create(true, (CharSequence) context.getString(R.string.im_chat_recall_other, displayName));
    }
}
