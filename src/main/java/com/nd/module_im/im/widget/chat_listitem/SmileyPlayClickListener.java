/*
 * When the item emits a view event, plays the smiley message's interaction through the emotion
 * manager. The emitted view itself is not used.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

import rx.functions.Action1;

/**
 * Smiley 播放处理监听器
 *
 */
class SmileyPlayClickListener implements Action1 {
    final ChatItemView_Smiley smiley;

    SmileyPlayClickListener(ChatItemView_Smiley chatItemView_smiley){
        smiley = chatItemView_smiley;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        playInteraction((View) o);
    }

    public void playInteraction(View playView){
        // The bound message is cast to ISmileyMessage, so binding any other message type throws
        // ClassCastException. Its original source is what gets played.
        ISDPMessage message = smiley.getData();
        EmotionManager.getInstance().startPlayingInteraction(smiley.getContext(),
                ((ISmileyMessage)message).getOriginalSrc());
    }
}
