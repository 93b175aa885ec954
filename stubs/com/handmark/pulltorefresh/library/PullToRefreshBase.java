// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), not the original library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical layout holding a refreshable view under a header. Pulling down while the view is
 * scrolled to its top, further than a threshold, shows the header's progress and calls the
 * refresh listener; onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Told of a pull from the top (down) and from the end (up) separately. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of each state a pull passes through, with the end it is pulled from. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** The ends that may be pulled. */
    public enum Mode {
        /**
         * PULL_UP_TO_REFRESH below is its own constant here, not == PULL_FROM_END; in the library
         * that name refers to PULL_FROM_END itself.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED,
        /** The old name of PULL_FROM_END. */
        PULL_UP_TO_REFRESH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH || this == PULL_UP_TO_REFRESH;
        }
    }

    /** The states of a pull. */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    /** How the loading indicator is animated. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final ProgressBar mHeader;
    private final int mTouchSlop;
    private final int mThreshold;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mRefreshingFrom = Mode.PULL_FROM_START;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        mMode = mode;
    }

    /**
     * The animation style is ignored here; the library uses it to choose the look of the header.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animationStyle) {
        this(context, mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        mHeader = new ProgressBar(context);
        mHeader.setIndeterminate(true);
        mHeader.setVisibility(GONE);
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mHeader, headerParams);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its very top. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    private void firePullEvent(State state, Mode direction) {
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, direction);
        }
    }

    /** Starts a refresh from the given end: the pull listeners are told and the data is asked for. */
    private void startRefresh(Mode from) {
        mRefreshing = true;
        mRefreshingFrom = from;
        if (from == Mode.PULL_FROM_START) {
            mHeader.setVisibility(VISIBLE);
        }
        firePullEvent(State.REFRESHING, from);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
        if (mOnRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * The end of the content came into view; where the mode lets the end be pulled and a
     * two-way listener is set, this loads more as a pull up does.
     */
    protected final void onEndReached() {
        if (!mRefreshing && mMode.permitsPullFromEnd() && mOnRefreshListener2 != null) {
            startRefresh(Mode.PULL_FROM_END);
        }
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    protected final void notifyLastItemVisible() {
        if (mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        // Reaching the last item starts a pull-up refresh in this stub; the library only tells the
        // listener and waits for a real pull.
        onEndReached();
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the refresh header without asking the listener for data.
     */
    public final void showRefreshView() {
        mHeader.setVisibility(VISIBLE);
    }

    /**
     * Starts a refresh from code: the header shows and the listener is asked for data, as after a
     * pull. The argument (scroll to the header first) has no effect here.
     */
    public final void setRefreshing(boolean doScroll) {
        if (mRefreshing) {
            return;
        }
        startRefresh(Mode.PULL_FROM_START);
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * The labels of the header and footer; this stand-in shows a plain progress bar, so the labels
     * are kept but not drawn.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return mLabels;
    }

    private final ILoadingLayout mLabels = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
        }
    };

    /** The label shown while pulling from the given end. */
    public void setPullLabel(CharSequence pullLabel, Mode mode) {
        getLoadingLayoutProxy(true, true).setPullLabel(pullLabel);
    }

    public void setReleaseLabel(CharSequence releaseLabel, Mode mode) {
        getLoadingLayoutProxy(true, true).setReleaseLabel(releaseLabel);
    }

    public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode) {
        getLoadingLayoutProxy(true, true).setRefreshingLabel(refreshingLabel);
    }

    public final void onRefreshComplete() {
        boolean was = mRefreshing;
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mRefreshableView.setTranslationY(0);
        if (was) {
            firePullEvent(State.RESET, mRefreshingFrom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a pull from the start is tracked; a pull from the end by gesture never
                // begins here, unlike the library.
                if (!mRefreshing && mMode.permitsPullFromStart() && isReadyForPull()
                        && event.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    firePullEvent(State.PULL_TO_REFRESH, Mode.PULL_FROM_START);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        float pulled = Math.max(0, (event.getY() - mDownY) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mRefreshableView.setTranslationY(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mRefreshableView.setTranslationY(0);
                if (pulled >= mThreshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    firePullEvent(State.RELEASE_TO_REFRESH, Mode.PULL_FROM_START);
                    startRefresh(Mode.PULL_FROM_START);
                } else {
                    firePullEvent(State.RESET, Mode.PULL_FROM_START);
                }
                return true;
            default:
                return true;
        }
    }
}
