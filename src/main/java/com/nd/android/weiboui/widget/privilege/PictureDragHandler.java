/*
 * Handles drag-and-drop reordering of the image views in a MultiPictureLayout held inside a
 * ScrollView. The drag's local state is the dragged view. While it moves, the scroll view
 * auto-scrolls near its edges, indexAt finds the child under the pointer, and that child is
 * outlined and remembered in hoverChild. On drop the two views trade layout params, OnSwapListener
 * is told, and the dragged view is moved to the drop index in the child order. The dragged view
 * becomes visible again on a drop, or when the drag ends without a result.
 */
package com.nd.android.weiboui.widget.privilege;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图层拖动管理类
 */

public class PictureDragHandler implements View.OnDragListener {

    /**
     * Set while an auto-scroll animation runs and cleared when it ends.
     */
    private AtomicBoolean scrolling = new AtomicBoolean(false);
    private ValueAnimator scrollAnimator;
    /**
     * The child currently outlined as the drop target; reset at the start of each drag.
     */
    private AttachPrivilegeImageView hoverChild = null;
    private MultiPictureLayout layout;
    private ScrollView scrollView;
    private OnSwapListener listener;


    public PictureDragHandler(@NonNull MultiPictureLayout mGrid, @NonNull ScrollView mScrollView, @NonNull OnSwapListener listener) {
        this.layout = mGrid;
        this.listener = listener;
        this.scrollView = mScrollView;
    }



    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state passed when the drag began is taken to be the dragged View.
        View view = (View) event.getLocalState();
        switch (event.getAction()){
            case DragEvent.ACTION_DRAG_STARTED :
                hoverChild = null;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                //进入元素
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                onDragMove(v, event);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                //移出元素
                clearHover();
                break;
            case DragEvent.ACTION_DROP:
                onDrop(v, event);
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // If no drop consumed the drag, the hidden dragged picture is shown again.
                if (!event.getResult()) {
                    view.setVisibility(View.VISIBLE);
                }
                layout.refreshDrawableState();
                break;
        }
        // Returning true for every event, DRAG_STARTED included, keeps this listener receiving the
        // rest of the drag's events.
        return true;
    }

    private void onDrop(View v, DragEvent event) {
        View view = (View) event.getLocalState();
        // The drop point is tested against child bounds; outside every child the dragged view is
        // just shown again and nothing moves.
        int index = indexAt(event.getX(), event.getY());
        if (index == -1) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        //执行替换操作
        clearHover();
        View child = layout.getChildAt(index);
        GridLayout.LayoutParams newParam = (GridLayout.LayoutParams) child.getLayoutParams();
        GridLayout.LayoutParams oldParam = (GridLayout.LayoutParams) view.getLayoutParams();
        // Swapping params swaps grid position and size, so each view takes over the other's row
        // and column spans.
        child.setLayoutParams(oldParam);
        view.setLayoutParams(newParam);
        if (listener != null) {
            listener.onSwap(view, child);
        }
        // Re-adding at the drop index keeps the child order in line with the swap, so getChildAt
        // and indexAt find the moved view where it now sits.
        layout.removeView(view);
        layout.addView(view, index);
        view.setVisibility(View.VISIBLE);
    }

    private void onDragMove(View v, DragEvent event) {
        View view = (View) event.getLocalState();
        // Nothing happens when the event comes from the dragged view itself.
        if(view == v){
            return;
        }
        final Rect rect = new Rect();
        scrollView.getHitRect(rect);
        final int scrollY = scrollView.getScrollY();
        // Within 250 pixels of the bottom edge, after subtracting the scroll offset, the view
        // scrolls toward the grid's height. Near the top it scrolls toward 0, and elsewhere any
        // running scroll is cancelled.
        if (event.getY() - scrollY > scrollView.getBottom() - 250) {
            autoScroll(scrollY, layout.getHeight());
        } else {
            if (event.getY() - scrollY < scrollView.getTop() + 250) {
                autoScroll(scrollY, 0);
            } else {
                cancelScroll();
            }
        }
        int index = indexAt(event.getX(), event.getY());
        if (index == -1) {
            clearHover();
            return;
        }
        AttachPrivilegeImageView dropChild = (AttachPrivilegeImageView) layout.getChildAt(index);
        // Only a child showing a different picture (by URI) than the dragged one gets an outline,
        // so hovering over its own slot draws nothing.
        if (!TextUtils.equals(dropChild.getAttachInfo().getUri(), ((AttachPrivilegeImageView) view).getAttachInfo().getUri())) {
            dropChild.showStroke();
        }
        // When the pointer moves to another child, the old outline is removed before the new child
        // is tracked.
        if(hoverChild != null && !TextUtils.equals(dropChild.getAttachInfo().getUri(), hoverChild.getAttachInfo().getUri())){
            clearHover();
        }
        hoverChild = dropChild;
    }

    private void clearHover() {
        if (hoverChild != null) {
            hoverChild.hideStroke();
        }
    }

    public int indexAt(float x, float y) {
        if (layout != null) {
            int index;
            final int count = layout.getChildCount();
            // Scans from the last child down, so the topmost child wins where bounds overlap.
            // Translation offsets are included and the edges count as inside.
            for (index = count - 1; index >= 0; --index) {
                final View child = layout.getChildAt(index);
                float offsetX = ViewCompat.getTranslationX(child);
                float offsetY = ViewCompat.getTranslationY(child);
                if (x >= child.getLeft() + offsetX && x <= child.getRight() + offsetX &&
                        y >= child.getTop() + offsetY && y <= child.getBottom() + offsetY) {
                    return index;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }


    /**
     * Requests are ignored while an animation runs, so the next edge hit waits until the current
     * scroll ends or is cancelled. The duration equals the distance in milliseconds, e.g. 0 to
     * 1200 takes 1.2 s, and each frame smooth-scrolls to the animated value.
     */
    private void autoScroll(int from, int to) {
        if (from == to) {
            return;
        }
        if (scrollAnimator != null) {
            return;
        }
        scrolling.set(true);
        scrollAnimator = new ValueAnimator();
        scrollAnimator.setInterpolator(new OvershootInterpolator());
        scrollAnimator.setDuration(Math.abs(to - from));
        scrollAnimator.setIntValues(from, to);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scrollView.smoothScrollTo(0, (Integer) valueAnimator.getAnimatedValue());
            }
        });
        // onAnimationEnd also fires after cancel(), which clears scrollAnimator so cancelScroll
        // frees the way for the next autoScroll.
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrolling.set(false);
                scrollAnimator = null;
            }
        });
        scrollAnimator.start();
    }

    private void cancelScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    /**
     * Called after the two views' layout params are exchanged but before the dragged view is moved
     * in the child order.
     */
    public interface OnSwapListener {
        /**
         * 当Grid元素有替换的时候进行回掉
         */
        void onSwap(@NonNull View dragView, @NonNull View dropView);
    }

}
