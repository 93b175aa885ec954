/*
 * Handles the playSmiley component event by reading a smiley id from the incoming map and passing
 * it, with the caller's context, to the EmotionManager singleton's startPlayingInteraction;
 * onRecieveEvent delegates straight to playSmiley, which returns null on every path.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class ReceiveEvent_PlaySmiley extends ReceiveEvent_Base {
    private static final String EVENT_PLAY_SMILEY = "im_event_play_smiley";
    /**
     * 组件触发事件名
     */
    private static final String DISPOSE_PLAY_SMILEY = "playSmiley";
    private static final String KEY_SMILEY_ID = "smileyId";


    public ReceiveEvent_PlaySmiley() {
        super(EVENT_PLAY_SMILEY, DISPOSE_PLAY_SMILEY, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 播放smiley
     */
    private MapScriptable playSmiley(Context context, MapScriptable par) {
        // A missing smileyId key only logs an error, so nothing is played and null is still
        // returned.
        if (!par.containsKey(KEY_SMILEY_ID)) {
            Logger.e("ReceiveEvent_PlaySmiley", "smileyId is null");
        } else {
            // The value is cast to String, so an id stored under smileyId as another type fails
            // here with a ClassCastException.
            String smileyID = (String) par.get(KEY_SMILEY_ID);
            EmotionManager.getInstance().startPlayingInteraction(context, smileyID);
        }

        return null;
    }


    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return playSmiley(context, par);
    }
}
