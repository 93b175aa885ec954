/*
 * Hosts one effect view built by EffectFactory and lets the owner set its effect type and text,
 * attach a listener, start the animation and return it to its end state. The effect view is
 * rebuilt only when the requested type differs from the current one; otherwise only its text is
 * updated.
 */
package com.nd.texteffect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.base.IEffectListener;
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;

/**
 * 播放特效View
 */
public class EffectDisplayView extends RelativeLayout {

    private Context mContext;
    /**
     * Null until the first setEffectView call, so setEffectListener, startPlay and stop do nothing
     * before then.
     */
    private EffectViewInterface mEffectView;

    public EffectDisplayView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EffectDisplayView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init(context);
    }

    public EffectDisplayView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setEffectView(int effect, String text) {
        //过滤换行
        EffectType effectType = EffectType.getType(effect);
        // Line breaks are removed before use, so "a\nb" becomes "ab".
        text = (text == null) ? null : text.replaceAll("\n", "");
        if (mEffectView == null || mEffectView.getEffectType() != effectType) {
            clearEffectView();
            // Removes the old view before the new one is added, so there is only ever one effect
            // view child.
            removeView((View) mEffectView);
            mEffectView = EffectFactory.getEffectView(mContext, text, new Effect(effectType));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mEffectView, layoutParams);
            // A newly built view is put into its end state straight away.
            mEffectView.setEndState();
        }
        // Either text may be null here; the comparison handles null on both sides.
        if (!TextUtils.equals(mEffectView.getEffectText(), text)) {
            mEffectView.setEffectText(text);
        }
    }

    private void clearEffectView() {
        if (mEffectView != null) {
        }
    }

    public void setEffectListener(IEffectListener effectListener) {
        // The listener goes only to the current view. A view rebuilt later by a type change does
        // not inherit it, so set the listener again after such a change.
        if (mEffectView != null) {
            mEffectView.setAnimatorListener(effectListener);
        }
    }

    /**
     * 播放动画
     */
    public void startPlay() {
        if (mEffectView != null) {
            mEffectView.startAnimator();
        }
    }

    /**
     * Stopping jumps to the end state rather than pausing.
     */
    public void stop() {
        if (mEffectView != null) {
            mEffectView.setEndState();
        }
    }

}
