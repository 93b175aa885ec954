/*
 * Provides a floating animation layout that stays in its parent's view tree: it starts hidden and
 * shows or hides by switching its own visibility, then hands dismiss on to the base class.
 */
package com.nd.conference.dialog;

import android.content.Context;
import android.util.AttributeSet;

public class NormalAnimationLayout extends ABSFloatAnimationLayout {
    public NormalAnimationLayout(Context context) {
        this(context, null);
    }

    public NormalAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void InitWindowManager() {
        // Passing false changes nothing here, since only the true branch below acts.
        setOutSideCanTouch(false);
        setVisibility(GONE);
    }

    @Override
    protected void setOutSideCanTouch(Boolean isCanTouch) {
        if (isCanTouch){
            setFocusable(false);
            setEnabled(false);
        }
    }

    /**
     * Gravity has no effect, because the view takes whatever placement its parent gives it.
     */
    @Override
    public void setGravity(int gravity) {
    }

    @Override
    public void show(Object context) {
       setVisibility(VISIBLE);
    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
        super.dismiss();
    }
}
