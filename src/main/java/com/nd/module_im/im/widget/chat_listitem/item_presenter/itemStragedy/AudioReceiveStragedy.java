/*
 * Drives the voice icon of a received audio message: start shows the themed receive play animation
 * and stop restores the themed static receive icon, each resolved from a theme attribute against
 * the given context.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioReceiveStragedy implements IAudioStragedy {

    private AudioPresenter.View mView;

    public AudioReceiveStragedy(AudioPresenter.View mView) {
        this.mView = mView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        mView.setAnimationViewResource(ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_receive_play_animation));
        // Only the receive side calls read when playback starts; the send strategy leaves the read
        // state alone.
        mView.read();
    }

    @Override
    public void stop(Context context) {
        mView.setAnimationViewResource(ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_icon_receive_three));
    }
}
