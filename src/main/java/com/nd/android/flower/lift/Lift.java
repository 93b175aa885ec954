/*
 * Runs one falling-petal animation at a time inside a RelativeLayout. The constructor records the
 * layout's size on its first pre-draw pass and adds a zero-sized SurfaceView placeholder. fallLift
 * builds a PetalView at once or, while the size is still 0×0, retries through DelayFallLift after
 * 100 ms. Each start schedules OverLiftRunnable 4 s later to end the petal thread; its completion
 * posts RemovePetalViewRunnable to drop the view and free the slot through mFlag, then forwards to
 * the caller's OnPetalThread listener.
 */
package com.nd.android.flower.lift;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;

public final class Lift {
	/**
	 * 1 when no PetalView is showing, 0 while one is; getLift sets it to 0 and only
	 * RemovePetalViewRunnable sets it back.
	 */
	private int mFlag = 1;
	private static final int SLEEP_TIME = 4000;
	private final RelativeLayout mRelativeLayout;
	private int mWidth;
	private int mHeight;
	private boolean hasMeasured;
	private PetalInfo mLiftPetal;
	private PetalView mPetalView = null;
	private final OverLiftRunnable mOverLiftRunnable;
	private final RemovePetalViewRunnable mRemovePetalViewRunnable;

	private PetalView.OnPetalThread mOnPetalThread;
	private final DelayFallLift mDelayFallLift;
	/**
	 * Zero-sized SurfaceView added at construction and removed when the first PetalView goes in.
	 */
	SurfaceView tempView;

	public Lift(Activity context, RelativeLayout relativeLayout) {
		mRelativeLayout = relativeLayout;
		ViewTreeObserver vto = mRelativeLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Size is captured only on the first pre-draw; returning true lets drawing go on.
				if (!hasMeasured) {
					mWidth = mRelativeLayout.getWidth();
					mHeight = mRelativeLayout.getHeight();
					hasMeasured = true;
				}
				return true;
			}
		});
		tempView = new SurfaceView(context);
		RelativeLayout.LayoutParams sL = new RelativeLayout.LayoutParams(0, 0);
		mRelativeLayout.addView(tempView, sL);
		mOverLiftRunnable = new OverLiftRunnable();
		mRemovePetalViewRunnable = new RemovePetalViewRunnable();
		mDelayFallLift = new DelayFallLift(context);

	}

	public void setOnPetalThread(PetalView.OnPetalThread onPetalThread) {
		mOnPetalThread = onPetalThread;

	}

	public void fallLift(Context context, PetalInfo liftPetal) {
		if (liftPetal != null) {
			mLiftPetal = liftPetal;
			// 0×0 means the first pre-draw has not run yet; a pending retry is replaced, not
			// stacked.
			if (mWidth == 0 && mHeight == 0) {
				mRelativeLayout.removeCallbacks(mDelayFallLift);
				mRelativeLayout.postDelayed(mDelayFallLift, 100);
			} else {
				getLift(context, liftPetal);
			}
		}

	}

	public void getLift(Context context, PetalInfo liftPetal) {
		if (context == null || liftPetal == null) {
			return;
		}

		if (mFlag == 1) {
			mFlag = 0;
			mRelativeLayout.removeView(tempView);
			mPetalView = new PetalView(context, mWidth, mHeight, liftPetal);
			mRelativeLayout.addView(mPetalView);
			mRelativeLayout.postDelayed(mOverLiftRunnable, SLEEP_TIME);

		} else {
			// A petal view is still showing: both pending runnables are cancelled and the old view
			// removed, so a restart within the 4 s window replaces the running animation.
			mRelativeLayout.removeCallbacks(mOverLiftRunnable);
			mRelativeLayout.removeCallbacks(mRemovePetalViewRunnable);
			mRelativeLayout.removeView(mPetalView);
			mFlag = 0;
			mPetalView = new PetalView(context, mWidth, mHeight, liftPetal);
			mRelativeLayout.addView(mPetalView);
			mRelativeLayout.postDelayed(mOverLiftRunnable, SLEEP_TIME);
		}
	}

	public void destroy() {
		try {
			if (mRelativeLayout != null && mOverLiftRunnable != null) {
				// Only the pending stop runnable is cancelled here.
				mRelativeLayout.removeCallbacks(mOverLiftRunnable);
			}
		} catch (Exception e) {
			Logger.e("Lift", e.getMessage());
		}

	}

	private class RemovePetalViewRunnable implements Runnable {

		@Override
		public void run() {
			if (mPetalView != null) {
				mRelativeLayout.removeView(mPetalView);
				mFlag = 1;
			}

		}

	}

	private class OverLiftRunnable implements Runnable {

		@Override
		public void run() {
			if (mPetalView.mPetalThread != null) {
				// The listener is installed before setIsLife(false) is called; on completion the
				// view removal is posted to the layout instead of being done inside the callback.
				mPetalView.mPetalThread.setOnPetalThread(new PetalView.OnPetalThread() {

					@Override
					public void onThreadOver(PetalView.PetalThread petalThread) {
						mRelativeLayout.post(mRemovePetalViewRunnable);
						if (mOnPetalThread != null) {
							mOnPetalThread.onThreadOver(petalThread);
						}

					}
				});
				mPetalView.mPetalThread.setIsLife(false);
			}

		}
	}

	private class DelayFallLift implements Runnable {

		/**
		 * A weak reference, so the pending retry does not hold the activity strongly.
		 */
		private final WeakReference<Context> mWeakContext;

		public DelayFallLift(Context context) {
			mWeakContext = new WeakReference<Context>(context);
		}

		@Override
		public void run() {
			// Calls getLift directly with the latest petal from fallLift, so the retry uses
			// whatever size is recorded by then, and a collected context makes getLift return.
			getLift(mWeakContext.get(), mLiftPetal);
		}

	}

}
