/*
 * Redraws every row of the forward-message list whenever audio playback starts, stops or
 * completes, so that audio items show their current play state. ForwardMessageAdapter registers it
 * as the callback of its shared AudioPlayHelper.
 */
package com.nd.module_im.im.adapter;

import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.sdp.imapp.fix.Hack;

class AudioPlayStateListener implements AudioPlayHelper.PlayCallback {

    final ForwardMessageAdapter adapter;

    AudioPlayStateListener(ForwardMessageAdapter adapter) {
        this.adapter = adapter;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onStartPlay() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStopPlay() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletePlay() {
        adapter.notifyDataSetChanged();
    }
}
