/*
 * Runs an image banner on a BaseViewPager. setUriData builds one Glide-loaded ImageView per URL,
 * the inner adapter shows them as pages, and a row of indicator dots marks the current item. With
 * cycle on, the page list gets a copy of the last image in front and a copy of the first at the
 * end; onPageSelected maps those copies to the real pages, and onPageScrollStateChanged snaps
 * there without animation once the pager is idle. Auto-advance goes through the runnable and
 * CycleViewPagerHandler, which share currentPosition, isScrolling and releaseTime. Call initView
 * first, then setCycle, setWheel and setUriData, since setWheel needs the handler and setUriData
 * reads isCycle.
 */
package com.nd.sdp.android.module.fine.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.fine.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CycleViewPager<T> implements ViewPager.OnPageChangeListener{
	/** 滚动切换的时间 */
	private int time = 5 * 1000;
	/** 首次显示资讯条的位置  */
	private int currentPosition = 0;
	/** 滚动图片容器 */
	private List<ImageView> mImageViews = new ArrayList<>();
	/** 网络URI图片容器  */
	private List<ImageView> mUriImageViews = new ArrayList<>();
	/** 上次停止滑动或自动切换的时间 */
	private long releaseTime = 0;
	/** 当前是否在滚动 */
	public boolean isScrolling = false;
	/** 是否循环 */
	private boolean isCycle = false;
	/** 是否轮寻 */
	private boolean isWheel = false;
	/** 本地图片id */
	private int defaultPicId = R.drawable.ele_fr_default_3;
	private TextView mLoadingHint;
	private RelativeLayout mLoadingView;

	/**
	 * Message codes sent by the runnable: WHEEL asks the handler to advance one page, and
	 * WHEEL_WAIT asks it only to reschedule.
	 */
	public static final int WHEEL = 100;
	public static final int WHEEL_WAIT = 101;

	private Context mContext;
	private BaseViewPager mParentViewPager;
	private BaseViewPager mViewPager;
	private LinearLayout mIndicatorLayout;
	/** 导航条view数组 */
	private ImageView[] mIndicators;
	/** 资讯条 view 容器 */
	private RelativeLayout viewPagerFragmentLayout;
	/** 数据 */
	private List<T> infos;
	private ImageCycleViewListener<T> mImageCycleViewListener;
	private ViewPagerAdapter mAdapter;
	private CycleViewPagerHandler mHandler;

    public CycleViewPager(Context context) {
        this.mContext = context;
    }

	/**
	 * Looks up the pager, the indicator row and the container by id, so the given view must hold
	 * all three; the adapter and handler are created here, before any data is set.
	 */
	public void initView(View view){
		mViewPager = (BaseViewPager) view.findViewById(R.id.ele_fr_vp_banner);
		mIndicatorLayout = (LinearLayout) view.findViewById(R.id.ele_ll_banner_indicator);
		viewPagerFragmentLayout = (RelativeLayout)view.findViewById(R.id.ele_fl_banner_vp_container);
		mAdapter = new ViewPagerAdapter();
		//设置缓存3个页面
		mViewPager.setOffscreenPageLimit(3);
		//轮播中，viewpage滑动事件监听
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(mAdapter);
		initHandler();
	}

	/**
	 * New RelativeLayout params replace the pager's current ones, so any layout rules it had are
	 * dropped.
	 */
	public void setViewPageScale(int width, int hight) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, hight);
		mViewPager.setLayoutParams(layoutParams);
	}

	public void initHandler(){
		mHandler = new CycleViewPagerHandler(mContext, this, runnable);
	}

	public void setUriData(@NonNull List<String> imageUrls, @NonNull List<T> infos,
						   ImageCycleViewListener<T> listener) {
		this.setUriData(imageUrls, infos, listener, 0);
	}

	public void setUriData(@NonNull List<String> imageUrls, @NonNull List<T> infos,
						   ImageCycleViewListener<T> listener, int position) {
        // Fewer than two URLs turns off both cycling and auto-advance, overriding earlier setCycle
        // and setWheel calls.
        if (imageUrls.size() <= 1) {
            isCycle = false;
            isWheel = false;
        }
        this.mImageCycleViewListener = listener;
        this.infos = infos;
        mUriImageViews.clear();
        ImageView imageView;
        int ivSize = imageUrls.size();

        // With URLs A, B, C the list becomes [C, A, B, C, A], five pages; the copies are separate
        // ImageViews because a view can have only one parent.
        if (isCycle) {
            ImageView start = getUrlImageView(imageUrls.get(0));
            ImageView end = getUrlImageView(imageUrls.get(imageUrls.size() - 1));

            mUriImageViews.add(end);

            for (String imageUrl : imageUrls) {
                imageView = getUrlImageView(imageUrl);
                mUriImageViews.add(imageView);
            }

            mUriImageViews.add(start);
        } else {
            // An empty list still yields one page, which shows defaultPicId because
            // getUrlImageView uses it as both placeholder and error image.
            if (imageUrls.size() == 0){
            	imageView = getUrlImageView("");
                mUriImageViews.add(imageView);
			} else {
				for (String imageUrl : imageUrls) {
					imageView = getUrlImageView(imageUrl);
					mUriImageViews.add(imageView);
				}
			}
        }

		// There is one dot per URL, not per page, so the cycle copies get no dot; an empty list
		// leaves the previous dots in place.
		if (imageUrls.size() != 0) {
			mIndicators = new ImageView[ivSize];
			mIndicatorLayout.removeAllViews();
			for (int i = 0; i < mIndicators.length; i++) {
				View indicatorView = LayoutInflater.from(mContext).inflate(R.layout.ele_fr_view_cycle_viewpager_indicator, null);
				mIndicators[i] = (ImageView) indicatorView.findViewById(R.id.iv_vp_indicator);
				mIndicatorLayout.addView(indicatorView);
			}
			setIndicator(0);
		}

        // Out-of-range positions fall back to the first item; in cycle mode the page index is
        // shifted past the front copy, so item 2 of A, B, C becomes page 3.
        if (position < 0 || position >= imageUrls.size()) {
            position = 0;
        }

        if (isCycle) {
            position = position + 1;
        }

        refreshData();
        // Jumps without animation, so the chosen item appears directly.
        mViewPager.setCurrentItem(position, false);
    }

    public void setDefaultPicId(int id) {
        this.defaultPicId = id;
    }

    /**
     * Each call makes a new view; defaultPicId is read at this point, so setDefaultPicId must come
     * before setUriData to take effect.
     */
    private ImageView getUrlImageView(String imageUrl) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(mContext).load(FixedEbpUrl.from(imageUrl)).placeholder(defaultPicId).error(defaultPicId).into(imageView);
        return imageView;
    }

	@Deprecated
	public void setData(List<ImageView> imageViews,List<T> infos,ImageCycleViewListener listener){
		this.setData(imageViews, infos, listener, 0);
	}

	/**
	 * @deprecated
	 * 初始化加载  资讯条数据
	 */
	@Deprecated
	public void setData(List<ImageView> imageViews, List<T> infos,ImageCycleViewListener listener, int position){
		this.mImageCycleViewListener = listener;
		this.infos = infos;
		mImageViews.clear();

		for (ImageView imageView : imageViews) {
			mImageViews.add(imageView);
		}
		int ivSize = imageViews.size();
		mIndicators = new ImageView[ivSize];
		// In cycle mode the given list is counted as already holding the two wrap copies, so it
		// gets two fewer dots than views.
		if(isCycle){
			mIndicators = new ImageView[ivSize-2];
		}
		mIndicatorLayout.removeAllViews();
		for(int i = 0 ; i < mIndicators.length ; i++){
			View indicatorView = LayoutInflater.from(mContext).inflate(R.layout.ele_fr_view_cycle_viewpager_indicator, null);
			mIndicators[i] = (ImageView)indicatorView.findViewById(R.id.iv_vp_indicator);
			mIndicatorLayout.addView(indicatorView);
		}
		setIndicator(0);
		if(position < 0 || position >= imageViews.size()){
			position = 0;
		}
		if(isCycle){
			position = position+1;
		}
		refreshData();
		mViewPager.setCurrentItem(position);
	}

	/**
	 * 将导航条居中
	 */
	public void setIndicatorCenter(){
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mIndicatorLayout.setLayoutParams(params);
	}

	/**
	 * 设置是否循环
	 */
	public void setCycle(boolean isCycle){this.isCycle = isCycle;}

	/**
	 * 是否循环
	 */
	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * 设置是否轮寻
	 */
	public void setWheel(boolean isWheel) {
		// Needs the handler from initView; turning it on queues the first tick after time ms, and
		// turning it off drops any pending tick.
		this.isWheel = isWheel;
		if (isWheel) {
			mHandler.postDelayed(runnable, time);
		} else {
			mHandler.removeCallbacks(runnable);
		}
	}

	/**
	 * 是否轮寻
	 */
	public boolean isWheel() {
		return isWheel;
	}

	/**
	 * 设置滚动切换间隔时间
	 */
	public void setTime(int time){this.time = time;}

	/**
	 * 刷新数据
	 */
	public void refreshData(){
        // Page views are detached first because getItemPosition returns POSITION_NONE, so the
        // notify makes instantiateItem add each view again, and ViewGroup.addView throws for a
        // child that still has a parent.
        removeParent();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeParent() {
		if (mUriImageViews.size()>0){
			for (ImageView imageView : mUriImageViews) {
				if(imageView.getParent() != null){
					((ViewGroup)imageView.getParent()).removeView(imageView);
				}
			}
		}
	}

	/**
	 * 资讯条视图隐藏
	 */
	public void hide(){viewPagerFragmentLayout.setVisibility(View.GONE);}
	/**
	 * 资讯条 显示
	 */
	public void show(){viewPagerFragmentLayout.setVisibility(View.VISIBLE);}

	/**
	 * 一直滚动
	 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// mContext must be an Activity here because of the cast; once the activity is
			// finishing or isWheel is off, nothing here reposts the tick, so the loop stops.
			if (mContext != null && !((Activity) mContext).isFinishing() && isWheel) {
				long now = System.currentTimeMillis();
				// With the default 5000 ms, a step happens only when more than 4500 ms have passed
				// since releaseTime; after a recent swipe WHEEL_WAIT waits another full interval
				// instead.
				if (now - releaseTime > time - 500) {
					mHandler.sendEmptyMessage(WHEEL);
				} else {
					mHandler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};

	public BaseViewPager getViewPager() {
		return mViewPager;
	}

	public List<ImageView> getUriImageViews() {
		return mUriImageViews;
	}

	public void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}

	public int getTime() {
		return time;
	}

	/**
	 *
	 * 选中、未选中导航图标切换
	 */
	private void setIndicator(int selectItems){
		// An index past the last dot leaves every dot unselected.
		for(int i = 0 ; i < mIndicators.length ; i++){
			mIndicators[i].setBackgroundResource(R.drawable.ele_fr_ic_indicator_unselected_ball);
		}
		if (mIndicators.length > selectItems)
			mIndicators[selectItems].setBackgroundResource(R.drawable.ele_fr_ic_indicator_selected_ball);
	}

	@Override
	public void onPageSelected(int position_new) {
		// For [C, A, B, C, A], max is 4: page 0 maps to page 3 and page 4 to page 1, and the dot
		// index is one less, so page 4 lights dot 0. Outside cycle mode the page and dot index are
		// equal.
		int max = mUriImageViews.size() - 1;
		currentPosition = position_new;
		if (isCycle) {
			if (position_new == 0){
				currentPosition = max-1;
			} else if (position_new == max) {
				currentPosition = 1;
			}
			position_new = currentPosition - 1;
		}
		setIndicator(position_new);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is dragging and 0 is idle; on idle the pager snaps without animation onto
		// currentPosition, which is how landing on a wrap copy ends on the real page.
		if(state == 1){
			//手指拖动时标记为正在滚动
			isScrolling = true;
		}else{
			if(state == 0){
				if (mParentViewPager != null) {
					mParentViewPager.setScrollable(true);
				}
				releaseTime = System.currentTimeMillis();
				mViewPager.setCurrentItem(currentPosition, false);
			}
			// Settling also clears the flag, so an auto step may run while a fling settles.
			isScrolling = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 数据适配
	 *
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		/**
		 * Each page's key object is its view from mUriImageViews itself.
		 */
		@Override
		public int getCount() {
			return mUriImageViews.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int pos, Object object) {
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = mUriImageViews.get(position);
			if (mImageCycleViewListener != null) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The data item comes from currentPosition, not from the clicked page's
						// own position; in cycle mode page 1 holds infos[0], hence the minus one
						// there.
						if (infos!=null&&infos.size()!=0)
							if (isCycle){
								mImageCycleViewListener.onImageClick(infos.get(currentPosition - 1), currentPosition, v);
							} else {
								mImageCycleViewListener.onImageClick(infos.get(currentPosition), currentPosition - 1, v);
							}
					}
				});
			}
			// Failures of addView are only logged, and the view is still returned as the page key.
			try {
                container.addView(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
			return imageView;
		}
		@Override
		public int getItemPosition(Object object) {
			// Every page counts as changed, so notifyDataSetChanged rebuilds all of them.
			return POSITION_NONE;
		}
	}

	public void setScrollable(boolean isScrollable){
		 mViewPager.setScrollable(isScrollable);
	}


	/**
	 * 轮播控件的监听事件
	 *
	 * @param <T> 数据对象泛型
	 */
	public interface ImageCycleViewListener<T> {
		/**
		 * 单击图片事件
		 */
		void onImageClick(T info, int position, View imageView);
	}

	public int getCurrentPostion() {
		return currentPosition;
	}

	/**
	 * 禁用父级ViewPager的滑动
	 */
	public void disableParentViewPagerTouchEvent(BaseViewPager parentViewPager){
		// Turns off scrolling on the given pager; a null pager is ignored.
		if (parentViewPager!=null)
			parentViewPager.setScrollable(false);
	}
}
