/*
 * Keeps a copy of the most recent section header drawn at the top of a RecyclerView that uses a
 * LinearLayoutManager. On each draw, createPinnedHeader finds the nearest item at or above the
 * first visible position whose view type the adapter marks as pinned, builds and binds a detached
 * ViewHolder for it, and measures and lays it out by hand; onDraw then paints it, shifted up when
 * the next header reaches it. dispatchTouchEvent sends gestures that start on the drawn header to
 * that detached view instead of the list. Nothing is pinned unless the adapter implements
 * PinnedHeaderAdapter, and cached state resets when the adapter changes.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class PinnedHeaderRecyclerView extends RecyclerView {

    /**
     * Set by checkCache only to an adapter that implements PinnedHeaderAdapter, otherwise null.
     */
    RecyclerView.Adapter mAdapter = null;
    //reuse data, may be null
    private Object mPinnedHeaderData;
    // reuse view, may be null
    private View mPinnedHeaderView;
    /**
     * Adapter position of the pinned item, -1 when none; 0 enables the check that hides the copy
     * while the real first item is fully visible.
     */
    private int mHeaderPosition = -1;
    /**
     * Vertical offset of the drawn header: 0 when resting, negative while the next header pushes
     * it up.
     */
    private int mPinnedHeaderTop;
    /**
     * True from an ACTION_DOWN that landed on the header until that gesture's up or cancel.
     */
    private boolean mActionDownHappened;

    /**
     * Caches the adapter's answer per view type; cleared together with the rest of the cache.
     */
    Map<Integer, Boolean> mPinnedViewTypes = new HashMap<Integer, Boolean>();

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Creates the pinned header view if necessary
        createPinnedHeader();

        if (mPinnedHeaderView != null) {

            // The header is laid out at (0,0), so this is its height; the probe one pixel below
            // it, at the horizontal centre, finds the item the header currently sits over.
            int headerEndAt = mPinnedHeaderView.getTop() + mPinnedHeaderView.getHeight();

            View childView = findChildViewUnder(canvas.getWidth() / 2, headerEndAt + 1);
            if (isHeaderView(childView)) {
                // If that item is itself a pinned header, the copy is pushed up by the overlap: a
                // 40 px header and a next header with top 30 give an offset of -10.
                mPinnedHeaderTop = childView.getTop() - mPinnedHeaderView.getHeight();
            } else {
                mPinnedHeaderTop = 0;
            }

            // While the real first item is fully visible it already shows the header, so the copy
            // is not drawn.
            if (mHeaderPosition == 0) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPos == 0) {
                        return;
                    }
                }
            }

            // Restricting the clip to below the header band before save means the restore below
            // returns to it, so the children drawn after onDraw do not paint over the header band;
            // the save and union in between let the header itself draw over the full area.
            Rect clipBounds = canvas.getClipBounds();
            clipBounds.top = mPinnedHeaderTop + mPinnedHeaderView.getHeight();
            canvas.clipRect(clipBounds);

            canvas.save();

            clipBounds.top = 0;
            canvas.clipRect(clipBounds, Region.Op.UNION);

            // Shifts drawing so the header's own (0,0) lands at the pinned offset.
            canvas.translate(0, mPinnedHeaderTop);
            mPinnedHeaderView.draw(canvas);

            canvas.restore();

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays true for every event kept for the header, so the list never sees those events.
        boolean dispatchResult = true;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts unclaimed; the check below decides whether the header takes
            // it.
            mActionDownHappened = false;
        }

        // Same rule as onDraw: while the real first item is fully visible, touches go straight to
        // the list.
        if (mHeaderPosition == 0) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPos == 0) {
                    return super.dispatchTouchEvent(ev);
                }
            }
        }


        // A gesture that starts in the band belongs to the header: its ACTION_DOWN, ACTION_UP and
        // ACTION_CANCEL reach the header and its moves are consumed and not passed to the list.
        // The band only takes a gesture when the header is not being pushed up.
        if (mActionDownHappened || (ev.getAction() == MotionEvent.ACTION_DOWN && mPinnedHeaderView != null && ((y >= 0 && y <= mPinnedHeaderTop + mPinnedHeaderView.getHeight()) && (mPinnedHeaderTop == 0)))) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Moves the event into the header's coordinates; the event object is changed in
                // place before it is handed over.
                ev.setLocation(x, y - mPinnedHeaderTop);
                mPinnedHeaderView.dispatchTouchEvent(ev);
                invalidate();
                mActionDownHappened = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mPinnedHeaderView != null) {
                    ev.setLocation(x, y - mPinnedHeaderTop);
                    mPinnedHeaderView.dispatchTouchEvent(ev);
                    // Clears the pressed state on release so the header does not stay highlighted.
                    mPinnedHeaderView.setPressed(false);
                    invalidate();
                }
                mActionDownHappened = false;
            }
        } else {
            dispatchResult = super.dispatchTouchEvent(ev);
        }
        return dispatchResult;
    }

    /**
     * Runs on every draw but rebuilds the header copy only when its position changes or the
     * adapter returns different data (compared by reference), so unchanged frames reuse the cached
     * view.
     */
    private void createPinnedHeader() {

        checkCache();

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // findFirstVisibleItemPosition returns -1 for an empty list, which the backward search
            // turns into no header.
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int headerPosition = findPinnedHeaderPosition(firstVisiblePosition);
            if (headerPosition == -1) {
                // No pinned type at or above the first visible item: forget the copy so nothing is
                // drawn.
                disableCache();
            } else if (headerPosition >= 0 && (mHeaderPosition != headerPosition || mPinnedHeaderData != ((PinnedHeaderAdapter) mAdapter).getPinnedHeaderData(mHeaderPosition))) {
                mHeaderPosition = headerPosition;
                int viewType = mAdapter.getItemViewType(headerPosition);
                // The ViewHolder is created outside the recycler and never attached, so it has to
                // be measured and laid out by hand below.
                RecyclerView.ViewHolder pinnedViewHolder = mAdapter.createViewHolder(this, viewType);
                mAdapter.bindViewHolder(pinnedViewHolder, headerPosition);
                mPinnedHeaderData = ((PinnedHeaderAdapter) mAdapter).getPinnedHeaderData(mHeaderPosition);
                mPinnedHeaderView = pinnedViewHolder.itemView;

                ViewGroup.LayoutParams layoutParams = mPinnedHeaderView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPinnedHeaderView.setLayoutParams(layoutParams);
                }
                // The detached view has no parent to take layout direction from, so an RTL app
                // configuration is applied to it directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    int layoutDirection = AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection();
                    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        mPinnedHeaderView.setLayoutDirection(layoutDirection);
                    }
                }
                // A fixed pixel height reads as UNSPECIFIED mode and is turned into EXACTLY, so a
                // 120 px header measures at exactly 120, capped to the list's height inside its
                // padding.
                int heightMode = View.MeasureSpec.getMode(layoutParams.height);
                int heightSize = View.MeasureSpec.getSize(layoutParams.height);

                if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                    heightMode = View.MeasureSpec.EXACTLY;
                }

                int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                if (heightSize > maxHeight) {
                    heightSize = maxHeight;
                }

                // Width is always exactly the list width minus its horizontal padding.
                int ws = View.MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), View.MeasureSpec.EXACTLY);
                int hs = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);
                mPinnedHeaderView.measure(ws, hs);
                mPinnedHeaderView.layout(0, 0, mPinnedHeaderView.getMeasuredWidth(), mPinnedHeaderView.getMeasuredHeight());
            }
        }
    }

    /**
     * Walks backward from fromPosition to the nearest item whose view type is pinned; returns -1
     * when there is no adapter, when the start is past the item count, or when no pinned type is
     * found.
     */
    private int findPinnedHeaderPosition(int fromPosition) {
        if (mAdapter == null || fromPosition > mAdapter.getItemCount()) {
            return -1;
        }
        for (int position = fromPosition; position >= 0; position--) {
            int viewType = mAdapter.getItemViewType(position);
            if (isPinnedViewType(viewType)) {
                return position;
            }
        }
        return -1;
    }
    /**
     * Asks the adapter once per view type and reuses the answer, so the adapter must give a fixed
     * answer for each type.
     */
    private boolean isPinnedViewType(int viewType) {
        if (!mPinnedViewTypes.containsKey(viewType)) {
            mPinnedViewTypes.put(viewType, ((PinnedHeaderAdapter) mAdapter).isPinnedViewType(viewType));
        }

        return mPinnedViewTypes.get(viewType);
    }

    /**
     * A view with no adapter position counts as not being a header.
     */
    private boolean isHeaderView(View v){
        int position = getChildAdapterPosition(v);
        if (position == -1) {
            return false;
        }
        int viewtype = mAdapter.getItemViewType(position);
        return isPinnedViewType(viewtype);
    }

    /**
     * Compares the current adapter by identity; on any change it drops the cached header and type
     * answers before taking the new adapter.
     */
    private void checkCache() {
        RecyclerView.Adapter adapter = getAdapter();
        if (mAdapter != adapter) {
            disableCache();
            if (adapter instanceof PinnedHeaderAdapter) {
                mAdapter = adapter;
            } else {
                mAdapter = null;
            }
        }
    }

    private void disableCache() {
        mPinnedHeaderData = null;
        mPinnedHeaderView = null;
        mHeaderPosition = -1;
        mPinnedViewTypes.clear();
    }

    /**
     * Implemented by the list's adapter: isPinnedViewType marks which view types to pin, and
     * getPinnedHeaderData returns an object whose identity change forces the header copy to be
     * rebuilt.
     */
    public interface PinnedHeaderAdapter {
        boolean isPinnedViewType(int viewType);

        Object getPinnedHeaderData(int ItemPosition);
    }
}
