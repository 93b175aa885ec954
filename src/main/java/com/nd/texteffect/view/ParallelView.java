/*
 * Draws the effect text as a stack of repeated rows that get bigger from the bottom of the view
 * upward. It shows either every row at once as a still image, or row by row as a looping
 * animation. setEffectText wraps the text, counts its lines and requests a layout. onLayout then
 * works out, once per text, the row count, the paint for each row and the row positions from the
 * view height, and onDraw builds and caches one StaticLayout per row. startAnimator runs a
 * WeakHandler message loop that moves the playing row forward and repaints; after four passes over
 * the rows it returns to the still image and reports the end.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 重叠特效
 */
public class ParallelView extends BaseView implements MessageHandler {

    /**
     * Both counters hold this value while the still image is shown. onDraw treats
     * mTotalPlayingLine equal to it as the sign to draw every row rather than the animated subset.
     */
    private static final int PLAYING_LINE_STOP = -1;   //stop flag
    /**
     * Wrap width counted in units returned by EmotionUtils.CharToArrayList, so a decoded emotion
     * can count as one unit.
     */
    private static final int MAX_LINE_LENGTH = 15;//文字最长行长度
    private static final int MSG_ANIMATION_PALYING = 1;
    private static final int MSG_ANIMATION_END = 2;

    private final int MIN_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.fontsize7);//最小字体大小
    /**
     * Gap added under every row on top of its text height when onLayout stacks the rows.
     */
    private final int MIN_LINE_SPACING = MIN_TEXT_SIZE + 5;   //最小行间距

    private List<TextPaint> mTextPaints;//行字体样式
    private List<Float> mLinePositions;//各行文字位置
    private int mLineCount = 0;//行数
    private int mTotalWidth; //控件总宽度
    /**
     * Number of text lines in the wrapped effect text; setEffectText sets it to at least 1 before
     * layout uses it, and every row is this many lines tall.
     */
    private int mTextViewLine = 0;//贴图文件行数

    private WeakHandler mHandler;
    /**
     * Counts handler ticks since startAnimator. It decides when each pass starts and when the four
     * passes are over; it goes back to the stop value when the animation ends.
     */
    private int mTotalPlayingLine = PLAYING_LINE_STOP;//总共播放了的行数
    /**
     * Advances together with mTotalPlayingLine, and modulo mLineCount gives the highest row drawn
     * in the current frame.
     */
    private int mCurrentPlayingLine = PLAYING_LINE_STOP;//当前播放特效行
    private List<StaticLayout> mTextLayouts;
    /**
     * When set, the next onDraw draws nothing but the background, so each new pass starts from an
     * empty view.
     */
    private boolean mDrawBackground = false;
    /**
     * Delay between ticks, picked in onLayout so that more rows tick faster and a pass lasts about
     * as long.
     */
    private long mMsgInterval = 100;//发送消息时间间隔，根据行数不同有所区别

    public ParallelView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ParallelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mTextPaints = new ArrayList<TextPaint>();
        mLinePositions = new ArrayList<Float>();
        mTextLayouts = new ArrayList<StaticLayout>();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mLineCount is reset to 0 only by setEffectText, so rows are computed again only after
        // the text changes, not on every layout pass.
        if (mLineCount == 0) {//只计算一次
            int mTotalHeight = getMeasuredHeight();//控件总高度
            mTotalWidth = getMeasuredWidth();//控件总宽度
            float density = getResources().getDisplayMetrics().density;//px与dp
            // Row i is mTextViewLine*(MIN_TEXT_SIZE + about i*density) + MIN_LINE_SPACING tall, so
            // the stack height is a quadratic in the row count. This takes its positive root.
            // Example with 1 line, density 2, a 20px minimum, 25px spacing and 500px height: x =
            // 45/2.5+0.5 = 18.5, y = 342.25+400 = 742.25, sqrt(y)-x ≈ 8.75, giving 9 rows.
            double x = (mTextViewLine * MIN_TEXT_SIZE + MIN_LINE_SPACING) / (mTextViewLine * (density + 0.5)) + 0.5d;
            double y = Math.pow(x, 2) + 2 * mTotalHeight / (mTextViewLine * (density + 0.5));
            mLineCount = (int) (Math.sqrt(y) - x) + 1;//向上取整

            //不同的行数对消息的间隔不同，显示的时间一样
            if (mLineCount > 8) {
                // Example: 9 rows at 50ms make a pass of about 450ms, near 4 rows at 100ms
                // (400ms).
                mMsgInterval = 50;
            } else if (mLineCount > 4) {
                mMsgInterval = 80;
            } else {
                mMsgInterval = 100;
            }

            // Running total of row heights from the bottom. Each row's text size grows by one dp
            // over the row below it.
            float position = 0;
            for (int i = 0; i < mLineCount; i++) {
                //设置字体样式
                TextPaint linePaint = new TextPaint();
                linePaint.setColor(Color.WHITE);
                linePaint.setAntiAlias(true);
                linePaint.setTextSize(MIN_TEXT_SIZE + dip2px(getContext(), i));
                mTextPaints.add(linePaint);

                position += mTextViewLine * linePaint.getTextSize() + MIN_LINE_SPACING;
                mLinePositions.add(position);
            }
            for (int i = 0; i < mLineCount; i++) {
                // Turns each cumulative height into the top y of that row, so row 0 sits on the
                // bottom edge. Rows that don't fit get a negative y, which onDraw skips.
                mLinePositions.set(i, mTotalHeight - mLinePositions.get(i));
            }
        }
    }

    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    private int dip2px(Context context, float dpValue) {
        // Rounds half up. Example: 3dp at density 2 gives (int)(6.5) = 6px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here skips the rows for one frame, leaving only what super.onDraw painted. The
        // flag clears itself so the next frame draws normally.
        if (mDrawBackground) { //绘制完由图片马上就要被覆盖时要先绘制背景，防止出现图不够的情况
            mDrawBackground = false;
            return;
        }

        if (PLAYING_LINE_STOP == mTotalPlayingLine) { //绘制静态效果，手动选择时调用
            for (int i = 0; i < mLineCount; i++) {
                canvas.save();
                //如果没有绘制过缓存下来，防止每次临时修改
                if (mTextLayouts.size() < 1 + i) {
                    // Layouts are added in index order from 0, so a list shorter than i+1 means
                    // row i hasn't been built yet. Emotions are decoded at this row's own text
                    // size.
                    int textSize = (int) mTextPaints.get(i).getTextSize();
                    CharSequence charS = EmotionManager.getInstance().decode(mEffectText,
                            textSize, textSize);
                    // Width is the text's desired width plus 1px, so the layout breaks only at the
                    // newlines setEffectText inserted.
                    StaticLayout textLayout = new StaticLayout(charS, mTextPaints.get(i), (int) Layout.getDesiredWidth(charS, 0, charS.length(),
                            mTextPaints.get(i)) + 1, Layout.Alignment.ALIGN_CENTER, 1.f, 0.0f, false);
                    mTextLayouts.add(i, textLayout);
                }
                StaticLayout sl = mTextLayouts.get(i);
                // A row above the top edge isn't drawn; the call requests another frame instead.
                if (mLinePositions.get(i) >= 0) {
                    int centerX = (mTotalWidth - sl.getWidth()) / 2;
                    canvas.translate(centerX, mLinePositions.get(i));
                    sl.draw(canvas);
                } else {
                    invalidate();
                }
                canvas.restore();
            }
        } else {//循环动画
            // Example with 5 rows: ticks 0..4 draw rows 0, 0-1, … 0-4, then tick 5 wraps back to
            // row 0 alone.
            int totalLine = mCurrentPlayingLine % mLineCount;//由于动画是循环不停播放，这里的行也是循环的
            for (int i = 0; i <= totalLine; i++) {
                canvas.save();
                //如果没有绘制过缓存下来，防止每次临时修改
                if (mTextLayouts.size() < 1 + i) {
                    int textSize = (int) mTextPaints.get(i).getTextSize();
                    CharSequence charS = EmotionManager.getInstance().decode(mEffectText,
                            textSize, textSize);
                    StaticLayout textLayout = new StaticLayout(charS, mTextPaints.get(i), (int) Layout.getDesiredWidth(charS, 0, charS.length(),
                            mTextPaints.get(i)) + 1, Layout.Alignment.ALIGN_CENTER, 1.f, 0.0f, false);
                    mTextLayouts.add(i, textLayout);
                }
                StaticLayout sl = mTextLayouts.get(i);
                if (mLinePositions.get(i) >= 0) {
                    int centerX = (mTotalWidth - sl.getWidth()) / 2;
                    canvas.translate(centerX, mLinePositions.get(i));
                    sl.draw(canvas);
                } else {
                    invalidate();
                }
                canvas.restore();
            }
        }
    }

    /**
     * 消息处理器
     *
     * @param msg
     */
    @Override
    public void handlerMessager(Message msg) {
        // Each tick advances both counters and repaints, then schedules the next tick or the end
        // message on the same handler.
        if (MSG_ANIMATION_PALYING == msg.what) {
            mTotalPlayingLine++;
            // True on the first tick (0) and at the start of every later pass, so each pass begins
            // with one empty frame.
            if (mTotalPlayingLine % mLineCount == 0) { //开始新的一轮重绘背景，防止图片被覆盖后没有背景
                mDrawBackground = true;
            }
            mCurrentPlayingLine++;
            invalidate();
            // Ticks continue until the count reaches 4*mLineCount. Example with 5 rows: ticks
            // 0..20, then one more delay before MSG_ANIMATION_END.
            if (mTotalPlayingLine < (mLineCount * 4)) { //播放完4轮
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATION_PALYING, mMsgInterval);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATION_END, mMsgInterval); //播放完清理现场，防止绘制更多的效果
            }
        } else if (MSG_ANIMATION_END == msg.what) {
            // Back in still mode, the next draw shows every row before the end is reported.
            mTotalPlayingLine = PLAYING_LINE_STOP;
            invalidate();
            setAnimatorEnd();
        }
    }

    /**
     * 设置特效结束
     */
    @Override
    public void setEndState() {
        // Drops pending ticks and releases the handler, so no queued message can restart drawing
        // after the end state.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.remove();
            mHandler = null;
        }
        // Resetting to the stop value makes onDraw show the full still stack.
        mTotalPlayingLine = PLAYING_LINE_STOP;
        mCurrentPlayingLine = PLAYING_LINE_STOP;
        mDrawBackground = false;
        invalidate();
    }

    /**
     * 启动特效动画
     */
    @Override
    public void startAnimator() {
        // Clears any loop still running so two handlers never tick the same counters.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.remove();
        }
        mHandler = new WeakHandler(this);
        mTotalPlayingLine = PLAYING_LINE_STOP;//开始设置为-1，每次播放动画前都重置一下
        mCurrentPlayingLine = PLAYING_LINE_STOP;
        mDrawBackground = false;
        // Sent with no delay, so the first tick (an empty background frame) comes at once.
        mHandler.sendEmptyMessage(MSG_ANIMATION_PALYING);
    }

    @Override
    public EffectType getEffectType() {
        EffectType type = EffectType.PARALLET;
        return type;
    }

    @Override
    public String getEffectText() {
        return mEffectText;
    }

    @Override
    public void setEffectText(String text) {
        // Blank or whitespace-only input falls back to the default text from the string resource.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_parallet);
        }
        // Same text keeps the cached layouts and row geometry; anything else clears them and
        // forces onLayout to recompute.
        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            mTextLayouts.clear();
            mLinePositions.clear();
            mTextPaints.clear();
            mLineCount = 0;//从新计算行数
            // Starts at one line, plus one for each newline found or inserted below.
            mTextViewLine = 1;

            //超出换行
            StringBuilder newSource = new StringBuilder();
            // Emotions are decoded only so the text can be split into display units; the string
            // kept is rebuilt from those units.
            CharSequence source = EmotionManager.getInstance().decode(mEffectText,
                    MIN_TEXT_SIZE, MIN_TEXT_SIZE);
            ArrayList<CharSequence> sourceList = EmotionUtils.CharToArrayList(source);
            int dd = 0;
            // Text over 15 units is wrapped. dd counts units since the last line break, and a
            // newline goes after its 15th unit. Example with 20 units and no newlines: a break
            // after unit 15, so mTextViewLine becomes 2.
            if (null != sourceList && sourceList.size() > MAX_LINE_LENGTH) {
                for (int i = 0; i < sourceList.size(); i++) {
                    newSource.append(sourceList.get(i));
                    if (dd > 0 && (dd + 1) % MAX_LINE_LENGTH == 0) {
                        newSource.append("\n"); //插入换行符
                        mTextViewLine++;
                    } else if ('\n' == sourceList.get(i).charAt(0)) {
                        mTextViewLine++;
                        dd = -1;
                    }
                    dd++;
                }
                mEffectText = newSource.toString();
            } else if (mEffectText.contains("\n")) {
                for (int i = 0; i < sourceList.size(); i++) {
                    if ('\n' == sourceList.get(i).charAt(0)) {
                        mTextViewLine++;
                    }
                }
            }
            // Asks for a new layout so onLayout recomputes rows with mLineCount back at 0.
            requestLayout();
        }
    }
}
