/*
 * Wraps a content view in a SwipeLayout that provides pull-to-refresh and load-more, and gives
 * callers a small facade for driving both. The Builder collects listeners, header and footer views
 * and flags; build() then moves the target view in its parent's view tree. It either puts the
 * target straight into the SwipeLayout, or, in auto-load mode, nests it as SwipeLayout ->
 * CompatNestedScrollView -> AutoLoadLayout with the footer after the target. In auto-load mode, a
 * scroll that brings the footer on screen starts a load through onFooterVisible. That load is
 * gated by mLoadState, which callers move with setLoadingMore, onLoadFinish, onLoadFail and
 * onLoadReset.
 */
package com.nd.sdp.android.ele.swipe;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nd.sdp.android.ele.swipe.event.OnLoadMoreListener;
import com.nd.sdp.android.ele.swipe.event.OnLoadRetryListener;
import com.nd.sdp.android.ele.swipe.event.OnLoadStateChangeListener;
import com.nd.sdp.android.ele.swipe.event.OnRefreshListener;
import com.nd.sdp.android.ele.swipe.util.ViewUtil;
import com.nd.sdp.android.ele.swipe.view.AutoLoadLayout;
import com.nd.sdp.android.ele.swipe.view.CompatNestedScrollView;
import com.nd.sdp.android.ele.swipe.view.SwipeLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * High level public interface of SwipeToLoadLayout widget
 */
public class SwipeView {
    /**
     * Set only by the auto-load constructor, and only when the footer view implements
     * OnLoadStateChangeListener; otherwise it stays null, so every use checks it first.
     */
    private OnLoadStateChangeListener mOnLoadStateChangeListener;
    private SwipeLayout mSwipeToLoadLayout;
    /**
     * Gates auto-loading: only DEFAULT lets onFooterVisible start a load. LOADING, LOAD_FINISH and
     * LOAD_FAIL suppress further loads until setLoadingMore(false) or onLoadReset puts it back to
     * DEFAULT.
     */
    private LoadState mLoadState = LoadState.DEFAULT;
    /**
     * Makes setRefreshing also request a layout of the target view, but only on its first call.
     */
    private boolean isFirstRefresh = true;

    /**
     * Plain mode: load-more is left to the SwipeLayout and its own footer, so no scroll listener
     * or footer listener is installed here.
     */
    private SwipeView(SwipeLayout swipeToLoadLayout) {
        this.mSwipeToLoadLayout = swipeToLoadLayout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Auto-load mode: the footer sits inside autoLoadLayout below the target, so visibility while
     * scrolling, not a swipe gesture, triggers load-more. A footer click retries after a failure.
     */
    private SwipeView(SwipeLayout swipeToLoadLayout,
                      NestedScrollView scrollView,
                      final AutoLoadLayout autoLoadLayout,
                      final OnLoadRetryListener listener) {
        this.mSwipeToLoadLayout = swipeToLoadLayout;
        if (autoLoadLayout.getFooterView() instanceof OnLoadStateChangeListener) {
            mOnLoadStateChangeListener = (OnLoadStateChangeListener) autoLoadLayout.getFooterView();
        }
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The context is cast to Activity, so the scroll view must live in an Activity
                // context. This check runs on every scroll change; repeated hits are harmless
                // because onFooterVisible acts only in DEFAULT.
                if (ViewUtil.isInScreen((Activity) (v.getContext()), autoLoadLayout.getFooterView())) {
                    SwipeView.this.onFooterVisible();
                    // build() leaves the footer INVISIBLE, so it is shown only once it has
                    // actually been reached on screen.
                    autoLoadLayout.getFooterView().setVisibility(View.VISIBLE);
                }
            }
        });
        autoLoadLayout.getFooterView().setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Clicks in any other state do nothing, so the footer acts as a retry button only
                // after onLoadFail.
                if (mLoadState == LoadState.LOAD_FAIL) {
                    if (listener != null) {
                        listener.onLoadRetry();
                    }
                }
            }
        });

    }

    /**
     * The parent is required because attachContainer puts the SwipeLayout into the target's place
     * in that parent.
     */
    public static Builder with(@NonNull View view) {
        if (view.getParent() == null) {
            throw new IllegalArgumentException("view must have a parent");
        }
        return new Builder(view);
    }

    /**
     * The target is looked up by id esv_swipe_target inside the given layout. In plain mode
     * build() then leaves the view tree untouched, since the target is already inside.
     */
    public static Builder in(@NonNull SwipeLayout swipeLayout) {
        return new Builder(swipeLayout);
    }

    /**
     * The given target is moved into swipeLayout at build time, taking the target's former slot in
     * its parent.
     */
    public static Builder in(@NonNull SwipeLayout swipeLayout, View targetView) {
        return new Builder(swipeLayout, targetView);
    }

    /**
     * Defers setRefreshing(true) to the first pre-draw pass so the layout has been measured. The
     * listener removes itself, so it fires once, and it returns true so that frame still draws.
     */
    public void startFirstRefresh() {
        mSwipeToLoadLayout.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onPreDraw() {
                        mSwipeToLoadLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        mSwipeToLoadLayout.setRefreshing(true);
                        return true;
                    }
                });
    }

    /**
     * The extra requestLayout calls force the SwipeLayout, and on the first call its target too,
     * to re-measure after the refresh state changes.
     */
    public void setRefreshing(boolean isRefreshing) {
        mSwipeToLoadLayout.setRefreshing(isRefreshing);

        mSwipeToLoadLayout.requestLayout();
        if (isFirstRefresh) {
            mSwipeToLoadLayout.getTargetView().requestLayout();
            isFirstRefresh = false;
        }
    }

    /**
     * With no footer listener, passing true leaves mLoadState unchanged; passing false always
     * returns it to DEFAULT, re-arming auto-load.
     */
    public void setLoadingMore(boolean isLoadingMore) {
        if (isLoadingMore) {
            if (mOnLoadStateChangeListener != null) {
                mOnLoadStateChangeListener.onLoading();
                mLoadState = LoadState.LOADING;
            }
        } else {
            mLoadState = LoadState.DEFAULT;
        }
        mSwipeToLoadLayout.setLoadingMore(isLoadingMore);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        mSwipeToLoadLayout.setRefreshEnabled(refreshEnabled);
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mSwipeToLoadLayout.setLoadMoreEnabled(loadMoreEnable);
    }

    /**
     * LOAD_FINISH keeps the footer from triggering further loads until setLoadingMore(false) or
     * onLoadReset.
     */
    public void onLoadFinish() {
        if (mOnLoadStateChangeListener != null) {
            mOnLoadStateChangeListener.onLoadFinish();
        }
        mLoadState = LoadState.LOAD_FINISH;
    }

    /**
     * LOAD_FAIL blocks auto-loading but enables the footer click that calls the retry listener.
     */
    public void onLoadFail() {
        if (mOnLoadStateChangeListener != null) {
            mOnLoadStateChangeListener.onLoadFail();
        }
        mLoadState = LoadState.LOAD_FAIL;
    }

    /**
     * Only resets the state; the footer listener is not notified.
     */
    public void onLoadReset() {
        mLoadState = LoadState.DEFAULT;
    }

    /**
     * Acts only from DEFAULT. The state is set to LOADING before onLoadMore is called, so scroll
     * events raised during or after the callback cannot start a second load.
     */
    private void onFooterVisible() {
        switch (mLoadState) {
            case DEFAULT:
                if (mOnLoadStateChangeListener != null) {
                    mOnLoadStateChangeListener.onLoading();
                }
                mLoadState = LoadState.LOADING;
                mSwipeToLoadLayout.getLoadMoreListener().onLoadMore();
                break;
            default:
                break;
        }
    }

    /**
     * the target view attach to container
     * Target View -> container1 -> container2 -> ... -> containerN -> target view(optional)
     *
     * @param targetView    Target View != null, it must be have a parent
     * @param addTargetView is or no add the target view back to container
     * @param containers    container view
     */
    private static void attachContainer(View targetView, boolean addTargetView, ViewGroup... containers) {
        if (targetView.getParent() == null) {
            throw new IllegalArgumentException("target view must be have a parent");
        }
        // With no containers there would be nothing to put in the target's place.
        if (containers.length == 0) {
            throw new IllegalArgumentException("at least have one container");
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        int index = parent.indexOfChild(targetView);
        // If containers[0] is already the parent, the target is simply detached. Otherwise
        // containers[0] takes the target's index and layout params, so it fills exactly the space
        // the target had.
        if (!parent.equals(containers[0])) {
            swapLayoutParams(containers[0], targetView);
            // add the containers[0] to target's parent
            parent.removeView(targetView);
            parent.addView(containers[0], index);
        } else {
            parent.removeView(targetView);
        }

        // attach containers
        // add containers one by one
        for (int i = 1; i < containers.length; i++) {
            containers[i].setLayoutParams(targetView.getLayoutParams());
            containers[i - 1].addView(containers[i]);
        }

        // add target view
        if (addTargetView) {
            containers[containers.length - 1].addView(targetView);
        }
    }

    /**
     * The container takes over the target's original params object, keeping the parent-specific
     * type and margins. The target gets the container's params, or new MATCH_PARENT
     * MarginLayoutParams if it has none, resized to the target's old width and height.
     */
    private static void swapLayoutParams(ViewGroup container, View targetView) {
        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        ViewGroup.LayoutParams targetLayoutParams = targetView.getLayoutParams();
        if (containerLayoutParams == null) {
            containerLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.MATCH_PARENT);
        }
        containerLayoutParams.width = targetLayoutParams.width;
        containerLayoutParams.height = targetLayoutParams.height;
        container.setLayoutParams(targetLayoutParams);
        targetView.setLayoutParams(containerLayoutParams);
    }

    public static class Builder {
        private View mTargetView;
        private SwipeLayout mSwipeLayout;
        private OnRefreshListener mOnRefreshListener;
        private OnLoadMoreListener mOnLoadMoreListener;
        private OnLoadRetryListener mLoadRetryListener;
        private View mRefreshView;
        private View mLoadMoreView;
        private boolean mRefreshEnable = true;
        private boolean mLoadMoreEnable = true;
        private boolean mIsAutoLoadMore = false;
        private boolean mIsContainTargetView = false;
        /**
         * Applied to both the header and the footer swipe style in initCommon.
         */
        private int mStyle = 1;

        Builder(View targetView) {
            this.mTargetView = targetView;
            this.mSwipeLayout = new SwipeLayout(targetView.getContext());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        Builder(SwipeLayout swipeLayout) {
            this.mSwipeLayout = swipeLayout;
            // Plain mode skips attachContainer when this flag is set, since the target already
            // lives inside the SwipeLayout.
            this.mTargetView = mSwipeLayout.findViewById(R.id.esv_swipe_target);
            mIsContainTargetView = true;
        }

        Builder(SwipeLayout swipeLayout, View targetView) {
            this.mTargetView = targetView;
            this.mSwipeLayout = swipeLayout;
        }

        public Builder onRefresh(OnRefreshListener onRefreshListener) {
            mOnRefreshListener = onRefreshListener;
            return this;
        }

        public Builder onLoadMore(OnLoadMoreListener onLoadMoreListener) {
            mOnLoadMoreListener = onLoadMoreListener;
            return this;
        }

        public Builder onLoadRetry(OnLoadRetryListener onLoadRetryListener) {
            mLoadRetryListener = onLoadRetryListener;
            return this;
        }

        public Builder refreshView(View view) {
            this.mRefreshView = view;
            return this;
        }

        /**
         * Inflated against the target's parent only to get matching layout params; it is not
         * attached there.
         */
        public Builder refreshView(int layoutId) {
            this.mRefreshView = LayoutInflater.from(mTargetView.getContext())
                    .inflate(layoutId, (ViewGroup) mTargetView.getParent(), false);
            return this;
        }

        public Builder loadMoreView(View view) {
            this.mLoadMoreView = view;
            return this;
        }

        /**
         * Same inflation as refreshView(int): the parent supplies layout params, and the view is
         * attached later by build().
         */
        public Builder loadMoreView(int layoutId) {
            this.mLoadMoreView = LayoutInflater.from(mTargetView.getContext())
                    .inflate(layoutId, (ViewGroup) mTargetView.getParent(), false);
            return this;
        }

        public Builder refreshEnable(boolean refreshEnable) {
            this.mRefreshEnable = refreshEnable;
            return this;
        }

        public Builder loadMoreEnable(boolean loadMoreEnable) {
            this.mLoadMoreEnable = loadMoreEnable;
            return this;
        }

        public Builder autoLoadMore(boolean autoLoadMore) {
            this.mIsAutoLoadMore = autoLoadMore;
            return this;
        }

        public Builder style(int style) {
            this.mStyle = style;
            return this;
        }

        public SwipeView build() {
            // Falls back to the library's default header and footer layouts when none were
            // supplied.
            if (mRefreshView == null) {
                mRefreshView = LayoutInflater.from(mTargetView.getContext())
                        .inflate(R.layout.esv_google_hook_header, (ViewGroup) mTargetView.getParent(), false);
            }
            if (mLoadMoreView == null) {
                mLoadMoreView = LayoutInflater.from(mTargetView.getContext())
                        .inflate(R.layout.esv_google_hook_footer, (ViewGroup) mTargetView.getParent(), false);
            }
            SwipeView swipeView;
            if (mIsAutoLoadMore) {
                CompatNestedScrollView compatNestedScrollView = new CompatNestedScrollView(mTargetView.getContext());
                AutoLoadLayout autoLoadLayout = new AutoLoadLayout(mTargetView.getContext());
                attachContainer(mTargetView, false, mSwipeLayout, compatNestedScrollView, autoLoadLayout);
                autoLoadLayout.addView(mTargetView, mLoadMoreView);
                autoLoadLayout.getFooterView().setVisibility(View.INVISIBLE);

                // Turns off the RecyclerView's own nested scrolling so the enclosing scroll view
                // does the scrolling and the footer can scroll into view.
                if (mTargetView instanceof RecyclerView) {
                    ((RecyclerView) mTargetView).setNestedScrollingEnabled(false);
                }
                // update the swipeToLoadLayout
                mSwipeLayout.setTargetView(compatNestedScrollView);
                mSwipeLayout.setLoadMoreEnabled(false);
                initCommon(mSwipeLayout);
                swipeView = new SwipeView(mSwipeLayout, compatNestedScrollView, autoLoadLayout, mLoadRetryListener);
            } else {
                // Layouts obtained via in(SwipeLayout) already contain the target, so only the
                // other two entry points are re-parented.
                if (!mIsContainTargetView) {
                    attachContainer(mTargetView, true, mSwipeLayout);
                }
                mSwipeLayout.setTargetView(mTargetView);
                mSwipeLayout.setLoadMoreFooterView(mLoadMoreView);
                mSwipeLayout.setLoadMoreEnabled(mLoadMoreEnable);
                initCommon(mSwipeLayout);
                swipeView = new SwipeView(mSwipeLayout);
            }
            return swipeView;
        }

        /**
         * Shared setup for both modes: the header, both listeners, the swipe styles and the
         * refresh flag. The load-more flag is set separately because auto mode forces it off.
         */
        private void initCommon(SwipeLayout swipeToLoadLayout) {
            swipeToLoadLayout.setRefreshHeaderView(mRefreshView);
            swipeToLoadLayout.setRefreshListener(mOnRefreshListener);
            swipeToLoadLayout.setLoadMoreListener(mOnLoadMoreListener);
            swipeToLoadLayout.setHeaderSwipeStyle(mStyle);
            swipeToLoadLayout.setFooterSwipeStyle(mStyle);
            swipeToLoadLayout.setRefreshEnabled(mRefreshEnable);
        }
    }
}
