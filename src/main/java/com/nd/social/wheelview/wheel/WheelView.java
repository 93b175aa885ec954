/*
 * Shows a vertical window of adapter items centred on currentItem and turns vertical drags into
 * one-item steps. Every state change ends in rebuild: a new adapter, current item, visible count
 * or cyclic flag, or a data change seen by observer. rebuild clears the children and asks the
 * adapter again for each slot, offering the old child at the same slot as the convert view.
 * setCurrentItem is the only path that notifies changing listeners, and it does so after the views
 * are rebuilt.
 */
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.social.wheelview.wheel.adapter.AbstractWheelAdapter;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: it shows a few items of its adapter with the current one in the middle;
 * dragging moves item by item, and listeners hear of every change of the current item.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = VISIBLE_ITEMS;
    private boolean cyclic;
    /**
     * Vertical scroll distance not yet turned into item steps; it is positive when the finger has
     * moved up.
     */
    private float dragged;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Views that show out-of-range slots, or blank views made when the adapter returned null;
     * rebuild never offers these to the adapter as convert views.
     */
    private final List<View> emptyViews = new ArrayList<View>();
    private final GestureDetector gestureDetector;
    /**
     * Rebuilds on any data change without touching currentItem.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each gesture starts from zero, so distance left over from the last drag is not
                // carried into it.
                dragged = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragged += distanceY;
                // Example: with 48px items a 100px upward drag takes two steps and keeps 4px; the
                // step > 0 test stops an endless loop if the height were zero.
                float step = itemHeight();
                while (Math.abs(dragged) >= step && step > 0) {
                    int direction = dragged > 0 ? 1 : -1;
                    dragged -= direction * step;
                    // At a non-cyclic end setCurrentItem ignores the step, but the distance is
                    // still consumed, so dragging past the end does not build up.
                    setCurrentItem(currentItem + direction, false);
                }
                return true;
            }
        });
    }

    private float itemHeight() {
        // The middle child shows the current item; 48dp is used when it is missing or has no
        // height yet.
        View middle = getChildAt(getChildCount() / 2);
        return middle != null && middle.getHeight() > 0 ? middle.getHeight() : 48 * getResources().getDisplayMetrics().density;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter's observer is removed so that adapter's changes no longer rebuild this
        // wheel.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (currentItem >= getItemsCount()) {
            // Example: currentItem 7 with a new 5-item adapter becomes 4, and an empty adapter
            // gives 0; this clamp does not notify listeners.
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Selects an item; out-of-range indexes are brought into range. The wheel moves at once, so
     * animated has no effect here.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example with 12 items: cyclic maps -1 to 11 and 13 to 1; non-cyclic clamps -1 to 0 and
        // 13 to 11.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        // An unchanged index neither rebuilds nor notifies.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // A copy is iterated, so a listener may add or remove listeners while being notified.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** 显示的项数（取奇数） */
    public void setVisibleItems(int count) {
        // Example: 0 or less gives 5, 4 gives 5, 6 gives 7; an odd count leaves one middle slot
        // for the current item.
        visibleItems = count <= 0 ? VISIBLE_ITEMS : (count % 2 == 0 ? count + 1 : count);
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** 首尾相连地滚动 */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified once per change.
        if (listener != null && !changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void removeAllListener() {
        changingListeners.clear();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Shows the items around the current one, the current one in the middle. */
    private void rebuild() {
        // Old children are kept by slot position so the adapter can reuse them as convert views.
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        // Blank views from the last pass are remembered and excluded from reuse, then the list is
        // refilled below.
        List<View> oldEmpty = new ArrayList<View>(emptyViews);
        emptyViews.clear();
        if (adapter == null) {
            // With no adapter the wheel stays empty.
            return;
        }
        if (adapter instanceof AbstractWheelAdapter) {
            ((AbstractWheelAdapter) adapter).setCurrentIndex(currentItem);
        }
        // j runs from currentItem - half to currentItem + half. Example: 5 visible items at
        // currentItem 0 over 10 items give j = -2..2; cyclic maps these to 8, 9, 0, 1, 2, and
        // non-cyclic shows two empty items and then 0, 1, 2.
        int half = visibleItems / 2;
        int count = getItemsCount();
        for (int j = currentItem - half, slot = 0; j <= currentItem + half; j++, slot++) {
            int i = cyclic && count > 0 ? ((j % count) + count) % count : j;
            View cached = slot < old.size() && !oldEmpty.contains(old.get(slot)) ? old.get(slot) : null;
            // Out-of-range positions use getEmptyItem with no convert view.
            View item = i >= 0 && i < count ? adapter.getItem(i, cached, this) : adapter.getEmptyItem(null, this);
            if (item == null) {
                // The old children are already removed, so itemHeight here reads only views added
                // in this pass, and falls back to 48dp when none of them has a height.
                item = new View(getContext());
                item.setMinimumHeight((int) itemHeight());
                emptyViews.add(item);
            }
            if (i < 0 || i >= count) {
                emptyViews.add(item);
            }
            // addView throws for a view that already has a parent, so the view is detached first.
            if (item.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) item.getParent()).removeView(item);
            }
            // Only the current item is fully opaque; the rest are drawn at half alpha.
            item.setAlpha(j == currentItem ? 1f : 0.5f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every touch while active keeps the item views from getting it, so a drag anywhere
        // scrolls the wheel.
        return isEnabled() && adapter != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        // Returning true keeps this view receiving the rest of the gesture, which the detector
        // needs in order to report onScroll.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
