/*
 * Abstract RelativeLayout base for effect views built from child views: it stores the effect text,
 * a duration and an end listener, and gives the effect-view contract empty animation hooks for
 * subclasses to override. Every constructor calls the abstract init(), so subclass setup happens
 * during construction.
 */
package com.nd.texteffect.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

public abstract class BaseGroupView extends RelativeLayout implements EffectViewInterface {

    protected int mDuration;
    protected String mEffectText;
    protected IEffectListener mIEffectListener;

    public BaseGroupView(Context context) {
        super(context);
        // init() runs from inside the superclass constructor, so a subclass's own field
        // initializers have not yet been applied when its init() executes.
        init();
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract void init();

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
        // RANDOM is reported unless a subclass overrides this.
        return EffectType.RANDOM;
    }

    @Override
    public String getEffectText() {
        return mEffectText;
    }

    @Override
    public void setAnimatorListener(IEffectListener iEffectListener) {
        mIEffectListener = iEffectListener;

    }

    public void setAnimatorEnd() {
        // With no listener set, ending the animation does nothing.
        if (mIEffectListener != null) {
            mIEffectListener.effectEnd();
        }
    }

    @Override
    public void setEffectText(String text) {
        mEffectText = text;
    }

}
