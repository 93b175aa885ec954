/*
 * Preview counterpart of EffectDisplayView: it keeps one effect view and rebuilds it only when the
 * effect type changes. Every setEffectView call updates the text and restarts the animation with
 * no listener attached.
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
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;

/**
 * 特效预览的View
 */
public class EffectInputPreview extends RelativeLayout {

    private Context mContext;
    private EffectViewInterface mEffectView;

    public EffectInputPreview(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EffectInputPreview(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init(context);
    }

    public EffectInputPreview(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // A background given in XML is kept; the default color applies only when none was set.
        if (getBackground() == null) {
            setBackgroundResource(R.color.texteffect_input_preview_bg);
        }
    }

    public void setEffectView(int effect, String text) {
        // Line breaks are stripped, so multi-line input is previewed as a single line.
        text = (text == null) ? null : text.replaceAll("\n", "");
        EffectType effectType = EffectType.getType(effect);
        if (mEffectView == null || mEffectView.getEffectType() != effectType) {
            clearEffectView();
            removeView((View) mEffectView);
            mEffectView = EffectFactory.getEffectView(mContext, text, new Effect(effectType));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mEffectView, layoutParams);
            // The fresh view is put into its end state before the animation is restarted below.
            mEffectView.setEndState();
        }
        if (!TextUtils.equals(mEffectView.getEffectText(), text)) {
            mEffectView.setEffectText(text);
        }
        // Clears any listener on the effect view, so restarts here report to no listener.
        mEffectView.setAnimatorListener(null);
        // Runs on every call, even when neither type nor text changed, so repeated calls replay
        // the animation.
        mEffectView.startAnimator();
    }

    private void clearEffectView() {
        if (mEffectView != null) {
        }
    }

}
