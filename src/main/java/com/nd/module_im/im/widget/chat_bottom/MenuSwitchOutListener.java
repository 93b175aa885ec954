package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The input row slid out, so the menu row of the account shows.
 */
class MenuSwitchOutListener implements Animation.AnimationListener {
    final ChatBottomView chatBottomView;

    MenuSwitchOutListener(ChatBottomView view) {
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
        chatBottomView.bottomLayout.setVisibility(View.GONE);
        chatBottomView.pspMenuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
