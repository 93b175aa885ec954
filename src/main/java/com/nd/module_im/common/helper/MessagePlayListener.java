/*
 * Records a voice message's play state in two places: in the stored copy through
 * AudioPlayItem.updateMessageExt (P2P conversations only) and on the in-memory message object,
 * using the playStatus values startPlay, stopPlay and completion.
 */
package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 更新语音消息播放状态的监听
 */
class MessagePlayListener implements AudioPlayItem.PlayStateListener {
    final AudioPlayItem owner;
    final ISDPMessage message;

    MessagePlayListener(AudioPlayItem owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void onPlayStart() {
        // Marking PLAY done on start means that even a playback stopped early counts as played,
        // and AudioPlayHelper.enqueue will skip the message from then on.
        owner.updateMessageExt(message, "PLAY", "done");
        owner.updateMessageExt(message, "playStatus", "startPlay");
        message.addExtValue("playStatus", "startPlay", false);
        AudioPlayHelper.markPlayDone(message);
    }

    @Override public void onPlayStop() {
        owner.updateMessageExt(message, "playStatus", "stopPlay");
        message.addExtValue("playStatus", "stopPlay", false);
    }

    @Override public void onPlayCompletion() {
        owner.updateMessageExt(message, "playStatus", "completion");
        message.addExtValue("playStatus", "completion", false);
    }
}
