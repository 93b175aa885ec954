/*
 * Plays a bullet-comment effect: copies of the effect text scroll across at most six horizontal
 * channels at speeds picked at random. onDraw does all the work each frame. While running it draws
 * and prunes the items in mChannelMap and, after a random interval, adds a new item to a channel
 * chosen by findChannel. A 20 second CountDownTimer started by startAnimator calls endAnimator,
 * after which items already on screen keep moving until none is left, and then a static preview of
 * one item per line is drawn and setAnimatorEnd is called. setEndState skips the draining and
 * shows the preview at once.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.widget.BarrageItem;
import com.nd.texteffect.view.widget.BarrageViewConstans;
import com.nd.texteffect.view.widget.IBarrageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * 弹幕特效：多条轨道上的文字以不同速度移动，轨道最多6条。
 */
public class BarrageView extends BaseGroupView {

    /**
     * Tag for the log messages written when channel search or drawing throws.
     */
    private static final String TAG = BarrageView.class.getSimpleName();

    //运行状态
    private static final int PLAYSTATUS_STOP = 0;
    /**
     * The play status picks the onDraw branch: running spawns and moves items, while stopped
     * either drains the remaining items or shows the preview.
     */
    private static final int PLAYSTATUS_RUNNING = 1;

    //规定轨道最大数量
    private static final int MAX_LINE_COUNT = 6;

    /**
     * Total time new items keep appearing. Base gap between two new items, scaled by a random
     * factor and by text length.
     */
    private static final long TOTAL_BARRAGETIME = 20 * 1000L;
    private static final long BASE_ITEM_INTERVAL = 300L;

    //轨道
    private HashMap<Integer, ArrayList<IBarrageItem>> mChannelMap;

    //宽高
    private int mTotalHeight = 0;
    /**
     * Canvas size, line height and line count are worked out lazily on the first draw or channel
     * search, whichever comes first, and are kept after that.
     */
    private int mTotalWidth = 0;

    //行高
    private int mLineHeight = 0;

    //轨道总数
    private int mTotalLine = 0;

    // 为随机数制造一个种子
    private Random mRandom = new Random(System.currentTimeMillis());

    //预览用的弹幕
    private ArrayList<IBarrageItem> mPreBrrageList;
    //上一条弹幕的发出时间
    private long mPreviousItemTime = 0;

    //播放计时器
    private CountDownTimer mCountDownTimer;

    //播放状态
    private int mPlayStatus;

    //Barrage 轨道初始化相关
    private BarrageViewConstans mBarrageViewConstans;
    private final int BASE_TOP_PADDING = mBarrageViewConstans.mMinTextSize;

    /**
     * True when the playback was stopped by setEndState. The moving items are then dropped instead
     * of being allowed to scroll off, and setAnimatorEnd is not called.
     */
    private boolean mStopImmediately;



    public BarrageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Builds the channel map and the timer. Only the timer's onFinish does anything: it hands over
     * to the drain phase through endAnimator.
     */
    @Override
    public void init() {
        mBarrageViewConstans = new BarrageViewConstans(getContext());
        setBackgroundResource(android.R.color.transparent);
        mCountDownTimer = new CountDownTimer(TOTAL_BARRAGETIME, 1000L) {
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
                endAnimator();
            }
        };
        mChannelMap = new HashMap<Integer, ArrayList<IBarrageItem>>();
    }

    /**
     * 设置弹幕文字
     */
    @Override
    public void setEffectText(String text) {
        // Blank text falls back to the default string resource. A real change cancels the timer,
        // stops a running playback, puts the new text into the preview items and requests a new
        // layout.
        if (TextUtils.isEmpty(text)
                || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_barrage);
        }
        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                if (PLAYSTATUS_RUNNING == mPlayStatus) {
                    endAnimator();
                }
            }
            if (mPreBrrageList != null && !mPreBrrageList.isEmpty()) {
                for (IBarrageItem preItem : mPreBrrageList) {
                    preItem.setContent(mEffectText);
                }
            }
            this.requestLayout();
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.BARRAGE;
    }

    @Override
    public void startAnimator() {
        // Clearing the channels at the start means a restart never reuses items from a previous
        // run.
        mCountDownTimer.start();
        mPlayStatus = PLAYSTATUS_RUNNING;
        clearPlayingItems();
        this.invalidate();
    }

    @Override
    public void setEndState() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mPlayStatus = PLAYSTATUS_STOP;
        mStopImmediately = true;
        invalidate();
    }

    /**
     * Stops spawning but leaves mStopImmediately false, so onDraw keeps drawing the remaining
     * items until every one is out.
     */
    private void endAnimator() {
        mPlayStatus = PLAYSTATUS_STOP;
        mStopImmediately = false;
        invalidate();
    }

    private void addPreView(Canvas canvas) {
        mPreBrrageList = new ArrayList<IBarrageItem>();
        for (int i = 0; i < mTotalLine; i++) {
            BarrageItem barrageItem = new BarrageItem(getContext(), mEffectText,
                    mBarrageViewConstans.mTextSizes[i], 0, 0, generateRandomSpeedFactory());
            barrageItem.setStartPosition(
                    (int) (mBarrageViewConstans.mMarginsRateForPre[i] * mTotalWidth),
                    mLineHeight * i + (mLineHeight - mBarrageViewConstans.mTextSizes[i]) / 2);
            barrageItem.doDraw(canvas, false);
            mPreBrrageList.add(barrageItem);
        }

        int lastIndex = mBarrageViewConstans.mTextSizes.length - 1;
        BarrageItem item = new BarrageItem(getContext(), mEffectText,
                mBarrageViewConstans.mTextSizes[lastIndex], 0, 0, generateRandomSpeedFactory());
        item.setStartPosition(
                (int) (mBarrageViewConstans.mMarginsRateForPre[lastIndex] * mTotalWidth),
                mLineHeight + (mLineHeight - mBarrageViewConstans.mTextSizes[lastIndex]) / 2);
        item.doDraw(canvas, false);
        mPreBrrageList.add(item);
    }

    /**
     * The preview list is built on the first stopped draw and then redrawn as is; setEffectText
     * only swaps its content.
     */
    private void showPreView(Canvas canvas) {
        if (mPreBrrageList == null || mPreBrrageList.isEmpty()) {
            addPreView(canvas);
        }
        for (IBarrageItem preItem : mPreBrrageList) {
            preItem.doDraw(canvas, false);
        }
    }

    /**
     * Geometry example: height 600 with a line height of 70 gives 8 lines, which is capped to 6
     * with a line height of 100. Empty channels are tried first, in order, so the map keys stay
     * the contiguous range 0..n-1. Only when every channel holds items does the search start at a
     * random channel, wrap around, and take the first one whose last item willHit reports no
     * collision with. It returns -1 when none fits, and the new item is then dropped.
     */
    private int findChannel(Canvas canvas, IBarrageItem item) {
        if (mTotalWidth == 0) {
            mTotalWidth = canvas.getWidth();
            mTotalHeight = canvas.getHeight();
            mLineHeight = getMaxLineHeight();
            mTotalLine = mTotalHeight / mLineHeight;
            if (mTotalLine > MAX_LINE_COUNT) {
                mTotalLine = MAX_LINE_COUNT;
                mLineHeight = mTotalHeight / MAX_LINE_COUNT;
            }
        }
        try {
            for (int i = 0; i < mTotalLine; i++) {
                ArrayList<IBarrageItem> list = mChannelMap.get(i);
                if (list == null || list.size() == 0) {
                    // 某条行道是空的，那么不用多说了，插入
                    return i;
                }
            }

            // 全部都不空的话，开始比较
            final int ind = mRandom.nextInt(mTotalLine);
            for (int i = 0; i < mTotalLine; i++) {
                ArrayList<IBarrageItem> list = mChannelMap.get((i + ind) % mTotalLine);
                // 根据链表尾部的数据进行计算
                if (list == null || list.size() == 0) {
                    return (i + ind) % mTotalLine;
                }
                IBarrageItem tail = list.get(list.size() - 1);
                if (!item.willHit(tail)) {
                    return (i + ind) % mTotalLine;
                }
            }
        }
        catch (Exception e) {
            Log.w(TAG, "findChannel,Exception:" + e.toString());
        }
        return -1;
    }

    /**
     * Looping over 0..size-1 reaches every channel because findChannel fills channel keys without
     * gaps. The lists are emptied but kept in the map.
     */
    private void clearPlayingItems() {
        if (null != mChannelMap) {
            synchronized (mChannelMap) {
                for (int i = 0; i < mChannelMap.size(); ++i) {
                    ArrayList<IBarrageItem> list = mChannelMap.get(i);
                    if (null != list) {
                        list.clear();
                    }
                }
            }
        }
    }

    /**
     * True when no channel holds an item, which is also the case when the map is empty.
     */
    private boolean isAllChannelsClean() {
        int channelItemsCount = 0;
        if (mChannelMap != null && mChannelMap.size() > 0) {
            for (int i = 0; i < mChannelMap.size(); ++i) {
                ArrayList<IBarrageItem> list = mChannelMap.get(i);
                if (null != list) {
                    channelItemsCount += list.size();
                }
            }
        }
        return 0 == channelItemsCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same lazy geometry as in findChannel, so the channel count is known before any
        // channel is looked up.
        if (mTotalHeight == 0) {
            mTotalHeight = canvas.getHeight();
            mTotalWidth = canvas.getWidth();
            mLineHeight = getMaxLineHeight();
            mTotalLine = mTotalHeight / mLineHeight;
            if (mTotalLine > MAX_LINE_COUNT) {
                mTotalLine = MAX_LINE_COUNT;
                mLineHeight = mTotalHeight / MAX_LINE_COUNT;
            }
        }
        if (PLAYSTATUS_RUNNING == mPlayStatus) {
            try {
                // 先画已经播的数据
                for (int i = 0; i < mChannelMap.size(); i++) {

                    ArrayList<IBarrageItem> list = mChannelMap.get(i);
                    if (list == null || list.isEmpty()) {
                        continue;
                    }
                    Iterator<IBarrageItem> it = list.iterator();
                    while (it.hasNext()) {
                        IBarrageItem item = it.next();
                        if (item.isOut()) {
                            // 如果消失的话，直接就移除了
                            it.remove();
                            continue;
                        }
                        item.doDraw(canvas, true);
                    }
                }
                // Example: for 25 characters the rate is 2.0, so a new item comes 600 to 1200 ms
                // after the previous one.
                if (System.currentTimeMillis() - mPreviousItemTime > generateRandomItemInterval()) {
                    mPreviousItemTime = System.currentTimeMillis();
                    BarrageItem barrageItem = new BarrageItem(getContext(), mEffectText,
                            0, 0, generateRandomSpeedFactory());
                    barrageItem.setContainer(canvas.getWidth(), canvas.getHeight());
                    int rs = findChannel(canvas, barrageItem);
                    if (rs >= 0) {
                        int topPadding = 0;
                        // Channel 0 is offset by BASE_TOP_PADDING instead of 0. Every other
                        // channel starts at its index times the line height.
                        if (0 == rs) {
                            topPadding = BASE_TOP_PADDING;
                        }
                        else {
                            topPadding = rs * mLineHeight;
                        }
                        // New items start 2 px left of the right edge. The list is stored back
                        // because the channel may not have had one yet.
                        barrageItem.setStartPosition(canvas.getWidth() - 2, topPadding);
                        barrageItem.doDraw(canvas, true);
                        ArrayList<IBarrageItem> list = mChannelMap.get(rs);
                        if (null == list) {
                            list = new ArrayList<IBarrageItem>();
                        }
                        list.add(barrageItem);
                        mChannelMap.put(rs, list);
                    }
                }
            }
            catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
            // Asking for another draw every pass is what keeps the scrolling going while the
            // status stays running.
            invalidate();
        }
        else if (!mStopImmediately && !isAllChannelsClean()) {
            for (int i = 0; i < mChannelMap.size(); i++) {
                ArrayList<IBarrageItem> list = mChannelMap.get(i);
                if (list == null || list.isEmpty()) {
                    continue;
                }
                Iterator<IBarrageItem> it = list.iterator();
                while (it.hasNext()) {
                    IBarrageItem item = it.next();
                    if (item.isOut()) {
                        // 如果消失的话，直接就移除了
                        it.remove();
                        continue;
                    }
                    item.doDraw(canvas, true);
                }
            }
            invalidate();
        }
        else {
            // The channels are emptied here, so in the immediate stop case the dropped items are
            // never drawn again.
            mChannelMap.clear();
            showPreView(canvas);
            if (!mStopImmediately) {
                setAnimatorEnd();
            }
        }
    }

    /**
     * 获取行高,字型会变，行高也会变
     * 
     * @return 行高
     */
    private int getMaxLineHeight() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(mBarrageViewConstans.mMaxTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the font top to the descent at the largest text size, rounded up, plus 2 px
        // of spacing, so the largest text fits in one line.
        final int lineHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        return lineHeight;
    }

    /**
     * Longer text gets a larger factor and therefore larger gaps between items: under 10
     * characters 1.5, under 30 2.0, under 60 2.5, otherwise 3.0.
     */
    private double getRateByTextLength() {
        int textLength = mEffectText.length();
        double rateByTextLength = 1.0;
        if (!TextUtils.isEmpty(mEffectText)) {
            if (textLength < 10) {
                rateByTextLength = 1.5;
            }
            else if (textLength < 30) {
                rateByTextLength = 2.0;
            }
            else if (textLength < 60) {
                rateByTextLength = 2.5;
            }
            else {
                rateByTextLength = 3.0;
            }
        }
        return rateByTextLength;
    }

    private long generateRandomItemInterval() {
        long itemInterval = (long) ((1 + mRandom.nextFloat()) * BASE_ITEM_INTERVAL
                * getRateByTextLength());

        return itemInterval;
    }

    /**
     * Picks one entry of the configured speed factors uniformly at random.
     */
    private double generateRandomSpeedFactory() {
        return mBarrageViewConstans.mItemSpeedFactory[mRandom
                .nextInt(mBarrageViewConstans.mItemSpeedFactory.length)];
    }

}
