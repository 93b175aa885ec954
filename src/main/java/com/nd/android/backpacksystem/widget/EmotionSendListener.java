/*
 * Listener handed to the dialog's emotion view in SendGiftDialog.initViews, together with the
 * blessing input; it holds the dialog reference, and its send callback changes no dialog state.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送表情。
 */
class EmotionSendListener implements IEmotionEventV2 {
    final SendGiftDialog dialog;

    EmotionSendListener(SendGiftDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEmotionSend(String emotion, int groupId, int position, long sysTime) {

    }
}
