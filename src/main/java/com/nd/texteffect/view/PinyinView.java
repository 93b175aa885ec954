/*
 * Shows the effect text in one text view and its pinyin in a CursorTextView below it. Text size
 * depends on length, and long text is wrapped every 15 units. setEffectText strips old newlines,
 * stores the text, and calls setSourcePinyin: that sizes both views, wraps, and fills both views
 * with decoded text. startAnimator shows the pinyin cursor and starts a ten-second timer. When the
 * timer runs out it calls setEndState and reports the end; an earlier setEndState or a text change
 * cancels the timer.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EffectPinyinEngine;
import com.nd.texteffect.utils.EmotionUtils;
import com.nd.texteffect.view.widget.CursorTextView;

import java.util.ArrayList;

public class PinyinView extends BaseGroupView implements EffectViewInterface{
    private TextView mTvSource;
    private CursorTextView mTvPinyin;
    private CountDownTimer mCountDownTimer;
    /**
     * Wrap width counted in units from EmotionUtils.CharToArrayList.
     */
    private final int MAX_LINE_TEXT_LENGTH = 15;//每行最多字数

    public PinyinView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PinyinView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PinyinView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }


    /**
     * 初始化布局
     */
    @Override
    public void init() {
        View parent = inflate(getContext(), R.layout.texteffect_layout_pinyinview, this);
        mTvSource = (TextView)parent.findViewById(R.id.tv_pinyinview_source);
        mTvPinyin = (CursorTextView)parent.findViewById(R.id.tv_pinyinview_pinyin);
        // Only the finish callback matters: 10000ms after start() it moves the view to its end
        // state and reports the end. The 1000ms tick does nothing.
        mCountDownTimer =  new CountDownTimer(10000L, 1000){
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
                setEndState();
                setAnimatorEnd();
            }
        };
    }

    /**
     * 开始动画
     */

    @Override
    public void startAnimator() {
        super.startAnimator();
        // Restarting an already running CountDownTimer starts the ten seconds again.
        mCountDownTimer.start();
        mTvPinyin.showCursor();
    }

    /**
     * 结束动画
     */
    @Override
    public void setEndState() {
        super.setEndState();
        mTvPinyin.dismissCursor();
        // Null check because the base class may call setEndState before init has created the
        // timer.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * 根据字数设置字号
     */
    private void caculteTextSize(){
        // Base sizes in dp, scaled by a factor that shrinks as the raw text gets longer. Example:
        // 10 characters give factor 1.2, so 19.2dp source and 13.2dp pinyin.
        float density = 2;
        float textSizeSource = 16;
        float textSizePinyin = 11;
        int length = mEffectText.length();
        if (length <= 3) {//根据长度设置字体大小
            density = 2;
        } else if (length <= MAX_LINE_TEXT_LENGTH) {
            density = 1.2f;
        } else {
            density = 1;
        }
        textSizeSource *= density;
        textSizePinyin *= density;
        mTvSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSource);
        mTvPinyin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizePinyin);
        // Caps the pinyin view at five lines of its current text size.
        mTvPinyin.setMaxHeight(mTvPinyin.getLineHeight() * 5);
    }


    private void setSourcePinyin() {
        //字符换行
        caculteTextSize();
        StringBuilder newSource = new StringBuilder();
        // Decoding uses the size caculteTextSize just set, so sizing must come before this line.
        CharSequence source = EmotionManager.getInstance().decode(mEffectText, (int)mTvSource.getTextSize(), (int)mTvSource.getTextSize());
        ArrayList<CharSequence> sourceList = EmotionUtils.CharToArrayList(source);
        // i counts units over the whole text, which setEffectText has already cleared of newlines.
        // A newline follows the 15th, 30th … unit.
        if (null != sourceList && sourceList.size() > MAX_LINE_TEXT_LENGTH) {
            for (int i = 0; i < sourceList.size(); i++) {
                newSource.append(sourceList.get(i));
                if (i > 0 && (i + 1) % MAX_LINE_TEXT_LENGTH == 0) {
                    newSource.append("\n"); //插入换行符
                }
            }
            mEffectText = newSource.toString();
        }
        // Decoded a second time because mEffectText may now hold the inserted newlines.
        source = EmotionManager.getInstance().decode(mEffectText,
                (int)mTvSource.getTextSize(), (int)mTvSource.getTextSize());
        mTvSource.setText(source);
        // Pinyin is built from the wrapped text with a space separator. Any emotion codes it keeps
        // are decoded at the smaller pinyin size.
        CharSequence pinyin = EffectPinyinEngine.toPinyin(mEffectText, " ");
        pinyin = EmotionManager.getInstance().decode(pinyin,
                (int)mTvPinyin.getTextSize(), (int)mTvPinyin.getTextSize());
        mTvPinyin.setSource(pinyin);
    }

    @Override
    public EffectType getEffectType() {
        EffectType type = EffectType.PINYIN;
        return type;
    }


    @Override
    public void setEffectText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_pinyin);
        }

        //去掉原来已有的换行
        text = text.replaceAll("\n", "");

        // Compares without the newlines setSourcePinyin inserted, so setting the same text again
        // does nothing.
        if(!text.equals(null == mEffectText ? null : mEffectText.replaceAll("\n", ""))) {
            // Stops a running timer so an old countdown can't end the effect for the new text.
            if (null != mCountDownTimer) {
                mCountDownTimer.cancel();
            }
            super.setEffectText(text);
            setSourcePinyin();
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
