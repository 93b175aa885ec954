/*
 * Pairs a NewsTabView strip with a ViewPager so that both show the same page. setPagerView builds
 * the pager adapter from the given views, in reverse order when UrlUtils.isReversed() is set, and
 * records them in a static cache. Tab taps move the pager. Pager selections go through
 * setCurrentItem, which updates currentPosition, highlights the tab and notifies the
 * ViewPagerChangeListener. setTabTitle should run before pages are selected so that the tab strip
 * has items to highlight. recycle tears down pull-refresh pages and drops this pager's cache
 * entry.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.adapter.ViewPagerAdapter;
import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.news.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsPagerView<T extends View> extends LinearLayout {
	private Context context;
	private NewsTabView tabView;
	ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private View[] freshViews;
	private View currentPageView;
	private ViewPagerChangeListener viewPagerChangeListener;
	
	private int currentPosition;
	/**
	 * Shared by every instance and keyed by each pager's toString(), so MyFragment can find a page
	 * from only a key and an index in its arguments.
	 */
	private static Map<String, View[]> pageViewsCache = new ConcurrentHashMap<String, View[]>();
	/**
	 * Stays empty until setPagerView receives a non-empty array; recycle removes whatever entry
	 * this key names.
	 */
	private String pagerKey = "";
	
	public NewsPagerView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public NewsPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		initViews();
	}	
	
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.news_pager_view, this);
		tabView = (NewsTabView) this.findViewById(R.id.news_pager_tab);
		viewPager = (ViewPager) this.findViewById(R.id.news_view_pager);
    }
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	public void setFragmentManager(FragmentManager fm) {
	}
	
	public void setTabTitle(String... titles) {
		tabView.setTitle(titles);
		tabView.setTabSelectedListener(tabSelectedListener);
	}
	
	/**
	 * Returns a copy of the array, so callers can't change the stored order; before any
	 * setPagerView call it returns an empty array.
	 */
	public View[] getFreshViews() {
		return this.freshViews == null ? new View[]{} 	: this.freshViews.clone();
	}
	
	public NewsTabView getTabView() {
		return tabView;
	}
	/**
	 * A null array changes nothing. An empty array replaces freshViews but keeps the previous
	 * adapter. freshViews always keeps the caller's order, while the adapter may hold the reverse.
	 */
	public void setPagerView(View[] views) {
		if (views != null) {
			this.freshViews = views.clone();
		}
		
		if (views != null && views.length > 0) {			
	    	pagerKey = this.toString();
	    	this.pageViewsCache.put(pagerKey, views);
	    	
	    	List<View> pageViews = new ArrayList<View>();
	    	// Reversed example: views [A, B, C] become pages [C, B, A], so pager index 0 shows C.
	    	if(UrlUtils.isReversed()) {
		    	for (int i = views.length - 1; i >= 0; i--) {
		    		pageViews.add(views[i]);
				}
		    }else {
		    	for (View view : views) {
		    		pageViews.add(view);
				}
		    }	    		
	    	pagerAdapter = new ViewPagerAdapter();
	    	pagerAdapter.setPages(pageViews);	    	
	    	viewPager.setAdapter(pagerAdapter);
	    	viewPager.setOnPageChangeListener(pageChangeListener);
	    }
	}
	
	public void setCurrentItem(int position) {
		setCurrentItem(position, true);
	}
	
	/**
	 * With isSetTabView true, position is in caller order and is converted to a pager index. With
	 * false it is already a pager index, as it is when it comes from onPageSelected. Example: with
	 * 3 reversed pages, setCurrentItem(0) targets pager index 2.
	 */
	public void setCurrentItem(int position, boolean isSetTabView) {
		if(isSetTabView && UrlUtils.isReversed()) {
			position = reversePosition(position);
		}
		
		// A position at or past the page count is ignored without any update.
		if (freshViews != null && freshViews.length > position) {
			// Moving the pager fires onPageSelected, which updates the state, tab strip and listener.
			if (isSetTabView && viewPager.getCurrentItem() != position) {
				viewPager.setCurrentItem(position);
				return;
			}
			// The old page is read before currentPosition changes so that the listener receives
			// both the outgoing page and the incoming one.
			View oldPageView = pagerAdapter.getPage(this.currentPosition);			
			this.currentPosition = position;
			currentPageView = pagerAdapter.getPage(this.currentPosition);
			
			// The listener gets the caller-order index back. With 3 reversed pages, pager index 2
			// is reported as 0.
			int switchedPosition = UrlUtils.isReversed() ? reversePosition(position) : position;
			
			// The tab strip is indexed in pager order, because NewsTabView.setTitle reverses its
			// titles under the same isReversed() flag.
			tabView.setSelectedTab(position);			
			
			if (viewPagerChangeListener != null) {
				viewPagerChangeListener.onPageSwitched(switchedPosition, oldPageView, currentPageView);
			}
		}
	}

	private int reversePosition(int position) {
		// Maps between caller order and pager order and is its own inverse. With 3 pages, 0 and 2
		// swap and 1 stays at 1.
		return this.freshViews.length - position - 1;
	}

	public View getCurentPageView() {
		return currentPageView;
	}
	
	/**
	 * A swipe already reports the pager index, so passing false skips the reversal and the extra
	 * pager move.
	 */
	private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
			setCurrentItem(index, false);
		}		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	/**
	 * A tab tap only moves the pager; the pager's onPageSelected callback then completes the state
	 * update through setCurrentItem.
	 */
	private final NewsTabView.TabSelectedListener tabSelectedListener = new NewsTabView.TabSelectedListener() {
		@Override
		public void onTabSelected(int index) {
			viewPager.setCurrentItem(index);
		}
	};
	
	public interface ViewPagerChangeListener<T extends View> {
		void onPageSwitched(int position, T oldPageView, T currentPageView);
	}
	
	public void setOnViewPagerChangeListener(ViewPagerChangeListener listener) {
		this.viewPagerChangeListener = listener;
	}

	/**
	 * Ends the web content of every NewsPullRefreshView page and removes the cache entry. The
	 * views themselves stay in freshViews.
	 */
	public void recycle() {
    	if (freshViews != null && freshViews.length > 0) {
    		for (int i = 0; i < freshViews.length; i++) {
    			View view = freshViews[i];   			
    			if (view instanceof NewsPullRefreshView) {
    				((NewsPullRefreshView)view).destroyView();
				}
    		}
    	}
    	pageViewsCache.remove(pagerKey);
    }
	
	/**
	 * Passes the flag to requestDisallowInterceptTouchEvent. When it is true, the pager and its
	 * ancestors stop intercepting touches, so the inner content keeps horizontal drags.
	 */
	public void setCanSliding(boolean canSliding) {
		if(viewPager != null) {
			viewPager.requestDisallowInterceptTouchEvent(canSliding);
		}
	}
	
	
	/**
	 * Fragment that shows a page from the static cache, using the "key" and "indexInPager"
	 * arguments; the index defaults to 0. Without arguments it returns a null view.
	 */
	public static class MyFragment extends Fragment {
		public MyFragment() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {			
			Bundle args = getArguments();			
			View view = null;
			if (args != null) {
				int indexInPager = args.getInt("indexInPager", 0);
				String key = args.getString("key", "");
				view = pageViewsCache.get(key)[indexInPager];				
			}
			
			if (view != null) {
				// A view can have only one parent, so the view is detached from any previous
				// container before it is returned; adding it while still attached would throw.
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
	    	        parent.removeView(view);
	    	    }
			}
			
			return view;
		}
	}
}
