/*
 * Watches an animation on a file item, and when it ends hides the item's successAnimView; start
 * and repeat events are ignored.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件消息view 下载成功后动画
 * 
 */
class HideAfterAnimationListener implements Animation.AnimationListener {
    final ChatItemView_File fileView;

    HideAfterAnimationListener(ChatItemView_File fileView) {
        super();
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void onAnimationStart(Animation animation) {}

    @Override public void onAnimationEnd(Animation animation) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        fileView.successAnimView.setVisibility(View.GONE);
    }

    @Override public void onAnimationRepeat(Animation animation) {}
}
