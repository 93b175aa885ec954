/*
 * Draws a row of dot images for a pager, with one dot in the focused drawable and the others
 * unfocused. setLength adds or removes dot children to reach the requested count and then
 * reapplies the selection. select and getSelect use reading-order positions and mirror them in
 * right-to-left layouts, while the stored index refers to a child.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUiUtils;

public class PagerIndicatorCircleDotView extends LinearLayout {
    private int focused = R.drawable.general_turnspicture_dian_chose;
    private int unfocused = R.drawable.general_turnspicture_dian_notchose;
    /**
     * Stays -1 until the first setLength call, which the constructor makes with 3 dots; it holds a
     * child index, not a mirrored position.
     */
    private int select = -1;

    /**
     * Dot size in dp; each dot gets a margin of half this size on every side.
     */
    private static int DEFAULT_SIZE = 8;
    private static int DEFAULT_LENGTH = 3;

    public PagerIndicatorCircleDotView(Context context) {
        this(context, null);
    }

    public PagerIndicatorCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLength(DEFAULT_LENGTH);
    }

    public void setLength(int length) {
        if (length > getChildCount()) {
            float ratio = getResources().getDisplayMetrics().density;
            // Converts dp to pixels: at density 2.0 a dot is 16 px with 8 px margins.
            int size = (int)(ratio * DEFAULT_SIZE);
            int margin = (int)(ratio * DEFAULT_SIZE / 2);
            for (int i = getChildCount(); i < length; ++i) {
                ImageView v = new ImageView(getContext());
                v.setImageResource(unfocused);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(margin, margin, margin, margin);
                addView(v, lp);
            }
        } else if (length < getChildCount()) {
            // Removing from the last child downward keeps the lower indexes valid while deleting.
            for (int i = getChildCount() - 1; i >= length; --i) {
                removeViewAt(i);
            }
        }

        // Keeps the current dot if it still exists, and otherwise falls back to child 0. The false
        // argument skips mirroring because select already holds a child index. With a length of 0
        // no dot is selected and select keeps its old value.
        if (select >= 0 && select < length)  {
            select(select, false);
        } else {
            select(0, false);
        }
    }
    public int getSelect () {
        // In right-to-left layouts returns the mirrored index: with 3 dots, stored 0 reads as 2.
        return StoreUiUtils.isRtl() ? getRTLPos(select) : select;
    }

    public void select(int pos) {
        // to adapt rtl
        if (StoreUiUtils.isRtl()) {
            select(pos, true);
        } else {
            select(pos, false);
        }
    }

    private void select(int pos, boolean isrtl) {
        if (isrtl) {
            // Mirrors the position: with 5 dots, position 1 becomes child 5 - 1 - 1 = 3.
            pos = getRTLPos(pos);
        }
        // Out-of-range positions are ignored and the previous selection stays.
        if (pos >= 0 && pos < getChildCount()) {
            select = pos;
            for (int i = 0; i < getChildCount(); ++i) {
                ImageView v = (ImageView)getChildAt(i);
                if (i == pos) {
                    v.setImageResource(focused);
                } else {
                    v.setImageResource(unfocused);
                }
            }
        }
    }

    private int getRTLPos(int pos) {
        return getChildCount() - pos - 1;
    }
}
