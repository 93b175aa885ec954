package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The menu row slid out, so the input row shows again.
 */
class MenuSwitchInListener implements Animation.AnimationListener {
    final ChatBottomView chatBottomView;

    MenuSwitchInListener(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        chatBottomView.bottomLayout.setVisibility(View.VISIBLE);
        chatBottomView.pspMenuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
