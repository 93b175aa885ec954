/*
 * Adds horizontal paging between the grid's pages. onInterceptTouchEvent takes a gesture from the
 * children once a horizontal drag passes the touch slop or a snap is still running. onTouchEvent
 * then drags the content with scrollBy and, on release, picks a screen by fling velocity or snaps
 * back. snapToScreen starts the Scroller, computeScroll steps it each frame through scrollTo, and
 * scrollTo reports each move to the OnScrollListener before applying it. Scrolling happens only
 * when the children outnumber one page's cells, and a tap outside the grid block is reported
 * through OnTapListener.
 */
package com.nd.module_popmenu.grid;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is another scrollable menu grid view with paging features.
 * 
 */
public class ScrollableMenuGridView extends MenuGridView implements Scrollable {
	
	/**
	 * REST while children may receive touches, SCROLLING once this view owns the gesture.
	 */
	public static final int TOUCH_STATE_REST = 0;
	public static final int TOUCH_STATE_SCROLLING = 1;
	
	protected int mTouchState = TOUCH_STATE_REST;
	/**
	 * Screen currently snapped to, clamped by snapToScreen to the range 0 to mPage.
	 */
	protected int mCurrentScreen = 0;

	protected boolean mScrollable = true;
	public static final int DEFAULT_SNAP_TO_SCREEN_DURATION = 500;
	
	protected Scroller mScroller;
	private ScrollableInterpolatorEx mInterpolator;
	
	protected VelocityTracker mVelocityTracker;

	/**
	 * Fling threshold in pixels per second, since velocity is computed over 1000 ms.
	 */
	public static final int DEFAULT_SNAP_VELOCITY = 600;
	/**
	 * Zero until onAttachedToWindow loads the paging slop, so before attachment any horizontally
	 * dominant move counts as a drag.
	 */
	protected int mTouchSlop = 0;
	protected float mFirstDownX = 0;
	protected float mFirstDownY = 0;
	protected float mLastMotionX = 0;
	protected float mLastMotionY = 0;
	protected int mMovementDeltaX = 0;
	protected int mMovementDeltaY = 0;
	
	/**
	 * Downs seen in the current double-tap window; mDelayUntapDispatcher resets it after 300 ms.
	 */
	protected int mTapedCount = 0;
	protected boolean mBlockTouch = false;
	
	protected OnScrollListener mOnScrollListener;
	protected OnTapListener mOnTapListener;
	
	private Rect mGridItemRange = new Rect();
	
	/**
	 * Set once the gesture has been in the scrolling state at any point and cleared on up or
	 * cancel, so a release after a drag is not reported as a tap.
	 */
	private boolean mHasScrolling = false;
	
	private static class ScrollableInterpolatorEx implements Interpolator {
		private ScrollableInterpolatorEx() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * Ease-out curve (t-1)^5 + 1: 0 at the start, 1 at the end and already 0.96875 at the
		 * halfway point, so snaps move fast and then settle.
		 */
		@Override
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t*t*t*t*t + 1;
		}
	}

	public ScrollableMenuGridView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ScrollableMenuGridView(Context context, int row, int column) {
		super(context, row, column);
	}

	public ScrollableMenuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Runs from the superclass constructor before this class's field initializers; mScroller and
	 * mInterpolator have none, so the objects created here are kept.
	 */
	@Override
	protected void init(Context context) {
		super.init(context);
		mScroller = new Scroller(context, getInterpolator());
	}
	
	/**
	 * Find a more Standard way to get the scaledTouchSlop
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		// Paging touch slop from the view configuration, which needs the context.
		mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}
	
	protected Interpolator getInterpolator() {
		if (mInterpolator == null) {
			mInterpolator = new ScrollableInterpolatorEx();
		}
		return mInterpolator;
	}
	
	/**
	 * Grid block in view coordinates, enlarged on each side by the value ScreenUtil.dip2px gives
	 * for 10, used to decide whether a tap landed outside the grid. It reuses one Rect, so each
	 * call overwrites the previous result.
	 */
	private Rect calcGridItemRange() {
		
		int offset = ScreenUtil.dip2px(getContext(), 10.0f);
		
		int x = Math.max(0, mPageWidth - mMeasuredPageWidth) / 2;
		int y = Math.max(0, mPageHeight - mGridMarginBottom - mMeasuredPageHeight);
		
		mGridItemRange.set(x - offset,
				y - offset,
				x + mMeasuredPageWidth + offset,
				y + mMeasuredPageHeight + offset);
		return mGridItemRange;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		final int action = ev.getAction();
		// Once scrolling, later moves go straight to onTouchEvent without being rechecked.
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}
		
		boolean intercept = false;
		
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mFirstDownX = x;
				mFirstDownY = y;
				
				mLastMotionX = x;
				mLastMotionY = y;
				
				// A down while a snap is still running takes the gesture at once, so the user can
				// catch the moving page.
				mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				
				if (!mHasScrolling) {
					mHasScrolling = mTouchState == TOUCH_STATE_SCROLLING;
				}
				
				// The first down starts a 300 ms window; a second down inside it calls onDoubleTap
				// and clears the count.
				if (mTapedCount < 1) {
					mTapedCount += 1;
					removeCallbacks(mDelayUntapDispatcher);
					postDelayed(mDelayUntapDispatcher, 300);
				}
				else {
					removeCallbacks(mDelayUntapDispatcher);
					onDoubleTap(ev);
					mTapedCount = 0;
				}
				
				break;
			case MotionEvent.ACTION_MOVE:
				// Within this method mLastMotionX is set only on down, so the distance is measured
				// from the down point; it must exceed both the slop and the vertical distance.
				final int xDiff = (int) Math.abs(x - mLastMotionX);
				final int yDiff = (int) Math.abs(y - mLastMotionY);
				
				if (xDiff > mTouchSlop && xDiff > yDiff) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}

				if (!mHasScrolling) {
					mHasScrolling = mTouchState == TOUCH_STATE_SCROLLING;
				}
				
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mTouchState = TOUCH_STATE_REST;
				mHasScrolling = false;
				break;
			default:
				break;
		}
		
		/*If we are scrolling, intercept the event so that the children never get it*/
		intercept = mTouchState != TOUCH_STATE_REST;
	    return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		super.onTouchEvent(ev);
		
		// The tracker is created on the first event and recycled on up or cancel, so each gesture
		// starts with fresh velocity.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final float x = ev.getX();
		final float y = ev.getY();
        VelocityTracker velocityTracker = mVelocityTracker;
        // Units of 1000 give pixels per second, matching DEFAULT_SNAP_VELOCITY.
        velocityTracker.computeCurrentVelocity(1000);
        int velocityX = (int) velocityTracker.getXVelocity();
        int velocityY = (int) velocityTracker.getYVelocity();

        boolean isLikeTap = false;
        
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (mScroller != null) 
            {
                if (!mScroller.isFinished())
                {
                    mScroller.abortAnimation();
                }
            }
            
            mLastMotionX = x;
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_MOVE:

        	// Delta is last minus current, so a finger moving left gives a positive value and
        	// scrolls toward later pages; the content follows only while horizontal velocity
        	// exceeds vertical.
        	mMovementDeltaX = (int) (mLastMotionX - x);
        	mMovementDeltaY = (int) (mLastMotionY - y);
        	
			if (Math.abs(velocityX) > Math.abs(velocityY)) {
				 scrollBy(mMovementDeltaX, 0);
			}

            mLastMotionX = x;
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_UP:
            // Positive velocity means the finger moved right, so a fast fling right goes back one
            // screen and a fast fling left goes forward one. snapToScreen clamps the forward
            // target to mPage. For example, velocityX 800 on screen 2 snaps to screen 1.
            if (velocityX > DEFAULT_SNAP_VELOCITY &&
                    mCurrentScreen > 0)
            {
                snapToScreen(mCurrentScreen - 1, true);
            }
            else if (velocityX < -DEFAULT_SNAP_VELOCITY &&
                    mCurrentScreen < getChildCount() - 1)
            {
                snapToScreen(mCurrentScreen + 1, true);
            }
            else  if ((Math.abs(mFirstDownX - x) < (mTouchSlop * 0.25f)) &&
							(Math.abs(mFirstDownY - y) < (mTouchSlop * 0.25f)))
			{
            	isLikeTap = true;
                snapToScreen(mCurrentScreen, false);
			}
            else
            {
                // A slower release returns to the current screen with animation, however far the
                // page was dragged.
                snapToDestination();
            }
            
            // onTapOutside fires only for a tap in a gesture that never scrolled, landing outside
            // the enlarged grid block.
            if (!mHasScrolling && isLikeTap) {
            	if (!calcGridItemRange().contains((int) x,(int) y)) {
                    if (mOnTapListener != null) {
    					mOnTapListener.onTapOutside();
    				}
            	}
            }
            
            if (mVelocityTracker != null) 
            {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            
            mTouchState = TOUCH_STATE_REST;
            mHasScrolling = false;
            break;
        case MotionEvent.ACTION_CANCEL:
        	
            if (mVelocityTracker != null) 
            {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            
            mTouchState = TOUCH_STATE_REST;
            mHasScrolling = false;
            break;
        }
        
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
	}
	
	@Override
	public void scrollBy(int x, int y) {
		// Drags are ignored when scrolling is disabled or the children fit on one page.
		if (mScrollable && isNeedToScroll()) {
			super.scrollBy(x, y);
		}
	}
	
	@Override
	public void snapToScreen(int whichScreen, boolean animated) {
		if (mScrollable && isNeedToScroll()) {
			mCurrentScreen = whichScreen;

			if ( mCurrentScreen < 0 ) {
				mCurrentScreen = 0;
			} 
			else if (mCurrentScreen > mPage) {
				mCurrentScreen = mPage;
			}

			// The target is the screen's left edge; for example, screen 1 with page width 720 and
			// scroll 500 gives delta 220. A non-animated snap still goes through the Scroller with
			// zero duration and is applied by computeScroll.
			final int newX = mCurrentScreen * getPageWidth();
			final int delta = newX - getScrollX();
			mScroller.startScroll(getScrollX(), 0, delta, 0, animated ? DEFAULT_SNAP_TO_SCREEN_DURATION : 0);
			invalidate();
		}
	}
	
	@Override
	public void snapToDestination() {
		snapToScreen(mCurrentScreen, true);
	}
	
	@Override
	public void computeScroll() {
		// True while the Scroller has a position to apply; invalidate requests another frame,
		// which calls this again until the scroll finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}
	
	@Override
	public void scrollTo(int x, int y) {
		// The listener receives the target position and totals before the view moves, so
		// getScrollX still returns the old value inside the callback.
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(x, y, getTotalScrollX(), getTotalScrollY());
		}
		super.scrollTo(x, y);
	}
	
	protected int getTotalScrollX() {
		// Scroll offset of the last page: mPage times the measured width.
		return mPage * getMeasuredWidth();
	}
	
	protected int getTotalScrollY() {
		return 0;
	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
	}

	/*Be sure that OnScrollListener will be called before scrollTo*/
	public interface OnScrollListener {
		void onScroll(int x, int y, int totalX, int totalY);
	}
	
	public interface OnTapListener {
		void onTapOutside();
	}
	
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}
	
	public void setOnTapListener(OnTapListener l) {
		mOnTapListener = l;
	}
	
	protected void onDoubleTap(MotionEvent ev) {
	}
	
	/**
	 * Posted on each first down; when the window ends, the count resets so the next down begins a
	 * new tap sequence.
	 */
	private Runnable mDelayUntapDispatcher = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			mTapedCount = 0;
		}
	 };
	 
	public int getCurrentScreen() {
		return mCurrentScreen;
	}
	
	public int getLastScreen() {
		return Math.max(0, mPage);
	}
	
	@Override
	public boolean isPageAutoIncrease() {
		// Always true here, whatever was passed to setPageAutoIncrease.
		return true;
	}
	
	protected boolean isNeedToScroll() {
		// True only when the children outnumber one page's cells, e.g. 9 children in a 2x4 grid.
		return getChildCount() > (mGridColumn * mGridRow);
	}
}
