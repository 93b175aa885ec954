/*
 * Draws a horizontal divider drawable over the RecyclerView after its children are drawn. It goes
 * below every attached child whose index is at least startPosition. The divider spans the parent's
 * width inside its padding and is shortened by inset on the start side, which is the right side in
 * right-to-left layouts.
 */
package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分割线，从指定位置的子项开始画
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Counts attached child views, not adapter positions, so after scrolling the rows skipped are
     * the first ones on screen.
     */
    private int startPosition;
    /*inset是一侧的缩进，单位为px*/
    private int inset;

    /**
     * Loaded once in the constructor and re-bounded for every child in each draw pass.
     */
    private Drawable divider;

    public DividerItemDecoration(Resources resources, int startPosition, int inset) {
        // The default drawable is chat_divider; the other constructor does the dp conversion and
        // loading.
        this(resources, R.drawable.chat_divider, startPosition, inset);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DividerItemDecoration(Resources resources, @DrawableRes int resId, int startPosition, int inset) {
        this.startPosition = startPosition;
        // inset is given in dp and stored in px.
        this.inset = DisplayUtil.dip2px(inset, resources.getDisplayMetrics().density);
        divider = resources.getDrawable(resId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: width 400, padding 16 on each side and inset 8 px give left 24 and right 384 in
        // LTR; in RTL left is 16 and right is 376.
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();

        // 布局从右向左，左右相反
        if (CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight() - inset;
        }
        int childCount = parent.getChildCount();

        // If startPosition is at or above childCount, nothing is drawn.
        for (int i = startPosition; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider is centered on the child's bottom margin edge, so half of it overlaps
            // the child.
            int top = child.getBottom() + params.bottomMargin - divider.getIntrinsicHeight()/2;
            // Example: intrinsic height 2, child bottom 100 and bottomMargin 0 give top 99 and
            // bottom 101.
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
