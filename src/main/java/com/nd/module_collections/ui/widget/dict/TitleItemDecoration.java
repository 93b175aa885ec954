/*
 * Draws group headers over a RecyclerView of Favorite rows. titleOf derives each row's group key
 * from the shared list and sort type, and isGroupStart compares that key with the previous row's
 * key. getItemOffsets opens a gap above the first row of each group, and onDraw fills that gap
 * with a band and the key. The list and sort type are read on every layout and draw, so setList
 * and setSortType take effect only when the list is laid out again.
 */
package com.nd.module_collections.ui.widget.dict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * 辞书列表的分组标题：按首字母排序（101）时以 score 分组，按时间排序（102）时以创建日期分组；
 * 每组第一行上方画一条标题
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept by reference and never null. Positions passed to titleOf are adapter positions into
     * this list.
     */
    private List<Favorite> list = new ArrayList<>();
    private int sortType;
    private final int titleHeight;
    private final int padding;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TitleItemDecoration(Context context, int sortType) {
        this.sortType = sortType;
        float density = context.getResources().getDisplayMetrics().density;
        // Header height and text inset in pixels; at density 2.0 these are 56 and 32.
        titleHeight = (int) (28 * density);
        padding = (int) (16 * density);
        bgPaint.setColor(Color.parseColor("#FFF2F2F2"));
        textPaint.setColor(Color.parseColor("#FF666666"));
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setList(List<Favorite> list) {
        this.list = list == null ? new ArrayList<Favorite>() : list;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Returns null for a position outside the list, such as RecyclerView.NO_POSITION (-1) for a
     * row being removed. A missing score groups under "#", and a missing time groups under the
     * empty string.
     */
    String titleOf(int position) {
        if (position < 0 || position >= list.size()) {
            return null;
        }
        Favorite favorite = list.get(position);
        if (sortType == 101) {
            return TextUtils.isEmpty(favorite.getScore()) ? "#" : favorite.getScore();
        }
        String time = favorite.create_time;
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // ISO 时间取日期部分，例如 2017-06-01T10:00:00.000+0800 -> 2017-06-01
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    boolean isGroupStart(int position) {
        String title = titleOf(position);
        if (title == null) {
            return false;
        }
        // Rows titled A, A, B start groups at 0 and 2. The position == 0 test keeps row 0 from
        // being compared with the null title of position -1.
        return position == 0 || !title.equals(titleOf(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top inset is set, so a group's first row sits titleHeight lower, and that gap
        // is exactly the band onDraw paints.
        outRect.set(0, isGroupStart(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupStart(position)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, bgPaint);
            // Ascent is negative, so subtracting the mean of descent and ascent from the band's
            // midpoint centres the glyphs vertically in the band.
            float baseline = top + titleHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            c.drawText(titleOf(position), left + padding, baseline, textPaint);
        }
    }
}
