/*
 * Draws the effect text as three or four copies at fixed spots, which slide in from the left,
 * settle and then fly off to the right for three rounds. setEffectText decodes the text, chooses
 * the number of copies with setTextViewCounts and asks for layout. onLayout measures the detached
 * TextView at half the view width and sets each copy's rest position. startAnimator sends message
 * 0 through a WeakHandler, and handlerMessager then steps messages 0 to 4 every 10 ms, moving all
 * copies in step and redrawing. onDraw marks one copy per round with a shadow, picked from
 * mShadow.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 黑客视频效果
 */
public class HackerView extends BaseView implements MessageHandler {
    /**
     * Each step feeds this interpolator its own last output, so the progress value grows toward 1
     * by repeated use and not by elapsed time.
     */
    private DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator(0.7f);

    private WeakHandler mHandler;

    private TextView mTextView;

    /**
     * One copy of the text: its current x, its fixed y and its rest position stopX.
     */
    private class HackerPoint {
        float x, y;
        float stopX;

        private HackerPoint() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** 暂存的加速度因子 */
    private float mDecelearateInput;
    /**
     * Measured width of the TextView, used as the distance each copy slides in from.
     */
    private int mTextWidth;

    /**
     * While false, onDraw keeps every copy at its rest position.
     */
    private boolean mIsHacking = false;

    /** 黑客文字位置(百分比) */
    private final float[] x = new float[] { 0.35f, 0.05f,
                                            0.21f, 0.3f,
                                            0.0f, 0.57f,
                                            0.57f, 0.77f };

    /**
     * Created by setEffectText, so it must run before layout, drawing or startAnimator.
     */
    private HackerPoint[] mHackerPoint;
    /** 文字闪烁循环次数； */
    private int mTimes;

    /** 随机产生闪烁的字体index */
    private int[] mShadow;

    public HackerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HackerView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HackerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Message 0 starts a round, 1 slides in, 2 creeps to rest, 3 flies out, and 4 ends.
     */
    @Override
    public void handlerMessager(Message message) {
        if (message.what == 0) {
            mIsHacking = true;
            // Every copy starts one text width left of x 0, out of view.
            mDecelearateInput = 0.2f;
            for (int i = 0; i < mHackerPoint.length; i++) {
                mHackerPoint[i].x = -mTextWidth;
            }
            mHandler.sendEmptyMessageDelayed(1, 10);
        } else if (message.what == 1) {
            // With factor 0.7 the value goes 0.2, then about 0.27, then about 0.35, and closes in
            // on 1.
            mDecelearateInput = mDecelerateInterpolator.getInterpolation(mDecelearateInput);

            for (int i = 0; i < mHackerPoint.length; i++) {
                // All copies keep the same lag behind their stopX, so checking copy 0 alone is
                // enough for the whole group.
                mHackerPoint[i].x = (mHackerPoint[i].stopX - (mTextWidth - 50.0f) * (1 - mDecelearateInput));
            }
            // Once within 50 px of rest, the eased slide gives way to a steady creep.
            if (mHackerPoint[0].x > mHackerPoint[0].stopX - 50) {
                mHandler.sendEmptyMessageDelayed(2, 10);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 10);
            }
        } else if (message.what == 2) {
            for (int i = 0; i < mHackerPoint.length; i++) {
                // A creep of 0.5 px every 10 ms.
                mHackerPoint[i].x = mHackerPoint[i].x + 0.5f;
            }
            if (mHackerPoint[0].x >= mHackerPoint[0].stopX) {
                mDecelearateInput = 0.2f;
                mHandler.sendEmptyMessageDelayed(3, 10);
            } else {
                mHandler.sendEmptyMessageDelayed(2, 10);
            }
        } else if (message.what == 3) {
            mDecelearateInput = mDecelerateInterpolator.getInterpolation(mDecelearateInput);
            for (int i = 0; i < mHackerPoint.length; i++) {
                // Moves from stopX toward getRight() as the progress value nears 1.
                mHackerPoint[i].x = mHackerPoint[i].stopX + (getRight() - mHackerPoint[i].stopX)
                        * mDecelearateInput;
            }
            // A round ends only when the progress value is within 1e-7 of 1.
            if (Math.abs(mDecelearateInput - 1) < 0.0000001f) {
                mTimes++;
                // The third round sends message 4, and earlier rounds restart the slide-in with a
                // fresh 0.2.
                if (mTimes >= 3) {
                    mHandler.sendEmptyMessageDelayed(4, 10);
                } else {
                    mDecelearateInput = 0.2f;
                    mHandler.sendEmptyMessageDelayed(1, 10);
                }
            } else {
                mHandler.sendEmptyMessageDelayed(3, 10);
            }
        } else if (message.what == 4) {
            mIsHacking = false;
            mTimes = 0;
            setAnimatorEnd();
        }

        invalidate();
    }

    @Override
    public void setEffectText(String text) {
        if (TextUtils.isEmpty(text) ||
                TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_hacker);
        }

        if (!text.equals(mEffectText)) {
            super.setEffectText(text);

            CharSequence charS = EmotionManager.getInstance().decode(text,
                    (int) mTextView.getTextSize(), (int) mTextView.getTextSize());
            mTextView.setText(charS);

            // The number of elements in the decoded text decides how many copies are drawn.
            ArrayList<CharSequence> arrayList = EmotionUtils.CharToArrayList(charS);
            setTextViewCounts(arrayList.size());
            requestLayout();
        }
    }

    /**
     * More than 30 elements gives 3 copies and up to 30 gives 4, each with a random shadow index.
     */
    private void setTextViewCounts(int textLength) {
        int size;
        // 处理散布的文字个数
        if (textLength > 30) {
            size = 3;
        } else {
            size = 4;
        }
        mHackerPoint = new HackerPoint[size];
        mShadow = new int[size];

        Random random = new Random(System.currentTimeMillis());
        // The x table holds pairs of fractions, stopX then y, so j moves two at a time per copy.
        for (int i = 0, j = 0; i < mHackerPoint.length && j < x.length; i++, j += 2) {
            mHackerPoint[i] = new HackerPoint();
            mShadow[i] = random.nextInt(size);
        }
        // 首次循环固定由下标1的文字闪烁
        mShadow[0] = 1;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.HACKER;
    }

    /**
     * Removes all pending steps so onDraw shows the copies at rest.
     */
    @Override
    public void setEndState() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mTimes = 0;
        mIsHacking = false;
        invalidate();
    }

    /**
     * The handler is created lazily, cleared of old steps, and the round count is reset before
     * message 0.
     */
    @Override
    public void startAnimator() {
        super.startAnimator();
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mTimes = 0;
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Wraps the text to half the view width and places it at the origin, since onDraw moves the
     * canvas to each copy.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 该处用1/2宽度进行文本构建
        StaticLayout staticLayout = new StaticLayout(mTextView.getText(), mTextView.getPaint(),
                getMeasuredWidth()*1 / 2, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(staticLayout.getWidth(),
                    staticLayout.getHeight()));
        }

        mTextView.measure(View.MeasureSpec.makeMeasureSpec(staticLayout.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(staticLayout.getHeight(),
                View.MeasureSpec.EXACTLY));

        mTextView.layout(0, 0, mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        mTextWidth = mTextView.getMeasuredWidth();
        // Each copy's rest point is a fraction of the view size, for example 0.35 of 1000 px gives
        // stopX 350.
        for (int i = 0, j = 0; i < mHackerPoint.length && j < x.length; i++, j += 2) {
            mHackerPoint[i].stopX = x[j] * width;
            mHackerPoint[i].y = height * x[j + 1];
        }

        // With three copies, the middle one is centred and the other two sit one text height plus
        // 7 px above and below it.
        if (mHackerPoint.length == 3) {
            mHackerPoint[1].y = (height - mTextView.getMeasuredHeight()) >> 1;
            mHackerPoint[1].stopX = (width - mTextView.getMeasuredWidth()) >> 1;
            mHackerPoint[0].y = mHackerPoint[1].y - mTextView.getMeasuredHeight() - 7;
            mHackerPoint[2].y = mHackerPoint[1].y + mTextView.getMeasuredHeight() + 7;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the copy whose index equals mShadow[mTimes] is drawn with a shadow, and when mTimes
        // is past the end of mShadow no copy is.
        for (int i = 0; i < mHackerPoint.length; i++) {
            if (!mIsHacking) {
                mHackerPoint[i].x = mHackerPoint[i].stopX;
            }
            // 取随机阴影的下标进行特殊描画
            if (mTimes >= 0 && mTimes < mShadow.length && i == mShadow[mTimes]) {
                canvas.save();
                canvas.translate(mHackerPoint[i].x, mHackerPoint[i].y);
                mTextView.setShadowLayer(2, 0, 0, Color.BLACK);
                mTextView.draw(canvas);
                canvas.restore();
            } else {
                canvas.save();
                canvas.translate(mHackerPoint[i].x, mHackerPoint[i].y);
                mTextView.setShadowLayer(0, 0, 0, Color.BLACK);
                mTextView.draw(canvas);
                canvas.restore();
            }
        }
    }
}
