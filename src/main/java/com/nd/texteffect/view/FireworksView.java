/*
 * Shows the effect text over eight firework child views and runs the fireworks animation for a
 * fixed eight seconds. init inflates the layout, adds the children from index 1 onward and creates
 * the timer. The first onLayout places the children by hand and starts them if startAnimator was
 * called earlier. mIsFirstTime and mShouldStart together let startAnimator be called before or
 * after that first layout. When the timer finishes, setEndState resets the children and
 * setAnimatorEnd reports the end.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.widget.FireworksItemView;

/**
 * 烟花效果Group
 */
public class FireworksView extends BaseGroupView implements EffectViewInterface {
    /** 动画是否开始条件,过滤预览效果时内部view的动画不显示 */
    private boolean mShouldStart = false;
    /** 首次绘制标志，区分是否需要绘制（取宽高等数据）,过滤多次绘制 */
    private boolean mIsFirstTime = true;

    private TextView mTvContent;

    /** 动画结束监听，控制动画接口回调的时机 */
    private CountDownTimer mCountDownTimer;

    /** 烟花背景图 */
    private Drawable[] mFireworksBgDrawable;
    /** 烟花（子view）半径，用来内部布局 */
    private int pinkFireworksRadio, yellowFireworksRadio, blueFireworksRadio;
    public FireworksView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init() {
        // Inflating with this as root attaches the layout to this group, and mTvContent is read
        // from it.
        View parent = inflate(getContext(), R.layout.texteffect_layout_fireworks, this);

        mTvContent = (TextView) parent.findViewById(R.id.tv_fireworks_content);

        Drawable dPink = getResources().getDrawable(R.drawable.flashchat_texteffect_icon_fireworks_pink18);
        Drawable dYellow = getResources().getDrawable(R.drawable.flashchat_texteffect_icon_fireworks_blue18);
        Drawable dBlue = getResources().getDrawable(R.drawable.flashchat_texteffect_icon_fireworks_blue18);
        // 烟花半径
        pinkFireworksRadio = dPink.getMinimumWidth();
        yellowFireworksRadio = dYellow.getMinimumWidth();
        blueFireworksRadio = dBlue.getMinimumWidth();

        // Entry i is the background of child i, so setEndState can restore the same image with the
        // same index.
        mFireworksBgDrawable = new Drawable[] {
                dYellow, dBlue, dPink, dBlue, dYellow, dPink, dBlue, dBlue };

        FireworksItemView child;
        for (int i = 0; i < 8; i++) {
            child = new FireworksItemView(getContext());
            child.setBackgroundFireworks(mFireworksBgDrawable[i % 8]);
            // Children are inserted from index 1, so every later loop reads getChildAt(i + 1) and
            // skips index 0.
            addView(child, i + 1);
        }

        // Runs for 8000 ms with ticks ignored, and only onFinish matters.
        mCountDownTimer = new CountDownTimer(8000, 1000) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // setEndState runs first, so the children are reset before the end callback is
                // delivered.
                setEndState();
                setAnimatorEnd();
            }
        };
    }

    /**
     * Runs super's layout, then on the first pass only places each child by hand and updates its
     * RelativeLayout params.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mIsFirstTime) {
            // 取总view对应的宽高内边距，进行实际烟花位置填充
            int cl, cr, ct, cBottom, cWidth, cHeight, topMargin;
            FireworksItemView child;
            for (int i = 0; i < 8; i++) {
                child = (FireworksItemView) getChildAt(i + 1);
                cWidth = child.getMeasuredWidth();
                cHeight = child.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                // 前四个靠左，后四个靠右
                if (i >= 4) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                // 上下布局
                topMargin = (getMeasuredHeight() - blueFireworksRadio) / 2;
                switch (i) {
                // 左侧
                case 0:
                    params.leftMargin = 10;
                    params.topMargin = topMargin;
                    break;
                case 1:
                    params.leftMargin = pinkFireworksRadio;
                    params.topMargin = topMargin;
                    break;
                case 2:
                    params.topMargin = pinkFireworksRadio + topMargin;
                    break;
                case 3:
                    // With a pink radius of 60, the left margin is 60 * 2 / 3 = 40.
                    params.leftMargin = pinkFireworksRadio * 2 / 3;
                    params.topMargin = pinkFireworksRadio + topMargin;
                    break;
                // 右侧
                case 4:
                    params.rightMargin = yellowFireworksRadio;
                    params.topMargin = topMargin - 10;
                    break;
                case 5:
                    params.rightMargin = pinkFireworksRadio;
                    // With topMargin 170 and pink radius 60, this gives 170 - 10 + 30 = 190.
                    params.topMargin = topMargin - 10 + pinkFireworksRadio / 2;
                    break;
                case 6:
                    params.topMargin = pinkFireworksRadio / 3 + topMargin;
                    break;
                case 7:
                    params.rightMargin = pinkFireworksRadio;
                    params.topMargin = pinkFireworksRadio + topMargin;
                    break;
                default:
                    break;
                }


                ct = params.topMargin + getPaddingTop();
                if (i < 4) {
                    cl = params.leftMargin + getPaddingLeft();
                } else {
                    // Right-side children count back from the right edge, for example width 720,
                    // rightMargin 60 and child width 60 give a left of 600 minus the right
                    // padding.
                    cl = getMeasuredWidth() - params.rightMargin - cWidth - getPaddingRight();
                }
                cr = cl + cWidth;
                cBottom = ct + cHeight;
                child.layout(cl, ct, cr, cBottom);
            }
            mIsFirstTime = false;
            // A start that was requested before the children had positions is carried out now.
            if(mShouldStart){
                startAnimator();
            }
        }
    }

    /**
     * Always starts the timer, but before the first layout it only records the request in
     * mShouldStart.
     */
    @Override
    public void startAnimator() {
        super.startAnimator();
        mCountDownTimer.start();
        if (!mIsFirstTime) {
            mShouldStart = false;
            FireworksItemView child;
            // Goes over every child after index 0 and restarts its animation by stopping it first.
            for (int i = 0; i < getChildCount() - 1; i++) {
                child = (FireworksItemView) getChildAt(i + 1);
                child.stopAnimation();
                child.startAnimation();
            }
        } else {
            mShouldStart = true;
        }
    }

    /**
     * Cancels the timer, drops any pending start and, once laid out, puts each child's original
     * background back.
     */
    @Override
    public void setEndState() {
        super.setEndState();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mShouldStart = false;

        if (!mIsFirstTime) {
            FireworksItemView child;
            for (int i = 0; i < getChildCount() - 1; i++) {
                child = (FireworksItemView) getChildAt(i + 1);
                child.setBackgroundFireworks(mFireworksBgDrawable[i % 8]);
            }
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.FIREWORKS;
    }

    /**
     * Blank or whitespace-only text falls back to the default fireworks string.
     */
    @Override
    public void setEffectText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_fireworks);
        }

        // Text equal to the current text changes nothing, and new text cancels the running timer
        // first.
        if (!text.equals(mEffectText)) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            super.setEffectText(text);
            // The emotion decode uses the current text size as both the width and the height.
            CharSequence charS = EmotionManager.getInstance().decode(text, (int) mTvContent.getTextSize(),
                    (int) mTvContent.getTextSize());
            mTvContent.setText(charS);
        }
    }
}
