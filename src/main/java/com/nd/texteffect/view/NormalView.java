/*
 * Shows the effect text as a plain padded, centered TextView with emotion codes decoded and no
 * animation. The start, end-state and listener methods of the effect interface do nothing here, so
 * this view never animates and never reports an end.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.base.IEffectListener;
import com.nd.texteffect.bean.EffectType;

public class NormalView extends TextView implements EffectViewInterface {
    /**
     * Last applied text; setEffectText compares against it to skip decoding the same text twice.
     */
    private String mEffectText;

    public NormalView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NormalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        setTextColor(getContext().getResources().getColor(R.color.texteffect_normal_text_color));
        setBackgroundResource(R.color.texteffect_normal_bg);
        // Padding of 40 raw pixels on each side, not scaled by density.
        setPadding(40, 40, 40, 40);
    }

    @Override
    public void setAnimatorListener(IEffectListener listener) {

    }

    @Override
    public void setEndState() {
    }

    @Override
    public void startAnimator() {
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.NORMAL;
    }

    @Override
    public void setEffectText(String effectText) {
        // Blank or whitespace-only text falls back to the normal-effect string resource.
        if(TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())){
            effectText = getContext().getString(R.string.texteffect_normal);
        }
        if(!effectText.equals(mEffectText)){
            mEffectText = effectText;
            CharSequence text = EmotionManager.getInstance().decode(mEffectText,(int) getTextSize(), (int) getTextSize());
            setText(text);
        }
    }

    @Override
    public String getEffectText() {
        return mEffectText;
    }
}
