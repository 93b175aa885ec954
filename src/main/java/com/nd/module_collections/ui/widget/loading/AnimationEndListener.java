/*
 * Animation callback for the NdLoading exit animation: when the animation ends it hides the view,
 * then runs the view's stored end command if one is set.
 */
package com.nd.module_collections.ui.widget.loading;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听器
 */
class AnimationEndListener implements Animation.AnimationListener {
    final NdLoading loading;

    AnimationEndListener(NdLoading ndLoading) {
        loading = ndLoading;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        loading.setVisibility(View.GONE);
        // The command is optional, so a null command only hides the view.
        if (loading.mAnimEndCommand != null) {
            loading.mAnimEndCommand.execute();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
