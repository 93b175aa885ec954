/*
 * Draws a vertical wheel of text items and turns drag and fling gestures into a new selection. The
 * gesture listener only adds to a pixel offset in mOffsetY. onDraw turns that offset into the item
 * shown in each row. settle(), run when the finger lifts or the gesture is cancelled, rounds the
 * offset to whole rows, moves mSelectedItem, clears the offset and tells the listener. With
 * looping on, indexes wrap around the list; otherwise rows past either end stay empty and the
 * selection is clamped.
 */
package com.nd.social.wheelview.wheel.FlowerLoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示 itemsVisible 项，中间一项为选中项，上下有分隔线；可循环或不循环，
 * 手指拖动或甩动后停在最近的一项并回调
 */
public class LoopView extends View {

    /** 按显示位置（0 为最上一项）调整外侧文字的画笔，如渐隐 */
    public interface LoopViewCoordination {
        void setItemsAlpha(int item, Paint paintOuterText);
    }

    protected final List<String> mItems = new ArrayList<>();
    private final Paint mPaintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private OnItemSelectedListener mListener;
    private LoopViewCoordination mCoordination;
    private int mItemsVisible = 7;
    private boolean mLoop = true;
    private float mScale = 1f;
    /**
     * Pixels the content has moved since the last settle. It grows positive on a downward drag,
     * which brings earlier items toward the middle, and is reset to 0 whenever the selection is
     * set.
     */
    private float mOffsetY;
    /**
     * Index of the middle item when mOffsetY is 0; kept within 0..size-1, and 0 for an empty list.
     */
    private int mSelectedItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaintOuterText.setColor(0xFFAFAFAF);
        mPaintCenterText.setColor(0xFF313131);
        mPaintLine.setColor(0xFFC5C5C5);
        mPaintLine.setStrokeWidth(density);
        setTextSizePx(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaintOuterText.setTextAlign(Paint.Align.CENTER);
        mPaintCenterText.setTextAlign(Paint.Align.CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent report the down event as handled, so the view
                // keeps receiving the move and up events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so a downward drag is
                // negative and increases the offset.
                mOffsetY -= distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // No redraw here: the fling is reported while ACTION_UP is handled, and
                // onTouchEvent then calls settle(), which folds this offset into the rounding. For
                // example, 1200 px/s adds 120 px, which is three rows of 40 px.
                mOffsetY += velocityY / 10f;
                return true;
            }
        });
    }

    private void setTextSizePx(float size) {
        mPaintOuterText.setTextSize(size);
        mPaintCenterText.setTextSize(size);
    }

    public final void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // The previous selection is kept when it is still in range; an empty list gives -1 from
        // the min and then 0 from the max.
        mSelectedItem = Math.max(0, Math.min(mSelectedItem, mItems.size() - 1));
        invalidate();
    }

    public void initScale(float scale) {
        mScale = scale > 0 ? scale : 1f;
        requestLayout();
    }

    /** 选中项文字、外侧文字、分隔线的颜色资源 */
    public void setTextColor(Context context, int centerColorRes, int outerColorRes, int lineColorRes) {
        mPaintCenterText.setColor(ContextCompat.getColor(context, centerColorRes));
        mPaintOuterText.setColor(ContextCompat.getColor(context, outerColorRes));
        mPaintLine.setColor(ContextCompat.getColor(context, lineColorRes));
        invalidate();
    }

    /** 文字大小（尺寸资源） */
    public void setTextSize(Context context, int dimenRes) {
        setTextSizePx(context.getResources().getDimension(dimenRes));
        requestLayout();
    }

    public void setCoordination(LoopViewCoordination coordination) {
        mCoordination = coordination;
    }

    public void setItemsVisible(int itemsVisible) {
        // Forces an odd count so one row sits exactly in the middle, e.g. 4 becomes 5 and 0
        // becomes 1.
        mItemsVisible = itemsVisible % 2 == 0 ? itemsVisible + 1 : itemsVisible;
        requestLayout();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setInitPosition(int position) {
        mSelectedItem = Math.max(0, Math.min(position, mItems.size() - 1));
        // Sets the selection without calling the listener and drops any pending drag offset.
        mOffsetY = 0;
        invalidate();
    }

    /** 滚到第 item 项并回调 */
    public void setTargetItem(int item) {
        setInitPosition(item);
        notifySelected();
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mPaintCenterText.getFontMetrics();
        // Row height is 1.8 times the full font height of the centre paint, times mScale.
        // Measuring, drawing and settling all use it, so a text size change alters all three.
        return (fm.bottom - fm.top) * 1.8f * mScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * mItemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        int half = mItemsVisible / 2;
        float centerY = getHeight() / 2f;
        // shift is the part of the offset smaller than one row, and base is the item in the middle
        // after whole rows. With 40 px rows and an offset of 90, shift is 10 and base is
        // mSelectedItem - 2.
        float shift = mOffsetY % itemHeight;
        int base = mSelectedItem - (int) (mOffsetY / itemHeight);
        Paint.FontMetrics fm = mPaintCenterText.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2;
        // One extra row past each edge is drawn so that a row sliding in during a drag is not
        // blank.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = base + i;
            if (mLoop) {
                // Wraps negative and too-large indexes into range, e.g. -1 in a list of 5 becomes
                // 4.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + shift;
            // The middle row uses the centre paint only while it is less than half a row from the
            // centre.
            boolean center = i == 0 && Math.abs(shift) < itemHeight / 2;
            Paint paint = center ? mPaintCenterText : mPaintOuterText;
            if (!center && mCoordination != null) {
                // The row position counts from the top and is clamped, so the extra edge rows get
                // the first and last positions; the callback changes the shared outer paint before
                // each outer row.
                mCoordination.setItemsAlpha(Math.max(0, Math.min(mItemsVisible - 1, i + half)), mPaintOuterText);
            }
            canvas.drawText(mItems.get(index), getWidth() / 2f, y + textOffset, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mPaintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaintLine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a fling on ACTION_UP has already added to mOffsetY when
        // settle() rounds it.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    /** 停到最近的一项 */
    private void settle() {
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        // Rounds to whole rows: with 40 px rows an offset of 90 gives 2 steps, moving the
        // selection two items back, and 110 gives 3.
        int steps = Math.round(mOffsetY / itemHeight());
        int target = mSelectedItem - steps;
        if (mLoop) {
            target = ((target % count) + count) % count;
        } else {
            // Without looping, a drag past either end stops at the first or last item.
            target = Math.max(0, Math.min(target, count - 1));
        }
        mSelectedItem = target;
        mOffsetY = 0;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        if (mListener != null && !mItems.isEmpty()) {
            mListener.onItemSelected(mSelectedItem);
        }
    }
}
