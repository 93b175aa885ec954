/*
 * Plain View base for effect views: it holds text size, duration, effect text and an end listener,
 * and supplies no-op animation hooks for subclasses to override. The constructors chain down to
 * the three-argument one, which calls the empty private init().
 */
package com.nd.texteffect.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

public class BaseView extends View implements EffectViewInterface {

    protected float mTextSize;
    protected int mDuration;
    protected String mEffectText;
    protected IEffectListener mIEffectListener;

    public BaseView(Context context) {
        // Chains on with a null AttributeSet and then a zero style, so every constructor reaches
        // super(context, attrs, defStyle) exactly once.
        this(context, null);
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    public int getDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public void setEndState() {

    }

    @Override
    public void startAnimator() {

    }

    @Override
    public EffectType getEffectType() {
        // AIRPLANE is reported unless a subclass overrides this.
        return EffectType.AIRPLANE;
    }

    @Override
    public String getEffectText() {
        return mEffectText;
    }

    @Override
    public void setAnimatorListener(IEffectListener IEffectListener) {
        this.mIEffectListener = IEffectListener;

    }

    public void setAnimatorEnd() {
        // Subclasses signal completion through this; nothing happens if no listener was set.
        if (mIEffectListener != null) {
            mIEffectListener.effectEnd();
        }
    }

    @Override
    public void setEffectText(String text) {
        mEffectText = text;
    }

}
