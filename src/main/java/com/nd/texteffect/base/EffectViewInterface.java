/*
 * Contract for effect views: hold text, start or finish the animation, report the type, and signal
 * completion to a listener.
 */
package com.nd.texteffect.base;

import com.nd.texteffect.bean.EffectType;

public interface EffectViewInterface {

    public void setEndState();

    public void startAnimator();

    public void setAnimatorListener(IEffectListener IEffectListener);

    public EffectType getEffectType();

    public String getEffectText();

    public void setEffectText(String text);
}
