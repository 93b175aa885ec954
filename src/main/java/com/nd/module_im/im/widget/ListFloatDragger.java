/*
 * Lets the user reorder ListView rows by long-press dragging. attachTouchListener installs a
 * TouchForwardListener that passes each touch event to a DragGestureListener and leaves the list
 * free to handle it too. A long press snapshots the pressed row into a floating ImageView added to
 * the WindowManager. Moves slide that window and scroll the list near its edges. Release removes
 * the window, works out the drop position and reports both positions through
 * DragCallback.onItemMoved; a plain tap goes to onItemClick.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.module_im.im.util.TouchGestureHandler;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通过长按item使之可拖动的处理类
 */
public class ListFloatDragger {

    /**
     * 拖动回调函数
     */
    public static interface DragCallback {
        /**
         * 拖动结束,决定是否改变item顺序
         */
        public void onItemMoved(int oldItem, int newItem);
        /**
         * 用户点击了某item,而不是拖动或长按
         */
        public void onItemClick(int item);
    }

    /**
     * 触屏手势监听
     */
    protected class DragGestureListener extends TouchGestureHandler {

        public DragGestureListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected boolean onDown(float x, float y) {
            // 记录点击的item
            updateListState();
            // pointToPosition gives -1 when the touch is not on a row, and onLongClick then
            // refuses to start a drag.
            pressedPosition = listView.pointToPosition((int) x, (int) y);
            // Every new touch clears dragging, so a tap after an earlier drag is not treated as a
            // drag.
            dragging = false;
            return false;
        }

        @Override
        protected boolean onMove(float x, float y, float dx, float dy) {
            if ((itemCount > 0) && dragging) {
                // move float view
                // 滚动list
                if ((dy < listHeight * 0.3f) || (dy > listHeight * 0.7f)) {
                    View itemView = listView.getChildAt(0);
                    int scrollOffset = computeScrollSpeed(dy);
                    int itemIndex = listView.getFirstVisiblePosition();
                    // The first visible row stays selected and its top is shifted by the computed
                    // offset, which scrolls the list.
                    listView.setSelectionFromTop(itemIndex, itemView.getTop() + scrollOffset);
                }
                // 移动拖动窗口
                moveDragView((int) dy + listTop);
                return false;
            }
            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            if ((itemCount > 0) && dragging) {
                // The floating window is removed before the drop position is checked, so even a
                // cancelled drop leaves no window behind.
                removeDragView();
                int movePosition = listView.pointToPosition((int) x, (int) y);
                // Drop rules: y at or above 0 drops on row 0; y past the list height, or past the
                // last row's bottom, drops on the last row (5 rows of 100 px with y 620 gives 4);
                // otherwise a position of -1 or above itemCount cancels without a callback.
                if (y <= 0) {
                    movePosition = 0;
                } else if (y > listHeight) {
                    movePosition = itemCount - 1;
                } else if (y > itemCount * itemHeight) {
                    movePosition = itemCount - 1;
                } else if (movePosition < 0 || movePosition > itemCount) {
                    return false;
                }
                if (listener != null) {
                    listener.onItemMoved(pressedPosition, movePosition);
                }
            }
            return false;
        }

        @Override
        protected boolean onLongClick(float x, float y) {
            // 长按启动拖动
            if ((itemCount > 0) && enabled && pressedPosition >= 0 && pressedPosition <= itemCount) {
                // 绘制拖动位图.
                int firstChild = listView.getFirstVisiblePosition();
                // Subtracting the first visible position converts the adapter position into a
                // child index, since getChildAt only covers visible rows.
                View item = listView.getChildAt(pressedPosition - firstChild);
                // A row whose view carries a tag cannot be dragged.
                if (item.getTag() != null) {
                    return false;
                }
                // The old drawing cache is cleared before re-enabling it, so the snapshot shows
                // the row's current content.
                item.destroyDrawingCache();
                item.setDrawingCacheEnabled(true);
                dragBitmap = item.getDrawingCache();
                dragging = true;
                showDragView(dragBitmap, (int) y + listTop);
                return true;
            }
            return false;
        }

        @Override
        protected boolean onClick() {
            if (listener != null) {
                // pressedPosition can be -1 when the tap landed outside every row.
                listener.onItemClick(pressedPosition);
            }
            return super.onClick();
        }

    }
    
    /**
     * dragParams and dragView are set only while a floating window is shown.
     */
    protected WindowManager.LayoutParams dragParams;
    protected Bitmap dragBitmap;
    protected ImageView dragView;
    protected boolean dragging = false; // 是否已被拖动
    protected int pressedPosition = -1; // 被按下的item位置
    protected int itemCount = 0; // item总数
    protected WindowManager windowManager;
    /**
     * Measured once together with itemHeight while it is still 0, so a list whose top is 0 is
     * measured again on every touch-down.
     */
    protected int listTop = 0; // list顶部y
    protected int listHeight; // list高度
    protected int itemHeight = 0; // 条目高度
    protected ListView listView;
    protected Context context;
    protected DragCallback listener;
    /**
     * Set back to true whenever setListener is called.
     */
    private boolean enabled = true;
    TouchGestureHandler gestureHandler;

    public ListFloatDragger(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.gestureHandler = new DragGestureListener();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加拖动处理器
     */
    public void attachTouchListener() {
        // Replaces any OnTouchListener already set on the list.
        this.listView.setOnTouchListener(new TouchForwardListener(this));
    }

    public void setListener(DragCallback listener) {
        this.listener = listener;
        this.enabled = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 计算拖动和滚动速度
     */
    protected int computeScrollSpeed(float dy) {
        // Example with listHeight 1000: bot is 300 and top is 700; dy 100 gives (300 - 100) / 10 =
        // 20, and dy 900 gives (700 - 900) / 10 = -20, so the sign sets the scroll direction.
        // Integer division truncates, so 15 / 10 gives 1.
        int newY = (int) dy;
        int bot = (int) (listHeight * 0.3f);
        int top = listHeight - bot;
        int result = 0;
        if (newY > bot) {
            result = top - newY;
        } else {
            result = bot - newY;
        }
        return result / 10;
    }

    /**
     * 刷新list状态
     */
    protected void updateListState() {
        // The adapter must be set; with zero items nothing else is refreshed, and every drag
        // handler stays idle because each checks itemCount > 0.
        itemCount = listView.getAdapter().getCount();
        if (itemCount > 0) {
            listHeight = listView.getHeight();
            if (listTop == 0) {
                View child = listView.getChildAt(0);
                itemHeight = child.getHeight();
                listTop = listView.getTop();
            }
        }
    }

    /**
     * 显示拖动窗口
     * @param bmp 窗口内容
     * @param y 窗口y坐标
     */
    public void showDragView(Bitmap bmp, int y) {
        // The previous window is removed first, so at most one floating view exists.
        removeDragView();
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP;
        windowParams.x = 0;
        windowParams.y = y;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches keep reaching the list underneath; the
        // screen stays on and the window is laid out in screen coordinates.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // A translucent format lets the 0.8 alpha set in moveDragView show through.
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        ImageView view = new ImageView(context);
        view.setImageBitmap(bmp);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, windowParams);
        dragView = view;
        dragParams = windowParams;
    }

    /**
     * 移动拖动窗口
     * @param newY 窗口新y
     */
    public void moveDragView(int newY) {
        if (dragView != null) {
            // The alpha is applied on the first move, so the window is opaque until then.
            dragParams.alpha = 0.8f;
            dragParams.y = newY;
            windowManager.updateViewLayout(dragView, dragParams);
        }
    }

    /**
     * 移除拖动窗口
     */
    public void removeDragView() {
        // Does nothing when no window is shown.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

}
