/*
 * Draws a horizontal row of indicator dots, each a plain View whose background is one of two
 * drawable resources, with one dot showing the selected drawable. The two value constructors build
 * the dots at once. The XML constructor leaves size and drawables at zero and builds none.
 * setCurPoint repaints every dot and records the choice, while setImageViewSelected repaints
 * without recording it.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.util.device.ResourceUtils;

/**
 * 底部圆点
 */
public class DotView extends LinearLayout {
    protected Message mCallContext; // 上下文
    protected int unselectDrawable;// 未被选中圆点显示

    protected int mDotWidth;// 圆点宽度
    protected int mDotHeight;// 圆点高度

    protected int selectDrawable;// 选中圆点显示

    /**
     * Index of the dot drawn with selectDrawable, as returned by getCurSel; setImageViewSelected
     * does not update it.
     */
    private int mCurSel;// 当前显示的圆点标识

    private int mDotCount = 0;// 圆点个数

    private Context mContext;
    /**
     * Filled only by createView, so it stays null until at least two dots have been built.
     */
    private View[] mViews;        // 存圆点的集合

    private static final int mWidthDefault = 6;
    private static final int mHeightDefault = 6;


    /**
     * 底部圆点
     *
     * @param context           上下文
     * @param p_count           圆点个数
     * @param unselect_drawable 未被选中的样式
     * @param select_drawable   被选中的样式
     */
    public DotView(Context context, int p_count, int unselect_drawable,
                   int select_drawable) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        mContext = context;

        mDotCount = p_count;
        this.unselectDrawable = unselect_drawable;
        this.selectDrawable = select_drawable;

        // The default dot is 6 dp on each side, converted to pixels for the screen.
        mDotWidth = ResourceUtils.dpToPx(context, mWidthDefault);// 默认6dp
        mDotHeight = ResourceUtils.dpToPx(context, mHeightDefault);

        createView(mDotCount);
    }

    /**
     * @param context           上下文
     * @param p_count           数量 个数
     * @param unselect_drawable 没有选中的进度圆点显示
     * @param select_drawable   选中
     * @param width             每个圆点宽度
     * @param height            每个圆点高度
     */
    public DotView(Context context, int p_count, int unselect_drawable,
                   int select_drawable, int width, int height) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContext = context;
        mDotCount = p_count;
        this.unselectDrawable = unselect_drawable;
        this.selectDrawable = select_drawable;

        // These values go straight into LayoutParams, so they are pixels, not dp.
        mDotWidth = width;
        mDotHeight = height;

        createView(mDotCount);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets no gravity, size or drawables, leaving mDotWidth, mDotHeight and both drawables at
        // 0, and builds no dots.
        setOrientation(LinearLayout.HORIZONTAL);

        mContext = context;
    }

    /**
     * 设置圆点的个数
     *
     * @param p_count 个数
     */
    public void setDotCount(int p_count) {
        // Only records the count; it adds or removes no dots, and createView overwrites it.
        mDotCount = p_count;
    }

    /**
     * 创建进度显示的圆点
     *
     * @param p_count 个数
     */
    public void createView(int p_count) {
        // 至少2个才创建
        if (p_count > 1) {
            // A count below two creates nothing, leaving mViews and mCurSel as they were.
            mDotCount = p_count;
            int i;
            for (i = 0; i < mDotCount; i++) {
                View iv = new View(mContext);
                iv.setBackgroundResource(unselectDrawable);
                iv.setClickable(true);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotWidth,
                        mDotHeight);
                // Every dot, including the last, gets an 8 dp right margin.
                lp.setMargins(0, 0, ResourceUtils.dpToPx(mContext, 8), 0);
                lp.gravity = Gravity.CENTER;
                addView(iv, lp);
            }
            // 初始化
            mViews = new View[mDotCount];
            for (i = 0; i < mDotCount; i++) {
                // The first mDotCount children are taken in order, so index i matches the i-th dot
                // added above.
                mViews[i] = getChildAt(i);
                mViews[i].setPressed(false);
                mViews[i].setTag(i);

            }
            // 显示第一个
            mCurSel = 0;
            // For example, createView(3) ends with dot 0 selected and dots 1 and 2 unselected.
            mViews[mCurSel].setBackgroundResource(selectDrawable);
        }

    }

    /**
     * 设置当前显示的圆点标识
     *
     * @param index 标识
     *              若 index == mCurSel 则不改变
     */
    public void setCurPoint(int index) {
        // With 3 dots and dot 0 selected, setCurPoint(2) repaints all three as unselected, then
        // marks dot 2 and stores 2. setCurPoint(3) or setCurPoint(0) changes nothing.
        if (index >= 0 && index <= mDotCount - 1 && mCurSel != index) {
            // 全部置为背景
            for (int i = 0; i < mDotCount; i++) {
                mViews[i].setBackgroundResource(unselectDrawable);
            }
            // 当前显示
            mViews[index].setBackgroundResource(selectDrawable);
            mCurSel = index;
        }
    }

    /**
     * 返回当前点
     */
    public int getCurSel() {
        return mCurSel;
    }

    /**
     * 设置当前选中的效果
     */
    public void setImageViewSelected(int select) {
        // An index at or beyond the dot count leaves every dot unselected, and mCurSel keeps its
        // old value either way.
        if (mViews != null && mViews.length > 0) {
            for (int i = 0; i < mDotCount; i++) {
                mViews[i].setBackgroundResource(unselectDrawable);
            }
            if (select < mViews.length) {
                mViews[select].setBackgroundResource(selectDrawable);
            }

        }
    }


}
