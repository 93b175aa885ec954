/*
 * Draws centred effect text and, while shaking, a flashing background with the text swinging left
 * and right. The TextView is never added as a child: onLayout measures and places it by hand, and
 * onDraw draws it onto the canvas. startAnimator sends message 0 through a WeakHandler, and
 * handlerMessager then steps a state machine of messages 0 to 3, each 5 ms apart, moving mOffset
 * and stepping backgroundCount. Message 3, or setEndState, stops the shake and puts the text back
 * in white.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

/**
 * 闪光-震动效果
 */
public class FlashShakeView extends BaseView implements MessageHandler{
    /** 闪光颜色，依次循环变化 */
    private int[] mBackgroundColors = new int[] {
            Color.parseColor("#ff32b1"),
            Color.parseColor("#ff32b1"),
            Color.TRANSPARENT,
            Color.parseColor("#00d7ff"),
            Color.parseColor("#00d7ff") };

    private TextView mTextView;

    /** 当前闪光颜色index */
    private int backgroundCount;

    /** 当前震动次数 */
    private int mShakeCount;
    /**
     * Horizontal shift of the main text, kept between -mMaxOffset and +mMaxOffset while shaking.
     */
    private float mOffset;
    /**
     * True from the first step of message 0 until message 3 or setEndState.
     */
    private boolean mIsShaking;
    /**
     * Created lazily by startAnimator, so it is null until the first start.
     */
    private WeakHandler mHandler;

    /** 文字阴影偏移量 */
    private float mShadeOffset;

    /** 文字最大偏移量 */
    private float mMaxOffset;
    /** 文字移动速率 */
    private float mSpeed;

    public FlashShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FlashShakeView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlashShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets up the detached TextView and the shake distances in dp, scaled to the screen density.
     */
    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setGravity(Gravity.CENTER);

        mShadeOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        mMaxOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        // A third of the maximum offset, so a move from 0 to one extreme takes about three steps.
        mSpeed = mMaxOffset / 3;
        
    }

    /**
     * Each layout rebuilds the text size, because setEffectText calls requestLayout after changing
     * the text.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 左右间距多些
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        // The wrap width is the view width less 50 dp on each side, for example 1080 px at density
        // 3 gives 1080 - 300 = 780.
        StaticLayout staticLayout = new StaticLayout(mTextView.getText(), mTextView.getPaint(),
                getMeasuredWidth() - (int) (2 * padding),
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        // Layout params are set only once, and later passes only measure again.
        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(staticLayout.getWidth(), staticLayout
                    .getHeight()));
        }
        mTextView.measure(View.MeasureSpec.makeMeasureSpec(staticLayout.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(staticLayout.getHeight(),
                View.MeasureSpec.EXACTLY));

        // Centres the text, for example (1080 - 780) >> 1 = 150.
        int l = (getMeasuredWidth() - mTextView.getMeasuredWidth()) >> 1;
        int t = (getMeasuredHeight() - mTextView.getMeasuredHeight()) >> 1;

        mTextView.layout(l, t, l + mTextView.getMeasuredWidth(), t + mTextView.getMeasuredHeight());
    }

    /**
     * Draws the grey shadow copy first, then the background and the main text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsShaking) {
            canvas.save();
            // The shadow is offset to the side opposite the current swing, using mShadeOffset and
            // not mOffset.
            if (mOffset < 0) {
                canvas.translate(mTextView.getLeft() + mShadeOffset, mTextView.getTop());
            } else {
                canvas.translate(mTextView.getLeft() - mShadeOffset, mTextView.getTop());
            }
            mTextView.setTextColor(Color.parseColor("#77888888"));
            mTextView.draw(canvas);
            canvas.restore();
        }

        // 绘制正常字体
        canvas.save();
        if (mIsShaking) {
            // backgroundCount goes up on each step, so the flash colour cycles through the five
            // entries.
            canvas.drawColor(mBackgroundColors[backgroundCount % mBackgroundColors.length]);
            mTextView.setTextColor(Color.parseColor("#fff534"));
        } else {
            canvas.drawColor(Color.TRANSPARENT);
            mTextView.setTextColor(Color.WHITE);
        }
        // The main text follows mOffset, so only this copy moves with the shake.
        canvas.translate(mTextView.getLeft() + mOffset, mTextView.getTop());
        mTextView.draw(canvas);
        canvas.restore();
    }

    /**
     * Message 0 moves left to -mMaxOffset, message 1 moves right to +mMaxOffset, message 2 goes
     * back to 0, and message 3 ends the shake.
     */
    @Override
    public void handlerMessager(Message message) {
        if (message.what == 0) {
            mIsShaking = true;
            ++backgroundCount;
            mOffset -= mSpeed;
            invalidate();
            // When the left extreme is reached, the motion turns right with message 1.
            if (mOffset <= -mMaxOffset) {
                mHandler.sendEmptyMessageDelayed(1, 5);
            } else {
                mHandler.sendEmptyMessageDelayed(0, 5);
            }
        } else if (message.what == 1) {
            ++backgroundCount;
            mOffset += mSpeed;
            invalidate();
            if (mOffset >= mMaxOffset) {
                mHandler.sendEmptyMessageDelayed(2, 5);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 5);
            }
        } else if (message.what == 2) {
            ++backgroundCount;
            mOffset -= mSpeed;
            if (mOffset <= 0) {
                mShakeCount++;
                // mShakeCount / 2 > 2 first holds at 6, so six shakes run before message 3 ends
                // the effect.
                if (mShakeCount / 2 > 2) {
                    mOffset = 0;
                    mHandler.sendEmptyMessageDelayed(3, 5);
                } else {
                    // After shakes 2 and 4 the next one waits 500 ms, and after odd counts it
                    // follows in 5 ms, so the shakes come in pairs.
                    if (mShakeCount % 2 == 0) {
                        mOffset = 0;
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else if (mShakeCount % 2 == 1) {
                        mOffset = 0;
                        mHandler.sendEmptyMessageDelayed(0, 5);
                    }
                }
            } else {
                mHandler.sendEmptyMessageDelayed(2, 5);
            }
            invalidate();
        } else if (message.what == 3) {
            // Resets the counters and leaves backgroundCount at 2.
            mOffset = 0;
            mShakeCount = 0;
            backgroundCount = 2;
            mTextView.setTextColor(Color.WHITE);

            mIsShaking = false;
            invalidate();
            setAnimatorEnd();
        }
    }

    /**
     * Removes all pending steps so no further message changes the state after this reset.
     */
    @Override
    public void setEndState() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mIsShaking = false;
        mOffset = 0;
        mShakeCount = 2;
        mTextView.setTextColor(Color.WHITE);
        invalidate();
    }

    /**
     * Clears any shake in progress and resets the counters before sending message 0 at once.
     */
    @Override
    public void startAnimator() {
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        mHandler.removeCallbacksAndMessages(null);
        mShakeCount = 0;
        mOffset = 0;
        backgroundCount = 0;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.FLASHSHAKE;
    }

    /**
     * Blank or whitespace-only text falls back to the default flash-shake string, and unchanged
     * text is ignored.
     */
    @Override
    public void setEffectText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_flashshake);
        }

        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            mTextView.setText(EmotionManager.getInstance().decode(text, (int) mTextView.getTextSize(),
                    (int) mTextView.getTextSize()));
            // Asks for a new layout so onLayout re-measures the new text.
            requestLayout();
        }
    }

}
