/*
 * Formats the at-me hint for a single mentioning user from the display name that getAtMeText looks
 * up.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class AtNameFormatter implements Func1<CharSequence, String> {
    final AbstractMessageTextProvider owner;
    final String senderUid;
    final Context context;
    /**
     * Holds the "#RRGGBB" color string built in getAtMeText.
     */
    final String atText;

    AtNameFormatter(AbstractMessageTextProvider owner, String senderUid, Context context, String atText) {
        this.owner = owner;
        this.senderUid = senderUid;
        this.context = context;
        this.atText = atText;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String call(CharSequence cacheKey) {
        return formatAtName(cacheKey);
    }

    public String formatAtName(CharSequence cacheKey) {
        String sender = senderUid;
        // A null or empty lookup result falls back to the captured sender uid.
        String displayName = !TextUtils.isEmpty(cacheKey) ? cacheKey.toString() : sender;
        return context.getString(R.string.im_chat_user_at_you, atText, displayName);
    }
}
