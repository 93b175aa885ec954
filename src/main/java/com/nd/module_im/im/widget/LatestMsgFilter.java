package com.nd.module_im.im.widget;

import android.support.v4.util.ArrayMap;
import rx.functions.Func1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Lets through the latest-message summaries that can be shown.
 */
class LatestMsgFilter implements Func1<ArrayMap<String, Object>, Boolean> {
    final ConversationViewHolder holder;

    LatestMsgFilter(ConversationViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Only maps with a summary are shown; an empty one (no message yet) keeps the row as it is. */
    @Override
    public Boolean call(ArrayMap<String, Object> map) {
        return map != null && !map.isEmpty();
    }
}
