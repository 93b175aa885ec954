/*
 * Draws items around the current one and turns drags and flings into a pixel offset. Drags, flings
 * and settling all move the wheel through scrollBy, which adds to offset and, each time the offset
 * spans a whole item height, moves currentItem and keeps the remainder. On release, or when a
 * fling ends, settle snaps to the nearest item. Item height comes from the config's text size, so
 * measuring, scrolling and drawing all follow it.
 */
package com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.nd.sdp.enterprise_android.datepicker.jzxiang.adapters.AbstractWheelTextAdapter;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.config.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item sits in the middle between two lines, the user drags or
 * flings the wheel and it settles on the nearest item.
 */
public class WheelView extends View {

    /**
     * Number of items that fit in the measured height. onDraw also draws one item past each edge,
     * so items sliding in are shown.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter adapter;
    /**
     * Replaced by the adapter's config in setViewAdapter, and the default look until then.
     */
    private PickerConfig config = new PickerConfig();
    private int currentItem = 0;
    /** how far the wheel is pulled away from currentItem, in pixels (positive: towards earlier items) */
    private float offset = 0;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The scroller's y at the previous computeScroll, so each frame scrolls only by the change
     * since then.
     */
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops a running fling so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old position minus the new one, so it is negated: dragging down
                // gives a positive dy, which moves toward earlier items.
                scrollBy(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Flings from 0 with the touch velocity over a near-unbounded range. computeScroll
                // feeds each change in y into scrollBy, and scrollBy does the clamping at the list
                // ends.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // A null adapter, or an adapter returning a null config, falls back to the default look.
        this.config = adapter == null || adapter.getConfig() == null ? new PickerConfig() : adapter.getConfig();
        offset = 0;
        // Pulls the current item back into range when the new adapter has fewer items. With no
        // items, setCurrentItem returns early and currentItem is left as it was.
        if (currentItem >= getItemsCount()) {
            setCurrentItem(Math.max(0, getItemsCount() - 1));
        }
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects an item; out-of-range indexes are brought into range. Listeners hear of a change. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps the index: with 10 items, 12 becomes 9 and -1 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        // Zeroes the drag offset. scrollBy saves and restores the offset around its call here.
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates a copy, so a listener can add or remove listeners during its callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null && !changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float textSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.mWheelTVSize, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        // 2.2 times the text size in pixels. For example, 12 sp at a scale of 2 is 24 px of text
        // and 52.8 px per item.
        return textSizePx() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five item heights plus padding. An exact or at-most height spec can override
        // this through resolveSize.
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Moves the wheel by a number of pixels; whole items passed over become the current item. */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        offset += dy;
        float h = itemHeight();
        // The cast truncates toward zero, so only whole item heights count. With h 50 and offset
        // 120, steps is 2, the target is two items earlier, and 20 px stays in offset.
        int steps = (int) (offset / h);
        int target = currentItem - steps;
        // Before the first item, the wheel stays on item 0 and can be pulled at most half an item
        // further. Past the last item it is likewise held to minus half an item.
        if (target < 0) {
            target = 0;
            offset = Math.min(offset, h / 2);
            steps = 0;
        } else if (target > count - 1) {
            target = count - 1;
            offset = Math.max(offset, -h / 2);
            steps = 0;
        } else {
            offset -= steps * h;
        }
        // setCurrentItem zeroes offset, so the remainder is saved and put back around that call.
        float keep = offset;
        setCurrentItem(target);
        offset = keep;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Settles only when no fling is running. A fling settles itself in computeScroll once it
        // finishes.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    private void settle() {
        float h = itemHeight();
        // Beyond half an item, scrolls the rest of the way to the neighbour. With h 50 and offset
        // 30, it scrolls by 20 to reach 50, which moves one item earlier. Otherwise the wheel
        // falls back to the current item.
        if (Math.abs(offset) > h / 2) {
            scrollBy(offset > 0 ? h - offset : -h - offset);
        }
        // Any leftover offset, such as a pull at either end, is dropped.
        offset = 0;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the scroller to the current frame time before getCurrY is
        // read.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                settle();
            } else {
                // Requests another frame so computeScroll runs again until the fling ends.
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(textSizePx());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so each text is vertically centred on its row's y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        // half is 3, so rows -3 to 3 around the current item are drawn, and indexes outside the
        // list are skipped.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // A positive offset moves every row down, bringing earlier items toward the centre.
            float y = centerY + i * h + offset;
            // Only the centre row uses the theme colour, even while the wheel sits between items.
            textPaint.setColor(i == 0 ? config.mThemeColor : config.mWheelTVNormalColor);
            canvas.drawText(text.toString(), centerX, y + baselineShift, textPaint);
        }
        linePaint.setColor(config.mThemeColor);
        // The two lines bound the centre row and are one item height apart.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
    }
}
