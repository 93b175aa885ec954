/*
 * TranslateAnimation subclass that carries one arbitrary attached object alongside the animation.
 * Each of its three constructors passes straight through to the matching TranslateAnimation
 * constructor, so the movement behaves exactly as in the parent. The object is only stored and
 * returned, and the animation never reads it.
 */
package com.nd.conference.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

/**
 * 持有业务关联对象的动画类
 */

public class TranslateWithObjectAnimation extends TranslateAnimation {

    /**
     * Stays null until setObject is called; getObject returns it as a plain Object, so callers
     * must cast it.
     */
    private Object object;

    public TranslateWithObjectAnimation(int fromXType, float fromXValue,
                                        int toXType, float toXValue, int fromYType, float fromYValue,
                                        int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue,
                toYType, toYValue);
    }

    public TranslateWithObjectAnimation(float fromXDelta, float toXDelta,
                                        float fromYDelta, float toYDelta) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
    }

    public TranslateWithObjectAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
