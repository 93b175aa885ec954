// Stand-in for MuPDF's Android viewer reader view (com.artifex.mupdfdemo), not the original library.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's pages one at a time, swiped sideways; onMoveToChild reports the page that
 * comes into view.
 */
public class MuPDFReaderView extends FrameLayout {

    private final ViewPager mPager;
    private Adapter mAdapter;

    public MuPDFReaderView(Context context) {
        super(context);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMoveToChild(position);
            }
        });
    }

    public void setAdapter(final Adapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.getView(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows the page; onMoveToChild is called for it even when it is already shown.
     */
    public void setDisplayedViewIndex(int index) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getCount()) {
            return;
        }
        if (mPager.getCurrentItem() == index) {
            onMoveToChild(index);
        } else {
            mPager.setCurrentItem(index, false);
        }
    }

    protected void onMoveToChild(int i) {
    }
}
