/*
 * Map step of the latest-message stream in ConversationViewHolder: turns each message info
 * ArrayMap into a LatestMsgAction that holds this function (and through it the holder) plus the
 * map, delivered later on the main thread.
 */
package com.nd.module_im.im.widget;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;
import rx.functions.Func1;

class LatestMsgFunc implements Func1
{
    final ConversationViewHolder holder;

    LatestMsgFunc(ConversationViewHolder holder)
    {
        this.holder = holder;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o)
    {
        return buildMsgAction((ArrayMap<String,Object>) o);
    }

    public Action0 buildMsgAction(ArrayMap<String,Object> map)
    {
        return new LatestMsgAction(this, map);
    }
}
