/*
 * Adapts the GIF library listener by dropping the loop number, so subclasses implement a
 * no-argument onAnimationCompleted.
 */
package com.nd.pbl.pblcomponent.base.util;

import pl.droidsonroids.gif.AnimationListener;

/**
 * GIF 动画每播放完一次时回调 onAnimationCompleted()
 */
public abstract class SupportAnimationListener implements AnimationListener {

    @Override
    public void onAnimationCompleted(int loopNumber) {
        onAnimationCompleted();
    }

    public abstract void onAnimationCompleted();
}
