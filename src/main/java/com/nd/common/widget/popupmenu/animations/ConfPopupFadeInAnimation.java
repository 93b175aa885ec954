/*
 * Fades a view from fully transparent to opaque over 200 ms with a view animation; a null view is
 * ignored.
 */
package com.nd.common.widget.popupmenu.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 弹出菜单的淡入动画
 */
public class ConfPopupFadeInAnimation {

    private static final long DURATION = 200L;

    /**
     * 对弹出菜单的内容视图播放动画
     */
    public void animate(View contentView) {
        if (contentView == null) {
            return;
        }
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        contentView.startAnimation(animation);
    }
}
