/*
 * Emotion-picker listener for the invitation edit screen whose send callback is empty, so sending
 * an emotion has no effect on this screen.
 */
package com.nd.module_im.group.invitation;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.sdp.imapp.fix.Hack;

class EmotionEventListener implements IEmotionEventV2 {

    final GroupInvitationEditActivity activity;

    EmotionEventListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEmotionSend(String s, int i, int i1, long l) {
    }
}
