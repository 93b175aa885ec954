/*
 * Drives the voice icon of a sent audio message through the presenter view, as the receive
 * strategy does, but with the send play animation and send static icon attributes.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioSendStragedy implements IAudioStragedy {

    private AudioPresenter.View mView;

    public AudioSendStragedy(AudioPresenter.View mView) {
        this.mView = mView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        // Unlike the receive side, starting here does not call read, and the message argument goes
        // unused.
        mView.setAnimationViewResource(ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_send_play_animation));
    }

    @Override
    public void stop(Context context) {
        mView.setAnimationViewResource(ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_icon_send_three));
    }
}
