/*
 * Shows an advert set as a swipeable banner that starts hidden and appears only after data loads.
 * refreshAsync starts FetchDataTask, which picks cached or freshly fetched data off the main
 * thread. onRefreshUI then rebuilds the adapter, indicator dots and layout height, and starts an
 * auto-advance timer. The timer thread only moves mCurrentPageIndex and posts a message; AdHandler
 * turns the page on the main thread, and AdsPageChangeListener maps edge pages back to real ones.
 * Item clicks expand URL macros and open either a web view or an app page; closing hides the view
 * and stores the closed state.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.android.social.advert.R;
import com.nd.android.social.advert.util.CommomUtil;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import utils.AfWebViewUtils;
import utils.LanguageUtils;
import utils.urlParam.UrlMacroparameterUtils;

public class AdvertView extends RelativeLayout {

	/**
	 * Message code posted by the timer task and removed by stopTimer; AdHandler ignores the code
	 * and treats any message as "show mCurrentPageIndex".
	 */
	private static final int MSG_FOR_CANCEL = 1;
	private Context mContext;
	private RelativeLayout mRlViewContainer;
	/**
	 * A pager position rather than an item index; it is written by the timer thread and by
	 * onPageSelected, and read by AdHandler.
	 */
	public int mCurrentPageIndex;
	private AdvertPagerAdapter mPageAdapter;
	private LinearLayout mPagerIndicator;
	private ViewPager mViewPager;
	private ImageView ivCloseBtn;
	/**
	 * Set only by onRefreshUI for a non-empty, non-closed result, so it stays null until the first
	 * such refresh.
	 */
	private AdSimple mData;
	private AdService mAdService;
	/**
	 * Replaced with a new executor by each startTimer; stopTimer shuts down the current one.
	 */
	private ScheduledExecutorService mSchedule;
	private AdHandler mHandler;
	/**
	 * Taken from the latest refreshAsync call and read when onRefreshUI runs after the fetch.
	 */
	private boolean mbNeedMoreView;
	/**
	 * Obtained once from the event bus and added to mRlViewContainer; later refreshes hand this
	 * same view back to the event instead of asking again.
	 */
	private View mMoreView;
	
	
	private OnViewPagerTouchListener mOnViewPagerTouchListener;
	public OnViewPagerTouchListener getOnViewPagerScroll() {
		return mOnViewPagerTouchListener;
	}

	public void setOnViewPagerScroll(OnViewPagerTouchListener onViewPagerTouchListener) {
		mOnViewPagerTouchListener = onViewPagerTouchListener;
	}
	
	private OnAdvertItemDefaultClickedListener mOnAdvertItemDefaultClickedListener;
	public void setOnAdvertItemDefaultClickedListener(
			OnAdvertItemDefaultClickedListener listener) {
		mOnAdvertItemDefaultClickedListener = listener;
	}
	
	/**
	 * Language captured at refresh time; it keys the cache lookup and is stored as the locale of
	 * newly inserted cache entries.
	 */
	private String mCurLanguage;
	public AdvertView(Context context) {
		this(context, null);
	}

	public AdvertView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdvertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mAdService = new AdService();
		// A Handler built with no Looper binds to the constructing thread's looper, so timer
		// messages reach whichever thread built this view.
		mHandler = new AdHandler(this);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.advert_widget_view, this,
				true);
		mPagerIndicator = (LinearLayout) findViewById(R.id.advert_ll_indicator);
		ivCloseBtn = (ImageView) findViewById(R.id.advert_iv_close);
		ivCloseBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onAdvertViewClose();
			}
		});
		mRlViewContainer = (RelativeLayout) findViewById(R.id.rlViewContainer);
		mViewPager = (ViewPager) findViewById(R.id.advert_view_pager);
		mViewPager.setFocusable(true);
		// Gives the pager an adapter with no items before data arrives; onRefreshUI replaces it.
		// The click listener field is already set because field initializers run before the
		// constructor body.
		mPageAdapter = new AdvertPagerAdapter(context);
		mPageAdapter.setOnAdvertItemClickedListener(mOnAdvertItemClickedListener);
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setOnPageChangeListener(new AdsPageChangeListener());
		// 初始化的时候要为一个gone的状态,只有成功加载数据后才显示
		setVisibility(View.GONE);
		// Forwards the four basic touch actions to the optional listener and returns false, so the
		// ViewPager still receives and handles the gesture.
		mViewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:

			            if(mOnViewPagerTouchListener!=null)
			            	mOnViewPagerTouchListener.OnTouchDown(v,event);
			            break;
			        case MotionEvent.ACTION_MOVE:

			        	 if(mOnViewPagerTouchListener!=null)
				            	mOnViewPagerTouchListener.OnTouchMove(v,event);
				          
			            break;
			        case MotionEvent.ACTION_UP:

		            	if(mOnViewPagerTouchListener!=null)
		            		mOnViewPagerTouchListener.OnTouchUp(v,event);
			            break;
			        case MotionEvent.ACTION_CANCEL:
		                

		            	if(mOnViewPagerTouchListener!=null)
		            		mOnViewPagerTouchListener.OnTouchCancel(v,event);
		            	break;
			    }
				return false;
			}
		});
	}

	/**
	 * The shorter overloads default bizType to "", bNeedMoreView to false, and scopeType and
	 * scopeId to "0".
	 */
	public void refreshAsync(String name){
		refreshAsync ("",name,false);
	}
	
	public void refreshAsync(String bizType, String name) {
		refreshAsync (bizType,name,false);
	}
	
	public void refreshAsync(String name,boolean bNeedMoreView){
		refreshAsync ("",name,bNeedMoreView);
	}
	public void refreshAsync(String bizType, String name,boolean bNeedMoreView) {
		refreshAsync (bizType,name,bNeedMoreView,"0","0");
	}
	/**
	 * 刷新广告
	 * 
	 * @param bizType  业务类型
	 * @param name  广告名称
	 * @param bNeedMoreView 是否需要包含"查看更多"
	 * @param scopeType  域类型
	 * @param scopeId  域id
	 */
	public void refreshAsync(String bizType, String name,boolean bNeedMoreView, String scopeType,String scopeId) {

		// Stored before the task starts because onPostExecute reads it later on the main thread.
		mbNeedMoreView = bNeedMoreView;
		
		mCurLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
		// Parameter order is bizType, name, language, scopeType, scopeId. The cache lookup uses
		// all but bizType; the network fetch uses all but the language.
		new FetchDataTask().execute(new String[] { bizType, name, mCurLanguage, scopeType, scopeId });
	}

	private class FetchDataTask extends AsyncTask<String, Void, AdSimple> {

		@Override
		protected AdSimple doInBackground(String... params) {

			// Cases: a hit that is not expired, or any hit while offline, returns the cache; an
			// expired hit while online fetches and overwrites that cache row; a miss while online
			// fetches and inserts; a miss while offline returns null. If the DAO throws, simpleAd
			// keeps its earlier value, e.g. the stale cache when updateAdCache fails.
			AdSimple adData = mAdService.getAdSimpleCache(getCurUid(), params[1], params[2],params[3],params[4]);
			AdSimple simpleAd = adData;
			try {
				if (adData != null) { // 如果广告缓存不为空，判断缓存是否过期
					// 判断广告是否在过期时间内
					boolean isOutOfTime = isOutOfTime(mContext,adData.getCachedDeadline());
					if (isOutOfTime
							&& CommomUtil.judgeNetWorkStatus(mContext)) {
						// 缓存过期且有网络，从服务器取数据，刷新缓存
						AdSimple adData2 = mAdService.getAdSimple(
								params[0],params[1],params[3],params[4]);
						if (adData2 != null) {
							adData2.setUid(getCurUid());
						}
						// 数据为null也要写进去
						mAdService.updateAdCache(adData.getId(), adData2);
						simpleAd = adData2;
					} else {
						// 取缓存
						simpleAd = adData;
					}
				} else { // 没有缓存，从网络取
					if (CommomUtil.judgeNetWorkStatus(mContext)) {
						AdSimple adData2 = mAdService.getAdSimple(params[0], params[1],params[3],params[4]);
						if (adData2 != null) {
							adData2.setLocale(mCurLanguage);
							adData2.setUid(getCurUid());
						}
						mAdService.insertAdCache(adData2); // 数据为null也要写进去
						simpleAd = adData2;
					}
				}
			} catch (DaoException e) {
				Log.e("@@@","FetchDataTask error: " + e.getMessage());
				e.printStackTrace();
			}
			return simpleAd;
		}

		/**
		 * Expired when now is at or past the deadline. The pattern needs an offset such as +0800
		 * after the milliseconds, and an unparseable string counts as not expired, so the cache is
		 * used.
		 */
		private boolean isOutOfTime(Context context,String timeString) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			try {
				Date parse = sdf.parse(timeString);
				Calendar c = Calendar.getInstance();
				c.setTime(parse);
				long cTime = c.getTimeInMillis();
				boolean bol = System.currentTimeMillis() >= cTime;
				Log.d("@@@",bol+ " 缓存过期时间: " + c.getTime().toLocaleString());
				return System.currentTimeMillis() >= cTime;
			} catch (ParseException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(AdSimple result) {
			// Runs on the main thread, so the UI rebuild needs no posting.
			onRefreshUI(result);
		}
	}

	@SuppressWarnings("deprecation")
	private void onRefreshUI(AdSimple result) {
		// Stops the old schedule first so a pending tick cannot advance the pager while the
		// adapter is being replaced.
		stopTimer();
		// 数据为空或已关闭时隐藏
		if (result == null || result.getItems() == null
				|| result.getItems().size() == 0 || result.isClosed()) {
			setVisibility(View.GONE);
			return;
		}
		mData = result;
		if(mData.getCloseFlag() == 1)
			ivCloseBtn.setVisibility(View.VISIBLE);
		else
			ivCloseBtn.setVisibility(View.GONE);
		
		if (LanguageUtils.isArabic()) {
			// Reverses the result's own item list in place before the adapter is built, so
			// right-to-left layouts page in mirrored order.
			Collections.reverse(result.getItems());
		}
		mPageAdapter = new AdvertPagerAdapter(mContext, result.getItems());
		mPageAdapter.setOnAdvertItemClickedListener(mOnAdvertItemClickedListener);
		mViewPager.setAdapter(mPageAdapter);
		initPageIndicator(mPageAdapter.getActualCount());
		// Start page: with N>1 items, left-to-right starts at page 1, and Arabic starts at page N,
		// which holds the first original item after the reversal. E.g. N=3 gives 1 or 3; a single
		// item gives 0.
		int initPos = 0;

		if (LanguageUtils.isArabic()) {
			initPos = mPageAdapter.getActualCount() > 1 ? mPageAdapter
					.getActualCount() : 0;
		} else {
			initPos = mPageAdapter.getActualCount() > 1 ? 1 : 0;
		}
		mViewPager.setCurrentItem(initPos, false);
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Height comes from the data; onMeasure later recomputes it from the width when the data
		// has both a width and a height.
		lp.height = mData.getHeight();
		setVisibility(View.VISIBLE);
		// startTimer ignores a non-positive interval, and the timer was stopped above, so such
		// data shows without auto-advance.
		startTimer(mData.getTimeInterval());
		// 需要"查看更多"
		if (mbNeedMoreView) {
			// 获取"查看更多"控件
			if (mMoreView == null) {
				// Asks the sign component for its view; it is added only when entry 0 holds a View
				// under "button".
				MapScriptable[] maps = AppFactory.instance().triggerEventSync(mContext, "event_pblcomponent_get_sign_view", null);
				// 拿出来、显示出来
				if (maps != null && maps.length > 0 ) {
					//类型检查
					Object buttonView = maps[0].get("button");
					if(buttonView instanceof View){
						mMoreView = (View) maps[0].get("button");
						mRlViewContainer.addView(mMoreView);
					}
				}
			} else {
				//参数打包
				MapScriptable param= new MapScriptable();
				param.put("button", mMoreView);
				//通知pblcomponent显示查看更多。
				AppFactory.instance().triggerEventSync(mContext, "event_pblcomponent_get_sign_view", param );
			}
		}
	}

	public interface OnAdvertItemClickedListener {
		public void onClicked(AdItem item, String target);
	}
	
	public interface OnAdvertItemDefaultClickedListener {
		public void onBeforeClicked(AdItem item, String target);
		public void onAfterClicked(AdItem item, String target);
	}

	public void setOnAdvertItemClickedListener(
			OnAdvertItemClickedListener listener) {
		mOnAdvertItemClickedListener = listener;
	}

	private UrlMacroparameterUtils.UrlParamValue mUrlParamValue;

	private long uid;

	public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue params) {
		mUrlParamValue = params;
	}
	
	/**
	 * Calls the before-callback, replaces macros in the target with mUrlParamValue, and resolves
	 * the component to a URL. A valid web URL opens in a web view; anything else goes to goPage.
	 * The after-callback receives the resolved URL, not the raw target.
	 */
	private OnAdvertItemClickedListener mOnAdvertItemClickedListener = new OnAdvertItemClickedListener() {
		
		@Override
		public void onClicked(AdItem item, String target) {
			if (mOnAdvertItemDefaultClickedListener != null) {
				mOnAdvertItemDefaultClickedListener.onBeforeClicked(item, target);
			}
			String comp = UrlMacroparameterUtils.replaceUrlParam( target, mUrlParamValue );
			String url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent( getContext(), comp );
			if ( WebViewActivity.isValidUrl( url ) ) {
				AfWebViewUtils.startAfWebView(mContext, url);
			} else {
				AppFactory.instance().goPage( getContext(), url );
			}
			if (mOnAdvertItemDefaultClickedListener != null) {
				mOnAdvertItemDefaultClickedListener.onAfterClicked(item, url);
			}
		}
	};

	private OnAdvertViewClosedListener mOnAdvertViewClosedListener;

	public interface OnAdvertViewClosedListener {
		public void onClosed();
	}

	public void setOnAdvertViewClosedListener(OnAdvertViewClosedListener listener) {
		mOnAdvertViewClosedListener = listener;
	}
	
	/**
	 * Reached only through the close button, which is shown only once data has been set. The
	 * stored isClosed flag makes a later onRefreshUI hide the view when the cache returns this
	 * entry.
	 */
	private void onAdvertViewClose() {
		setVisibility(View.GONE);
		mData.setIsClosed(true);
		mAdService.updateAdCloseState(mData);
		stopTimer();
		if(mOnAdvertViewClosedListener != null) {
			mOnAdvertViewClosedListener.onClosed();
		}
	}

	/**
	 * With more than one page it rebuilds the dots (5 px side margins) and selects the first.
	 * Otherwise it only hides the row, so old dots remain hidden.
	 */
	private void initPageIndicator(int count) {
		if(count > 1) {
			mPagerIndicator.removeAllViews();
			for(int i = 0; i < count; i++) {
				View pointView = new View(mContext);
				pointView.setBackgroundResource(R.drawable.advert_indicator_point_selector);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)mContext.getResources().getDimension(R.dimen.weibo_ads_point_size),
						(int)mContext.getResources().getDimension(R.dimen.weibo_ads_point_size));
				params.leftMargin = 5;
				params.rightMargin = 5;
				pointView.setLayoutParams(params);
				mPagerIndicator.addView(pointView);
			}
			setPageIncicatorCursor(0);
			if(mPagerIndicator.getVisibility() != View.VISIBLE)
			{
				mPagerIndicator.setVisibility(View.VISIBLE);
			}
		} else {
			if(mPagerIndicator.getVisibility() == View.VISIBLE) {
				mPagerIndicator.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Arabic mirrors the dots: with 3 dots and selPosition 0, dot 2 is selected; otherwise dot 0
	 * is.
	 */
	private void setPageIncicatorCursor(int position){
		if(mPagerIndicator.getVisibility() == View.VISIBLE)
		{
			int selPosition = position % mPagerIndicator.getChildCount();
			if( LanguageUtils.isArabic() ) {
				for(int i = 0, size = mPagerIndicator.getChildCount(); i < size; i++) {
					View item = mPagerIndicator.getChildAt(i);
					item.setSelected(selPosition == (size-i-1));
				}
			} else {
				for(int i = 0, size = mPagerIndicator.getChildCount(); i < size; i++) {
					View item = mPagerIndicator.getChildAt(i);
					item.setSelected(selPosition == i);
				}
			}
		}
	}
	
	
	
	private class AdsPageChangeListener implements
			ViewPager.OnPageChangeListener {

		/**
		 * Set on a drag so that only the idle state after a user swipe restarts the timer; pages
		 * set by code do not trigger a restart.
		 */
		private boolean isManual;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				isManual = true;
				stopTimer();
				break;
			case ViewPager.SCROLL_STATE_SETTLING:

				break;
			case ViewPager.SCROLL_STATE_IDLE:
				if (isManual) {
					startTimer(mData.getTimeInterval());
					isManual = false;
				}
				break;
			}
		}

		@Override
		public void onPageSelected(int position) {

			// Wraps edge pages without animation: with N=3, page 0 jumps to 3 and page 4 jumps to
			// 1. The dot index is the page minus one.
			if (mPageAdapter.getActualCount() > 1) {
				if (position < 1) { // 首位之前，跳转到末尾（N）
					position = mPageAdapter.getActualCount();
				} else if (position > mPageAdapter.getActualCount()) { // 末位之后，跳转到首位（1）
					position = 1;
				}
				mViewPager.setCurrentItem(position, false); // 跳到中间的实际位置

				// 更新导航点
				mCurrentPageIndex = position;
				setPageIncicatorCursor(position - 1);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Pins the more view to the right edge. Heights of at most 202 px centre it vertically;
		// taller views align it to the bottom with a 51 px margin. addRule with 0 clears the
		// opposite rule.
		View moreView = mMoreView;
		try {
			if (moreView != null) {
				RelativeLayout.LayoutParams moreViewlp = (RelativeLayout.LayoutParams) mMoreView.getLayoutParams();
				if( moreViewlp == null ) {
					moreViewlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				moreViewlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				moreViewlp.rightMargin = (int)mContext.getResources().getDimension(R.dimen.advert_more_view_right_margin);
				//更改更多按钮的位置
				if (h <= 202) {
					moreViewlp.bottomMargin = 0;
					moreViewlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					moreViewlp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
				} else {
					moreViewlp.bottomMargin = 51;
					moreViewlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
					moreViewlp.addRule(RelativeLayout.CENTER_VERTICAL,0);
				}
				mMoreView.setLayoutParams(moreViewlp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the view weakly so queued messages do not keep a detached view alive. Any message
	 * moves the pager to mCurrentPageIndex with the pager's default scrolling.
	 */
	private static class AdHandler extends Handler {

		private WeakReference<AdvertView> mAdsView;

		public AdHandler(AdvertView view) {
			mAdsView = new WeakReference<AdvertView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			AdvertView adsView = mAdsView.get();
			if (adsView != null) {
				switch (msg.what) {
				default:
					adsView.mViewPager.setCurrentItem(adsView.mCurrentPageIndex);
					break;
				}
			}
		}
	}

	/**
	 * Incremented on each start and decremented on each effective stop; used only in log lines.
	 */
	int tcount = 0;
	/*
	 * just auto cover to next
	 */
	private class AdsTimerTask implements Runnable {
		/**
		 * Runs on the executor thread and only changes the index. Left-to-right steps forward and
		 * goes back to 1 when it reaches getCount(), e.g. with getCount 5, 4 becomes 5 and then 1.
		 * Arabic steps back and goes to getActualCount() below 0. Landing on an edge page lets
		 * onPageSelected remap it.
		 */
		@Override
		public void run() {
			synchronized (mViewPager) {
				if (mPageAdapter.getCount() > 0) {
					if (LanguageUtils.isArabic()) {
						mCurrentPageIndex--;
						if (mCurrentPageIndex < 0) {
							mCurrentPageIndex = mPageAdapter.getActualCount();
						}
					} else {
						mCurrentPageIndex++;
						if (mCurrentPageIndex >= mPageAdapter.getCount()) {
							mCurrentPageIndex = 1;
						}
					}
					mHandler.obtainMessage(MSG_FOR_CANCEL).sendToTarget();
				}
			}
		}
	}

	/**
	 * Ticks every timeInterval seconds, the first one interval after starting, and always replaces
	 * any running schedule.
	 */
	public void startTimer(int timeInterval) {
		if(timeInterval > 0) {
			stopTimer();
			mSchedule = Executors.newSingleThreadScheduledExecutor();
			mSchedule.scheduleAtFixedRate(new AdsTimerTask(), timeInterval,
					timeInterval, TimeUnit.SECONDS);
			Log.d("@@@", "startTimer: " + (++tcount));
		}
	}

	/**
	 * Calling this twice is harmless. Removing queued messages keeps a tick that was already
	 * posted from moving the pager after the stop.
	 */
	public void stopTimer() {

		if (mSchedule != null && !mSchedule.isShutdown()) {
			mSchedule.shutdown();
			Log.d("@@@", "stopTimer: " + (--tcount));
		}
		mHandler.removeMessages(MSG_FOR_CANCEL);

	}

	/**
	 * Keeps the data's aspect ratio: width 1080 with data 720x240 gives ratio 3 and an exact
	 * height of 360. If either size is zero, the parent's spec is used.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mData.getWidth() != 0 && mData.getHeight() != 0) { // 如果图片的宽高存在，则用
			int mode = MeasureSpec.EXACTLY;
			int resWidth = MeasureSpec.getSize(widthMeasureSpec);
			float ratio = mData.getWidth() * 1.0f / mData.getHeight();
			int resHeight = (int) (resWidth / ratio);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(resHeight, mode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		Log.d("@@@", "onAttachedToWindow");
		if (mData != null) {
			// Resumes auto-advance with the last data after reattachment; detaching stops it and
			// shuts down the timer thread.
			startTimer(mData.getTimeInterval());
		}
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();
		Log.d("@@@", "onDetachedFromWindow");
		stopTimer();
	}
	
	/**
	 * Looked up only while uid is not positive; once a user's uid is positive it is kept for the
	 * life of the view. It stays 0 when no user is signed in.
	 */
	private long getCurUid() {

		if (uid<=0
				&& UCManager.getInstance().getCurrentUser() != null 
                && UCManager.getInstance().getCurrentUser().getUser() != null) {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return uid;
    }

	public interface OnViewPagerTouchListener {
		public void OnTouchCancel(View v, MotionEvent event);
		public void OnTouchDown(View v, MotionEvent event);
		public void OnTouchMove(View v, MotionEvent event);
		public void OnTouchUp(View v, MotionEvent event);
	}
}
