/*
 * Renders one horizontally scrolling danmaku-style text item and decides whether it can share a
 * row with another item. Construction fixes the text size, decodes emoticons, picks random text
 * and stroke colours and builds two single-line layouts, a stroked outline and a filled copy. Each
 * doDraw paints both layouts at the current position and, when allowed, moves the item left by the
 * base speed times its factor. Before an item is placed, the caller sets the container size
 * through setContainer, because willHit measures its overlap allowance against that width. isOut
 * reports when the item's right edge has passed the left border.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Random;

/**
 * 弹幕
 */
public class BarrageItem implements IBarrageItem {
    /** 容器的宽度 */
    private int mContainerWidth;
    /** 容器的高度 */
    private int mContainerHeight;
    /** 容器允许一行弹幕之间最多重叠的长度 */
    private int MAX_COVER_LENGTH_ALLOWED = 0;
    /** 弹幕内容 */
    private CharSequence mContent;
    /** 弹幕内容的宽 */
    private int mContentWidth;
    /** 弹幕内容的高 */
    private int mContentHeight;
    /** 弹幕文字布局 */
    private StaticLayout mStaticLayout;
    /**
     * Holds the same text as mStaticLayout, but drawn with a stroke-style paint; doDraw paints it
     * first so it shows as an outline behind the fill.
     */
    private StaticLayout mStrokeStaticLayout;
    /** 弹幕当前位置 */
    private int mCurrX;
    private int mCurrY;
    /** 弹幕速度因子 */
    private double mFactor;
    /** 基础滚动速度 */
    private static int sBaseSpeed = 8;
    /** 随机数 */
    private Random mRandom;
    /** 弹幕默认字颜色属性 */
    private BarrageViewConstans mBarrageViewConstans;

    /** 弹幕字大小 */
    private int mTextSize;

    /**
     * 弹幕
     *
     * @param context 上下文
     * @param content 弹幕文本
     * @param textSize 字体大小(小于等于0时随机生成)
     * @param startX 开始位置x
     * @param startY 开始位置y
     * @param speedFactor 速度因子(相对于于基础速度)
     */
    public BarrageItem(Context context, CharSequence content, int textSize, int startX, int startY,
            double speedFactor) {
        super();
        mContent = content;
        mTextSize = textSize;
        mCurrX = startX;
        mCurrY = startY;
        mFactor = speedFactor;
        // Seeding from nanoTime gives items built in quick succession different colour and size
        // sequences.
        mRandom = new Random(System.nanoTime());
        mBarrageViewConstans = new BarrageViewConstans(context.getApplicationContext());
        init();
    }

    public BarrageItem(Context context, CharSequence content, int startX) {
        // The shorter constructors wrap the text in a SpannableString and pass on a text size of
        // -1, so init picks a random size; this one also uses row 0 and speed factor 1.
        this(context, new SpannableString(content), startX, 0, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrageItem(Context context, CharSequence content, int startX, int startY) {
        this(context, new SpannableString(content), startX, startY, 1);
    }

    public BarrageItem(Context context, CharSequence content, int startX, int startY, double speedFactor) {
        this(context, new SpannableString(content), -1, startX, startY, speedFactor);
    }

    private void init() {
        // Any size of zero or less, such as the -1 from the shorter constructors, is replaced by a
        // random entry of mTextSizes. A positive size survives later calls to init.
        if (mTextSize <= 0) {
            mTextSize = generateTextSize();
        }
        // Emoticons are decoded at the final text size, so the images scale with the text.
        mContent = EmotionManager.getInstance().decode(mContent, mTextSize, mTextSize);
        int textColor = this.generateTextColor();
        int strokeColor;
        // mColorsWithoutBg leaves out the background colour, so a text colour equal to the
        // background always gets a different stroke. Otherwise the stroke comes from the full list
        // and may equal the text colour, which sets the stroke width to zero.
        if (mBarrageViewConstans.mBarrageBackgroundColor == textColor) {
            strokeColor = this.generateStrokeColor();
        } else {
            strokeColor = this.generateTextColor();
        }
        TextPaint tp = new TextPaint();
        tp.setColor(textColor);
        tp.setAntiAlias(true);
        tp.setTextSize(mTextSize);
        mContentHeight = getFontHeight(tp);
        // The width is the measured single-line width plus 1 px, so the text is not wrapped; this
        // width also becomes mContentWidth.
        mStaticLayout = new StaticLayout(mContent, tp, (int) Layout.getDesiredWidth(mContent, 0, mContent.length(), tp)
                + 1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        mContentWidth = mStaticLayout.getWidth();

        TextPaint strokePaint = new TextPaint();
        strokePaint.setColor(strokeColor);
        strokePaint.setTextSize(mTextSize);
        // The stroke width uses integer division plus 2. For example, text size 30 with a minimum
        // of 20 gives 30/20+2 = 3 px.
        strokePaint.setStyle(Paint.Style.STROKE);
        // 描边颜色与文字颜色相同,就不描边
        strokePaint
                .setStrokeWidth(textColor == strokeColor ? 0.0f : mTextSize / mBarrageViewConstans.mMinTextSize + 2);
        strokePaint.setAntiAlias(true);
        // This layout is measured with the stroke paint, so its width can differ slightly from
        // mContentWidth.
        mStrokeStaticLayout = new StaticLayout(mContent, strokePaint,
                (int) Layout.getDesiredWidth(mContent, 0, mContent.length(), strokePaint) + 1,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    @Override
    public void doDraw(Canvas canvas, boolean canMove) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // The container size follows the canvas on each frame, but MAX_COVER_LENGTH_ALLOWED is
        // derived only in setContainer.
        if (canvasWidth != mContainerWidth || canvasHeight != mContainerHeight) {
            mContainerWidth = canvasWidth;
            mContainerHeight = canvasHeight;
        }

        canvas.save();
        canvas.translate(mCurrX, mCurrY);
        //描边
        mStrokeStaticLayout.draw(canvas);
        // The fill is drawn after the stroke, so it covers the inner half of the outline.
        mStaticLayout.draw(canvas);
        canvas.restore();
        if (canMove) {
            // The compound assignment truncates toward zero. With factor 0.3, x=100 becomes
            // (int)97.6 = 97, and x=-5 becomes (int)-7.4 = -7.
            mCurrX -= sBaseSpeed * mFactor;
        }
    }

    @Override
    public void setStartPosition(int x, int y) {
        mCurrX = x;
        mCurrY = y;
    }

    @Override
    public int generateTextColor() {
        return mBarrageViewConstans.mColors[mRandom.nextInt(mBarrageViewConstans.mColors.length)];
    }

    @Override
    public int generateStrokeColor() {
        return mBarrageViewConstans.mColorsWithoutBg[mRandom.nextInt(mBarrageViewConstans.mColorsWithoutBg.length)];
    }

    @Override
    public int generateTextSize() {
        // An index below 2 is rolled once more. With six sizes, entries 0 and 1 each come up with
        // probability 1/18, and the others with 4/18 each.
        int index = mRandom.nextInt(mBarrageViewConstans.mTextSizes.length);
        if (index < 2) {
            index = mRandom.nextInt(mBarrageViewConstans.mTextSizes.length);
        }
        return mBarrageViewConstans.mTextSizes[index];
    }

    @Override
    public void setSpeedFactor(double factor) {
        this.mFactor = factor;
    }

    @Override
    public double getSpeedFactor() {
        return mFactor;
    }

    @Override
    public boolean isOut() {
        // This is true only once the right edge (x + width) is left of 0. For example, width 200
        // at x=-201 is out, but at x=-200 it is not.
        return mCurrX < 0 && Math.abs(mCurrX) > mContentWidth;
    }

    @Override
    public void setContainer(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;
        // An item may run into the one ahead by up to a fifth of the container width; 1000 px
        // allows 200.
        MAX_COVER_LENGTH_ALLOWED = width / 5;
    }

    @Override
    public int getWidth() {
        return mContentWidth;
    }

    @Override
    public int getHeight() {
        return mContentHeight;
    }

    @Override
    public int getCurrX() {
        return mCurrX;
    }

    @Override
    public int getCurrY() {
        return mCurrY;
    }

    @Override
    public void setContent(CharSequence content) {
        this.mContent = content;
        // This re-runs init, so the text is decoded again and new colours are drawn; the size
        // stays as it was.
        init();
    }

    /**
     * 在速度和容器允许重叠的宽度上判断是否将要发生碰撞
     *
     * @param runningItem 正在运行的弹幕(这一行的最后一个弹幕，所以，如果最后一个弹幕都能允许这个弹幕放在这行，这行的其他弹幕也能允许)
     * @return 是否将要发生碰撞
     */
    @Override
    public boolean willHit(IBarrageItem runningItem) {
        // 最后一个弹幕还没有全部显示在容器内,当前弹幕不能放在这里
        if (runningItem.getWidth() + runningItem.getCurrX() > mContainerWidth) {
            // If neither setContainer nor doDraw has run yet, the width is 0, so any running item
            // with a positive right edge counts as a hit.
            return true;
        }
        if (runningItem.getSpeedFactor() >= mFactor) {// 最后一个弹幕速度大于等于当前弹幕，就不会有碰撞的可能
            return false;
        }
        // 按照匀速计算达到允许覆盖的距离所需要的时间
        double t1;
        double len2;
        // 最后一个弹幕当前完全移出所需要的移动长度
        double len1 = (runningItem.getCurrX() + runningItem.getWidth());
        // Worked case with width 1000 and allowance 200. The running item is at x=600, width 300,
        // factor 0.3; this item has factor 0.6. Then len1 = 900, t1 = 900/2.4 = 375 frames and
        // len2 = 0.6*375*8 = 1800. Since 1800 > 1100, a hit is reported.
        t1 = len1 / (runningItem.getSpeedFactor() * sBaseSpeed);
        // 当前弹幕在这段时间内的移动长度超过允许覆盖的长度则会发生碰撞
        len2 = mFactor * t1 * sBaseSpeed;
        return len2 > MAX_COVER_LENGTH_ALLOWED + len1;
    }

    private static int getFontHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height runs from the top to the descent, rounded up, plus 2 px of padding.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

}
