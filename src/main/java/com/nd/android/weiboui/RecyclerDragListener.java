/*
 * Handles drag events over a RecyclerView of attachments whose local state is a DragState. On
 * start it records the item's start position and seeds the touch bounds. On each location update
 * it widens those bounds, decides which scroll directions are allowed and scrolls near the edges.
 * After item animations finish, it moves the hover position to the item under the finger when the
 * controller reports the same group. On drop the item is removed if it moved from its start
 * position, and on end all drag state is reset.
 */
package com.nd.android.weiboui;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 该类为拖动视图控制类，主要控制拖动时的视图交换、拖动时的自动滚动以及拖动结束时的拖动状态复位。
 */
public class RecyclerDragListener implements View.OnDragListener {
    private RecyclerView recyclerView;
    private AttachListController dragCallback;
    /**
     * Scales the auto-scroll step, which is 25 dp at full speed.
     */
    private float density;
    /**
     * Distance in pixels the finger must travel before a scroll direction is enabled.
     */
    private int touchSlop;
    private int firstX;
    private int firstY;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int touchX;
    private int touchY;
    /**
     * Adapter position the drag is over. -1 means unknown, and the next location event fetches it
     * from the controller.
     */
    private int hoverPosition = -1;
    /**
     * Bit flags: 1 allows scrolling up and 2 allows scrolling down. They are only cleared at drag
     * start and end.
     */
    private int scrollDirections = 0;
    private int startPosition;

    /**
     * Float.MIN_VALUE in both coordinates means no swap check is pending, and any real position
     * replaces it.
     */
    private final PointF lastTouchPoint = new PointF(Float.MIN_VALUE,
            Float.MIN_VALUE);

    /**
     * 拖动视图控制类构造函数
     *
     * @param recyclerView 所要限制的拖动视图
     * @param dragListener 所要限制的拖动视图的操作对象类
     */
    public RecyclerDragListener(RecyclerView recyclerView,
            AttachListController dragListener) {
        this.recyclerView = recyclerView;
        density = recyclerView.getResources().getDisplayMetrics().density;
        final ViewConfiguration config = ViewConfiguration.get(recyclerView
                .getContext());
        touchSlop = (int) (1.0f * config.getScaledTouchSlop());
        dragCallback = dragListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 处理拖动事件，根据事件类型执行开始、位置更新、放下和结束的操作。
     *
     * @param v 被监听视图
     * @param dragEvent 拖动事件
     * @return 是否处理了该拖动事件
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // Drags without a DragState are declined. Returning false for ACTION_DRAG_STARTED means
        // this view gets no further events for that drag.
        if (!(dragEvent.getLocalState() instanceof DragState)) {
            return false;
        }
        DragState dragState = (DragState) dragEvent.getLocalState();
        switch (dragEvent.getAction()) {
            // 第一个事件，在监听到拖动操作之后执行一次，用于设置拖动操作的初始位置。
            case DragEvent.ACTION_DRAG_STARTED: {
                startDrag(dragEvent, dragState);
                break;
            }
            // 每当拖动位置变化后就会执行一次，用于对拖动事件进行处理，如拖动视图的交换过程。
            case DragEvent.ACTION_DRAG_LOCATION: {
                updateDragBounds(dragEvent);
                final float x = dragEvent.getX();
                final float y = dragEvent.getY();

                if (hoverPosition == -1) {
                    hoverPosition = dragCallback.findPosition(dragState.getItem());
                }

                int currentPosition = -1;
                View child = recyclerView.findChildViewUnder(x, y);

                if (child != null) {
                    currentPosition = recyclerView.getChildViewHolder(child).getAdapterPosition();
                    AttachInfo attachInfo = dragCallback.getAttachInfo(currentPosition);
                    // Items of type -1 are not swap targets, so the event ends without scheduling
                    // a check.
                    if(attachInfo.type == -1){
                        break;
                    }
                }

                // Swap items.
                if (hoverPosition != currentPosition) {
                    scheduleSwapCheck(dragEvent);
                }
                break;
            }
            // 拖动视图被放下时执行
            case DragEvent.ACTION_DROP: {
                int currPos = dragCallback.findPosition(dragState.getItem());
                if(currPos != startPosition){
                    dragCallback.removeAt(currPos);
                }
                break;
            }
            // 当前drag操作的结束，无论拖动是否成功。
            case DragEvent.ACTION_DRAG_ENDED: {
                // 重置各个拖动状态值
                int currPos = dragCallback.findPosition(dragState.getItem());
                // ACTION_DRAG_ENDED arrives whether or not a drop happened, so this reset also
                // covers drags released outside the list.
                dragCallback.moveItem(currPos, -1);
                hoverPosition = -1;
                scrollDirections = 0;
                resetTouchPoint();
                break;
            }
        }
        return true;
    }

    /**
     * 设置拖动控制语句，在监听到拖动动作后设置初始视图位置信息，如拖动视图的起始项
     *
     * @param dragEvent 拖动事件
     * @param dragState 拖动状态
     */
    private void startDrag(DragEvent dragEvent, DragState dragState) {
        //对拖动操作设置对应的活动项信息
        dragCallback.moveItem(dragCallback.findPosition(dragState.getItem()), dragState.getPosition());
        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel, for
        // example 12.6 becomes 13.
        touchX = (int) (dragEvent.getX() + 0.5f);
        touchY = (int) (dragEvent.getY() + 0.5f);
        // The bounds start collapsed on the first touch point, so later moves measure travel from
        // there.
        minY = maxY = firstY = touchY;
        minX = maxX = firstX = touchX;
        scrollDirections = 0;
        startPosition = dragCallback.findPosition(dragState.getItem());
    }

    /**
     * 拖动监听语句，主要用于判断和设置拖动的视图
     *
     * @param dragEvent 拖动事件
     */
    private void scheduleSwapCheck(final DragEvent dragEvent) {
        final RecyclerView.ItemAnimator animator = recyclerView
                .getItemAnimator();
        // A check is queued only when none is pending. Later location events just overwrite
        // lastTouchPoint, so the pending check uses the newest position.
        final boolean firstSwap = lastTouchPoint.equals(Float.MIN_VALUE,
                Float.MIN_VALUE);
        lastTouchPoint.set(dragEvent.getX(), dragEvent.getY());
        if (firstSwap) {
            // The callback runs once current item animations finish, or right away if none are
            // running, so the child lookup sees settled positions.
            animator.isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationsFinished() {
                    if (!lastTouchPoint.equals(Float.MIN_VALUE,
                            Float.MIN_VALUE)) {
                        View child = recyclerView
                                .findChildViewUnder(lastTouchPoint.x,
                                        lastTouchPoint.y);
                        if (child != null) {
                            int currentPosition = recyclerView
                                    .getChildViewHolder(child)
                                    .getAdapterPosition();
                            if ((hoverPosition == -1)
                                    || (currentPosition == -1)) {
                                return;
                            }
                            if (hoverPosition != currentPosition) {
                                // Only an item in the same group becomes the new hover position.
                                // In either case the touch point is then cleared so a later move
                                // can queue another check.
                                if (dragCallback.isSameGroup(
                                        hoverPosition,
                                        currentPosition)){
                                    hoverPosition = currentPosition;
                                }
                            }
                        }
                        resetTouchPoint();
                    }
                }
            });
        }
    }

    void resetTouchPoint() {
        lastTouchPoint.set(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    private void updateDragBounds(DragEvent e) {
        touchX = (int) (e.getX() + 0.5f);
        touchY = (int) (e.getY() + 0.5f);
        minX = Math.min(minX, touchX);
        minY = Math.min(minY, touchY);
        maxX = Math.max(maxX, touchX);
        maxY = Math.max(maxY, touchY);
        updateScrollDirections();
        autoScroll();
    }

    private void updateScrollDirections() {
        // Y grows downward. Up is enabled once the finger rises more than touchSlop above its
        // start or above its lowest point. Example with slop 8: start 100, down to 120, back to
        // 110 gives 120 - 110 = 10, so up is enabled.
        if (firstY - minY > touchSlop || maxY - touchY > touchSlop) {
            scrollDirections |= 1; // SCROLL_UP
        }

        if (maxY - firstY > touchSlop || touchY - minY > touchSlop) {
            scrollDirections |= 2; // SCROLL_DOWN
        }
    }

    private void autoScroll() {
        final int listHeight = recyclerView.getHeight();
        // A list with zero height returns early, which also avoids dividing by zero.
        if (listHeight == 0) {
            return;
        }
        final int directions = scrollDirections; // Snapshot the current state
        final float rel = 1.f / listHeight;
        final float p = touchY * rel;

        // p is the finger's fraction of list height, and v is 0 in the middle 40% and rises
        // linearly to 1 at either edge. Example: height 1000, touchY 950 gives p .95 and v about
        // .83. With density 2 that makes val (int)(50 × .83 + .5) = 42 pixels downward.
        float v =
                Math.max(0.f, 0.3f - (0.5f - Math.abs(p - .5f))) * (1.f / .3f);
        // signum gives the direction, and the int cast truncates the magnitude.
        int val = (int) (Math.signum(p - .5f) * ((density * 25.f) * v + .5f));
        if (val > 0) {
            if ((directions & 2) == 0) { // SCROLL_DOWN
                val = 0;
            }
        } else if (val < 0) {
            if ((directions & 1) == 0) { // SCROLL_UP
                val = 0;
            }
        }
        if (val != 0) {
            recyclerView.scrollBy(0, val);
        }
    }
}
