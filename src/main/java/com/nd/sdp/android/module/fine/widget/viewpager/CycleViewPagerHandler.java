/*
 * Drives the banner's auto-advance: CycleViewPager's runnable posts WHEEL or WHEEL_WAIT, and each
 * reschedules that runnable after the pager's interval. WHEEL also moves one page forward unless
 * the user is dragging. Both are ignored when there are no pages.
 */
package com.nd.sdp.android.module.fine.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class CycleViewPagerHandler extends Handler {
	private CycleViewPager mViewPager;
	private Context mContext;
	private Runnable mRunnable;
    public CycleViewPagerHandler(Context context) {
        this.mContext = context;
    }

    public CycleViewPagerHandler(Context context, CycleViewPager viewPager,Runnable runnable) {
       this.mContext = context;
        this.mViewPager = viewPager;
        this.mRunnable = runnable;
    }

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        if (msg.what == CycleViewPager.WHEEL && mViewPager.getUriImageViews().size() != 0) {
            if (!mViewPager.isScrolling) {
                int max = mViewPager.getUriImageViews().size() + 1;
                // Wraps by modulo over all pages: in a five-page cycle list, page 3 goes to page
                // 4, the end copy, which onPageSelected and the idle snap turn into page 1.
                int position = (mViewPager.getCurrentPostion() + 1) % mViewPager.getUriImageViews().size();
                mViewPager.getViewPager().setCurrentItem(position, true);
                if (position == max) {
                    mViewPager.getViewPager().setCurrentItem(1, false);
                }
            }
            mViewPager.setReleaseTime(System.currentTimeMillis());
            removeCallbacks(mRunnable);
            postDelayed(mRunnable, mViewPager.getTime());
        } else if (msg.what == CycleViewPager.WHEEL_WAIT && mViewPager.getUriImageViews().size() != 0) {
            removeCallbacks(mRunnable);
            postDelayed(mRunnable, mViewPager.getTime());
        }
    }
}
