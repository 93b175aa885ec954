/*
 * Grid whose items can be dragged after a hold. dispatchTouchEvent records the pressed item and
 * schedules startDrag after mDragResponseMS; the timer is cancelled if the finger leaves that item
 * or lifts. Once dragging starts, onTouchEvent moves a translucent bitmap copy of the item in its
 * own window. It also swaps adapter items as the finger crosses them, keeping the dragged slot
 * hidden. On release, stopDrag removes the copy and, if the drop's window Y falls in the add
 * range, moves the item to the other adapter. mDragPosition, mStartView and mIsDragging carry the
 * state between these calls.
 */
package com.nd.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的 GridView：按住一项一段时间（setDragResponseMS）后可拖动，在本表格内拖到另一项的位置即交换顺序；
 * 松手位置落在 setAddRange 给出的纵向范围（另一个表格所在的区域）内时，该项移到另一个表格的数据中（setOtherAdapter）。
 * 数据适配器需实现 {@link DragGridBaseAdapter}。
 */
public class DragGridView extends GridView {

    private static final long DEFAULT_DRAG_RESPONSE_MS = 1000L;

    /**
     * Hold time before a drag starts. A value of 0 starts the drag on the next main-loop turn.
     */
    private long mDragResponseMS = DEFAULT_DRAG_RESPONSE_MS;
    private DragGridBaseAdapter mOtherAdapter;
    /**
     * NaN until setAddRange is called, and NaN turns off cross-grid drops in stopDrag.
     */
    private float mAddRangeStart = Float.NaN;
    private float mAddRangeEnd = Float.NaN;

    /**
     * Main-looper handler, so startDrag runs on the UI thread like the touch handlers.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final WindowManager mWindowManager;
    private WindowManager.LayoutParams mDragParams;
    private ImageView mDragImageView;
    private Bitmap mDragBitmap;

    private boolean mIsDragging = false;
    /**
     * Adapter position of the item being dragged. Each swap updates it, so it follows the item as
     * it moves.
     */
    private int mDragPosition = INVALID_POSITION;
    private int mDownX;
    private int mDownY;
    /**
     * Offset of the touch point from the item's top-left corner. It keeps the floating copy under
     * the finger at the same spot.
     */
    private int mOffsetX;
    private int mOffsetY;
    private View mStartView;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * @param ms 按住多久开始拖动，毫秒
     */
    public void setDragResponseMS(int ms) {
        // Negative values are clamped to 0.
        mDragResponseMS = ms < 0 ? 0 : ms;
    }

    /**
     * @param otherAdapter 拖出本表格时接收该项的另一个表格的数据
     */
    public void setOtherAdapter(DragGridBaseAdapter otherAdapter) {
        mOtherAdapter = otherAdapter;
    }

    /**
     * @param start 另一个表格区域的上边（屏幕内本窗口坐标）
     * @param end   另一个表格区域的下边
     */
    public void setAddRange(float start, float end) {
        // The bounds are stored in order, so callers may pass them either way round.
        mAddRangeStart = Math.min(start, end);
        mAddRangeEnd = Math.max(start, end);
    }

    private DragGridBaseAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        // Null when there is no adapter or it is not a DragGridBaseAdapter. A null here turns
        // dragging off.
        return adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the grid's own touch handling and always passes the event on. Clicks and
        // scrolling therefore keep working until a drag starts.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                mDragPosition = pointToPosition(mDownX, mDownY);
                if (mDragPosition != INVALID_POSITION && getDragAdapter() != null) {
                    // Child views exist only for visible rows, so the adapter position is offset
                    // by the first visible position.
                    mStartView = getChildAt(mDragPosition - getFirstVisiblePosition());
                    if (mStartView != null) {
                        mOffsetX = mDownX - mStartView.getLeft();
                        mOffsetY = mDownY - mStartView.getTop();
                        mHandler.postDelayed(mLongPressRunnable, mDragResponseMS);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving off the pressed item before the timer fires cancels the drag. Moving
                // within the item keeps the timer running.
                if (!mIsDragging && mStartView != null && !isInView(mStartView, (int) ev.getX(), (int) ev.getY())) {
                    mHandler.removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger or a cancelled gesture before the timer fires means no drag
                // happens.
                mHandler.removeCallbacks(mLongPressRunnable);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private static boolean isInView(View view, int x, int y) {
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag the grid behaves as usual. During a drag every event is consumed, so the
        // grid neither scrolls nor clicks.
        if (!mIsDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates place the floating window on screen; view-local ones find the
                // grid item under the finger.
                moveDragImage((int) ev.getRawX(), (int) ev.getRawY());
                swapIfNeeded((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Converts the raw Y into a Y relative to the root view's top, the frame that
                // setAddRange uses.
                stopDrag(ev.getRawY() - getWindowTop());
                break;
            case MotionEvent.ACTION_CANCEL:
                // NaN marks a cancel, so stopDrag never moves the item to the other grid.
                stopDrag(Float.NaN);
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag() {
        DragGridBaseAdapter adapter = getDragAdapter();
        // The press may have hit no item, or the adapter may have changed since ACTION_DOWN.
        if (adapter == null || mStartView == null || mDragPosition == INVALID_POSITION) {
            return;
        }
        mIsDragging = true;
        adapter.setIsMovingMode(true);
        mStartView.setDrawingCacheEnabled(true);
        Bitmap cache = mStartView.getDrawingCache();
        // Copies the cache so the image survives destroyDrawingCache on the next line.
        mDragBitmap = cache != null ? Bitmap.createBitmap(cache) : null;
        mStartView.destroyDrawingCache();
        // Hides the real item so that only the floating copy is visible.
        adapter.setHideItem(mDragPosition);
        if (mDragBitmap != null && mWindowManager != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            mDragParams = new WindowManager.LayoutParams();
            mDragParams.format = PixelFormat.TRANSLUCENT;
            mDragParams.gravity = Gravity.TOP | Gravity.LEFT;
            // mDownX - mOffsetX is the item's left edge inside the grid, so the copy starts
            // exactly over the item. For example, with the grid at screen x 0 and a press at 130
            // in an item whose left is 100, the offset is 30 and the copy starts at 0+130-30=100.
            mDragParams.x = location[0] + mDownX - mOffsetX;
            mDragParams.y = location[1] + mDownY - mOffsetY;
            mDragParams.alpha = 0.6f;
            mDragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mDragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Not touchable, so touch events keep reaching the grid underneath.
            mDragParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mDragParams.token = getWindowToken();
            mDragImageView = new ImageView(getContext());
            mDragImageView.setImageBitmap(mDragBitmap);
            try {
                mWindowManager.addView(mDragImageView, mDragParams);
            } catch (Exception e) {
                // If the window cannot be added, the drag goes on without a visible copy;
                // moveDragImage and stopDrag skip the null view.
                mDragImageView = null;
            }
        }
    }

    private void moveDragImage(int rawX, int rawY) {
        if (mDragImageView == null || mDragParams == null) {
            return;
        }
        // Subtracting the same offset keeps the finger at the point where the item was grabbed.
        mDragParams.x = rawX - mOffsetX;
        mDragParams.y = rawY - mOffsetY;
        try {
            mWindowManager.updateViewLayout(mDragImageView, mDragParams);
        } catch (Exception ignored) {
            // 拖动图已被移除
        }
    }

    private void swapIfNeeded(int x, int y) {
        DragGridBaseAdapter adapter = getDragAdapter();
        int position = pointToPosition(x, y);
        // Does nothing between items, over the dragged item itself, or without a drag adapter.
        if (adapter == null || position == INVALID_POSITION || position == mDragPosition) {
            return;
        }
        // The dragged item moves to the slot under the finger. The hidden slot and mDragPosition
        // move with it, so the next move is compared against the new place.
        adapter.reorderItems(mDragPosition, position);
        adapter.setHideItem(position);
        mDragPosition = position;
    }

    private float getWindowTop() {
        View root = getRootView();
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * @param dropY 松手位置在窗口中的纵坐标，NaN 表示取消
     */
    private void stopDrag(float dropY) {
        mIsDragging = false;
        if (mDragImageView != null) {
            try {
                mWindowManager.removeView(mDragImageView);
            } catch (Exception ignored) {
                // 拖动图已被移除
            }
            mDragImageView = null;
        }
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        DragGridBaseAdapter adapter = getDragAdapter();
        if (adapter == null) {
            return;
        }
        // -1 makes every item visible again.
        adapter.setHideItem(-1);
        // The item goes to the other grid only when the drag was not cancelled, a range was set,
        // and the Y lies inside it, inclusive at both ends. For example, with a range of 600–900,
        // a drop at 750 moves the item; a drop at 901 keeps it reordered in this grid.
        if (mOtherAdapter != null && !Float.isNaN(dropY) && !Float.isNaN(mAddRangeStart)
                && dropY >= mAddRangeStart && dropY <= mAddRangeEnd && mDragPosition != INVALID_POSITION) {
            Object item = adapter.getOneItem(mDragPosition);
            // The item is removed here only after the other adapter accepts it, so a refused add
            // keeps it in this grid.
            if (item != null && mOtherAdapter.addOneItem(item)) {
                adapter.removeItem(mDragPosition);
            }
        }
        // Ends moving mode and clears the press state, so the next ACTION_DOWN starts fresh.
        adapter.setIsMovingMode(false);
        mDragPosition = INVALID_POSITION;
        mStartView = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending hold would otherwise start a drag on a detached view. An active drag is ended
        // as a cancel, so the floating window is removed.
        mHandler.removeCallbacks(mLongPressRunnable);
        if (mIsDragging) {
            stopDrag(Float.NaN);
        }
        super.onDetachedFromWindow();
    }
}
