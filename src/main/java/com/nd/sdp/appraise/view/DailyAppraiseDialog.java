/*
 * Shows a bottom-anchored dialog in which the signed-in user picks one praise or improvement item
 * for another user in a class and submits it. On creation it reads the GOOD and BAD item lists
 * from a per-uid cache through PageDelegate commands. A missing, empty or expired entry starts a
 * network fetch that refills the cache, and each successful load rebuilds that tab's ViewPager,
 * eight items per page, with a dot indicator. Pages report a pick through
 * chooseDailyAppraiseCallback into the single held choice, which tab switches clear; submit sends
 * it and reports to SendDailyAppraiseCallback.
 */
package com.nd.sdp.appraise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.appraise.AppraiseInstance;
import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.dao.AppraiseDao;
import com.nd.sdp.appraise.entity.AppraiseDefinitionEntity;
import com.nd.sdp.appraise.entity.AppraiseItemsEntity;
import com.nd.sdp.appraise.entity.DailyAppraiseContentExt;
import com.nd.sdp.appraise.util.AppraiseACache;
import com.nd.sdp.appraise.util.AppraiseImageLoader;
import com.nd.sdp.appraise.util.JsonUtil;
import com.nd.sdp.appraise.viewInterface.IDlgAppraisePageViewItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyAppraiseDialog extends Dialog implements View.OnClickListener,
		IDlgAppraisePageViewItemView {
	// 每行图片个数
	private final static int IMG_COUNT_EACH_ROW = 2;
	// 每页图片行数
	private final static int IMG_COUNT_EACH_COLUMN = 4;

	/**
	 * Tab keys choose which pager, item list, dot list and page count a shared method works on;
	 * each MyPageChangeListener is bound to one of them.
	 */
	private final static int TAB_PRAISE = 1;
	private final static int TAB_IMPROVE = 2;

	/**
	 * Keys are built for each dialog when it is created, from the uid current at that moment, so
	 * each signed-in user gets their own cached lists.
	 */
	private final String CACHE_PRAISE_LIST = AppraiseInstance.instance()
			.getUid() + "_cache_praise_list";
	private final String CACHE_IMPROVE_LIST = AppraiseInstance.instance()
			.getUid() + "_cache_improve_list";
	private Context mContext;

	private long mUserId;
	private String mUserName;
	private long mClassId;

	private ImageView mImgHead;
	private TextView mTvHeadName;

	private FrameLayout mLayoutTabPraise;
	private ImageView mIvBottomPraise;

	private FrameLayout mLayoutTabImprove;
	private ImageView mIvBottomImprove;

	private ViewPager mViewPagerPraiseAppraise;
	private ViewPager mViewPagerImproveAppraise;

	private LinearLayout mDotLinerLayoutPraise;
	private LinearLayout mDotLinerLayoutImprove;

	/**
	 * Page counts per tab, written by initViewPageData before setDotView runs, because
	 * updateDotView uses them as the modulo divisor.
	 */
	private int mPraiseAppraisePageCount;
	private int mImproveAppraisePageCount;
	private ArrayList<ImageView> mIvDotListPraise = new ArrayList<ImageView>();
	private ArrayList<ImageView> mIvDotListImprove = new ArrayList<ImageView>();

	private Button mBtnSubmit;
	private Button mBtnCancel;
	private ProgressBar mLoadingDialog;

	private PageDelegate mPageDelegate;

	/**
	 * The one item currently chosen across both tabs; null means nothing is chosen, and submit
	 * then shows a toast instead of sending.
	 */
	private DailyAppraiseContentExt mChooseDailyAppraise;
	private List<DailyAppraiseContentExt> mListPraise;
	private List<DailyAppraiseContentExt> mListImprove;
	private SendDailyAppraiseCallback mCallback;
	private AppraiseACache mCache;

	public DailyAppraiseDialog(Context context, long userId, String userName, long classId,
			SendDailyAppraiseCallback callback) {
		super(context, R.style.AppraiseDailyAppraise);
		mContext = context;
		mUserId = userId;
		mUserName = userName;
		mClassId = classId;
		mCallback = callback;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 将本Dialog以模态框的形式弹出并显示
	 */
	public static void showDailyAppraiseDialog(Context context, long userId, String userName, long classId,
			SendDailyAppraiseCallback callback) {
		DailyAppraiseDialog dailyDialog = new DailyAppraiseDialog(context, userId, userName, classId,
				callback);

		// Touching outside cancels; the window is made full width and content-high and is pinned
		// to the bottom of the screen.
		dailyDialog.setCanceledOnTouchOutside(true);
		Window window = dailyDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		// Clearing the decor padding lets the MATCH_PARENT width reach the screen edges instead of
		// being inset by the theme.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AppraiseDailyAnimation);

		dailyDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加缓存
		mCache = AppraiseACache.get(mContext);
		setContentView(R.layout.appraise_dlg_daily_appraise);
		mPageDelegate = new PageDelegate(mContext);
		// Views are found first, then values are loaded (which may set adapters), then click
		// listeners are attached.
		init();
	}

	private void init() {
		initComponent();
		initComponentValue();
		initEvent();
	}

	private void initComponent() {
		mImgHead = (ImageView) findViewById(R.id.iv_appraise_dlg_daily_appraise_head);
		mTvHeadName = (TextView) findViewById(R.id.tv_appraise_dlg_daily_appraise_head);

		mLayoutTabPraise = (FrameLayout) findViewById(R.id.layout_appraise_dlg_daily_appraise_tab_praise);
		mIvBottomPraise = (ImageView) findViewById(R.id.tv_appraise_dlg_daily_appraise_bottom_praise);

		mLayoutTabImprove = (FrameLayout) findViewById(R.id.layout_appraise_dlg_daily_appraise_tab_improve);
		mIvBottomImprove = (ImageView) findViewById(R.id.tv_appraise_dlg_daily_appraise_bottom_improve);

		mViewPagerPraiseAppraise = (ViewPager) findViewById(R.id.vp_praise_appraise);
		mViewPagerImproveAppraise = (ViewPager) findViewById(R.id.vp_improve_appraise);
		mViewPagerPraiseAppraise.setOnPageChangeListener(new MyPageChangeListener(TAB_PRAISE));
		mViewPagerImproveAppraise.setOnPageChangeListener(new MyPageChangeListener(TAB_IMPROVE));

		mDotLinerLayoutPraise = (LinearLayout) findViewById(R.id.dot_linearlayout_praise);
		mDotLinerLayoutImprove = (LinearLayout) findViewById(R.id.dot_linearlayout_improve);

		mBtnSubmit = (Button) findViewById(R.id.btn_appraise_dlg_daily_appraise_submit);
		mBtnCancel = (Button) findViewById(R.id.btn_appraise_dlg_daily_appraise_cancel);

		mLoadingDialog = (ProgressBar) findViewById(R.id.pb_appraise_daily_appraise_loading);
	}

	private void initComponentValue() {
		AppraiseImageLoader.displayAvatar(mContext, mImgHead, mUserId);
		mTvHeadName.setText(mUserName);
		// The two types load independently, and each result fills only its own tab, so either may
		// arrive first.
		getCacheAppraiseData("GOOD");
		getCacheAppraiseData("BAD");
	}

	private void getCacheAppraiseData(final String type){
		//先加载缓存，后台再同步数据
		mPageDelegate.postCommand(new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				// A type other than GOOD or BAD returns null, which the callback treats the same
				// as a cache miss.
				String detailWithDate = null;
				if (type.equals("GOOD")) {
					detailWithDate = mCache.getAsString(CACHE_PRAISE_LIST);
				}else if(type.equals("BAD")){
					detailWithDate = mCache.getAsString(CACHE_IMPROVE_LIST);
				}
				return detailWithDate;
			}
		}, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Object result) {
				// No cached string means fetch from the network; a usable cached list is shown at
				// once, and if it is also expired a refresh follows that redraws the tab again
				// when it returns.
				if(result == null) {
					getNetworkData(type);
				}else {
					String detailWithDate = (String) result;
					// Parsing uses the string after getClearDateInfo, while isExpired below reads
					// the raw cached string.
					AppraiseItemsEntity appraiseItemsEntity = (AppraiseItemsEntity) JsonUtil.convertToObj
							(AppraiseACache.getClearDateInfo(detailWithDate), AppraiseItemsEntity.class);
					if(appraiseItemsEntity == null || appraiseItemsEntity.getmItems() == null || appraiseItemsEntity.getmItems().size() == 0) {
						getNetworkData(type);
					}else {
						handlerAppraiseDetailData(type, appraiseItemsEntity);
						if (AppraiseACache.isExpired(detailWithDate)) {
							getNetworkData(type);
						}
					}
				}
			}

			// A failed cache read does nothing, so that tab stays empty and no network fetch is
			// tried.
			@Override
			public void onFail(Exception e) {
			}
		});
	}


	private void getNetworkData(final String evaluationType) {
		mPageDelegate.postCommand(new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				AppraiseItemsEntity result;
				// The first request asks for one page (8) with count=true to learn the total; if
				// the total exceeds 8, a second request asks for all of them, e.g. count 13 gives
				// limit 13, offset 0, while count 5 keeps the first result.
				int limit = 8;
				Map<String, Object> params = initParamsMap(evaluationType, limit, 0, 0);
				AppraiseItemsEntity appraiseItemsEntity = AppraiseDao
						.getInstance().getAppraiseItems(params);
				//再次请求，取出所有的元素
				if (appraiseItemsEntity.getmCount() > limit) {
					params = initParamsMap(evaluationType, appraiseItemsEntity.getmCount(), 0, 0);
					result = AppraiseDao.getInstance().getAppraiseItems(params);
				}else{
					result = appraiseItemsEntity;
				}
				//请求完毕将数据存入缓存，7天后过期
				if (evaluationType.equals("GOOD")){
					mCache.put(CACHE_PRAISE_LIST, JsonUtil.objToString(result), 604800);
				}else if(evaluationType.equals("BAD")){
					mCache.put(CACHE_IMPROVE_LIST, JsonUtil.objToString(result), 604800);
				}
				return result;
			}
		}, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Object result) {
				AppraiseItemsEntity appraiseItemsEntity = (AppraiseItemsEntity) result;
				handlerAppraiseDetailData(evaluationType, appraiseItemsEntity);
			}

			@Override
			public void onFail(Exception e) {
				// Only the spinner is hidden; no message is shown, and the tab keeps any cached
				// pages it already drew.
				dismissLoading();
			}
		});
	}

	/**
	 * 处理返回的评价详情数据
	 */
	private void handlerAppraiseDetailData(String evaluationType, AppraiseItemsEntity appraiseItemsEntity) {
		// The spinner is hidden even when the data is empty, and empty or null data leaves the
		// current pages untouched.
		dismissLoading();
		if (appraiseItemsEntity == null || appraiseItemsEntity.getmItems() == null
				|| appraiseItemsEntity.getmItems().size() == 0) {
			return;
		}
		if (evaluationType.equals("GOOD")) {
			// A new list of new objects replaces the old one, and the tab's pages are rebuilt from
			// it.
			mListPraise = toDailyAppraiseContentExtList(appraiseItemsEntity);
			initViewPageData(TAB_PRAISE);
		} else if (evaluationType.equals("BAD")) {
			mListImprove = toDailyAppraiseContentExtList(appraiseItemsEntity);
			initViewPageData(TAB_IMPROVE);
		}
	}

	/**
	 * Converts each definition in order through contentToContentExt; a null item list yields an
	 * empty list.
	 */
	private List<DailyAppraiseContentExt> toDailyAppraiseContentExtList(AppraiseItemsEntity entity) {
		List<DailyAppraiseContentExt> extList = new ArrayList<DailyAppraiseContentExt>();
		List<AppraiseDefinitionEntity> appraiseDefinitionEntityList = entity.getmItems();
		if (appraiseDefinitionEntityList != null) {
			for (int i = 0; i < appraiseDefinitionEntityList.size(); i++) {
				DailyAppraiseContentExt ext = DailyAppraiseContentExt
						.contentToContentExt(appraiseDefinitionEntityList.get(i));
				extList.add(ext);
			}
		}
		return extList;
	}

	/**
	 * count is sent as the string "true" so the reply carries the total; callers here always pass
	 * 0 for offset and status.
	 */
	private Map<String, Object> initParamsMap(String evaluationType, int limit, int offset, int status) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("evaluation_type", evaluationType);
		params.put("status", status);
		params.put("offset", offset);
		params.put("limit", limit);
		params.put("count", "true");
		return params;
	}

	private void initEvent() {
		mLayoutTabPraise.setOnClickListener(this);
		mLayoutTabImprove.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	/**
	 * Shows the chosen tab's pager and marker and hides the other's; it clears the choice and
	 * unchecks every item of the other tab, then rebuilds those pages so no stale check remains.
	 */
	private void tabChange(int currentTab) {
		switch (currentTab) {
			case TAB_PRAISE:
				mViewPagerPraiseAppraise.setVisibility(View.VISIBLE);
				mIvBottomPraise.setVisibility(View.VISIBLE);

				mViewPagerImproveAppraise.setVisibility(View.GONE);
				mIvBottomImprove.setVisibility(View.GONE);

				mChooseDailyAppraise = null;
				if (mListImprove != null) {
					for (DailyAppraiseContentExt tmp : mListImprove) {
						tmp.isCheck = false;
					}
					initViewPageData(TAB_IMPROVE);
				}

				mDotLinerLayoutImprove.setVisibility(View.GONE);
				mDotLinerLayoutPraise.setVisibility(View.VISIBLE);
				break;
			case TAB_IMPROVE:
				mViewPagerPraiseAppraise.setVisibility(View.GONE);
				mIvBottomPraise.setVisibility(View.GONE);

				mViewPagerImproveAppraise.setVisibility(View.VISIBLE);
				mIvBottomImprove.setVisibility(View.VISIBLE);

				mChooseDailyAppraise = null;
				if (mListPraise != null) {
					for (DailyAppraiseContentExt tmp : mListPraise) {
						tmp.isCheck = false;
					}
					initViewPageData(TAB_PRAISE);
				}

				mDotLinerLayoutImprove.setVisibility(View.VISIBLE);
				mDotLinerLayoutPraise.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void chooseDailyAppraiseCallback(DailyAppraiseContentExt dailyAppraiseContentExt) {
		mChooseDailyAppraise = dailyAppraiseContentExt;
	}

	@Override
	public void onClick(View v) {
		if (R.id.layout_appraise_dlg_daily_appraise_tab_praise == v.getId()) {
			tabChange(TAB_PRAISE);
		} else if (R.id.layout_appraise_dlg_daily_appraise_tab_improve == v.getId()) {
			tabChange(TAB_IMPROVE);
		} else if (R.id.btn_appraise_dlg_daily_appraise_submit == v.getId()) {
			// A choice is required; the spinner is shown and the controls are disabled before
			// sending, so no second submit or tab switch happens while the request runs.
			if (mChooseDailyAppraise != null) {
				showLoading();
				setOnClickable(false);
				sendDailyAppraise();
			} else {
				Toast.makeText(mContext ,
						mContext.getResources().getString(R.string.appraise_daily_praise_no_choose),
						Toast.LENGTH_SHORT).show();
			}
		} else if (R.id.btn_appraise_dlg_daily_appraise_cancel == v.getId()) {
			dismiss();
		}
	}

	private void sendDailyAppraise() {
		mPageDelegate.postCommand(new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				Map<String, Object> params = new HashMap<String, Object>();
				// The sender is the current uid, the receiver is the dialog's target user, and
				// option_id comes from the chosen item.
				params.put("from_user_id", AppraiseInstance.instance().getUid());
				params.put("to_user_id", mUserId);
				params.put("option_id", mChooseDailyAppraise.getmOptionId());
				params.put("class_id", mClassId);
				AppraiseDao.getInstance().getSpecAppraise(params);
				return null;
			}
		}, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Object result) {
				// Controls are re-enabled and the caller gets the chosen item before the dialog
				// closes.
				dismissLoading();
				setOnClickable(true);
				mCallback.onSuccess(mChooseDailyAppraise);
				dismiss();
			}

			@Override
			public void onFail(Exception e) {
				// On failure the dialog stays open with the choice kept, so the user can submit
				// again; the caller gets the exception message.
				dismissLoading();
				setOnClickable(true);
				mCallback.onFail(e.getMessage());
			}
		});
	}

	/**
	 * Visibility checks make showLoading and dismissLoading safe to call repeatedly.
	 */
	private void showLoading() {
		if (mLoadingDialog.getVisibility() == View.GONE) {
			mLoadingDialog.setVisibility(View.VISIBLE);
		}
	}

	private void dismissLoading() {
		if (mLoadingDialog.getVisibility() == View.VISIBLE) {
			mLoadingDialog.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles both tabs, both pagers and both buttons together during a submit.
	 */
	private void setOnClickable(boolean flag) {
		mLayoutTabPraise.setEnabled(flag);
		mLayoutTabImprove.setEnabled(flag);
		mViewPagerImproveAppraise.setEnabled(flag);
		mViewPagerPraiseAppraise.setEnabled(flag);
		mBtnSubmit.setEnabled(flag);
		mBtnCancel.setEnabled(flag);
	}

	/**
	 * Splits the tab's list into pages of 2 x 4 = 8 items, e.g. 19 items give 19/8 = 2 full pages
	 * plus a remainder of 3, so three pages hold [0,8), [8,16) and [16,19); 16 items give exactly
	 * two pages.
	 */
	private void initViewPageData(int tabPosition) {
		List<DailyAppraiseContentExt> tempList = new ArrayList<DailyAppraiseContentExt>();

		if (tabPosition == TAB_PRAISE) {
			tempList = mListPraise;
		} else if (tabPosition == TAB_IMPROVE) {
			tempList = mListImprove;
		}

		int itemCountEachPage = IMG_COUNT_EACH_ROW * IMG_COUNT_EACH_COLUMN;
		int praisePageCount = tempList.size() / itemCountEachPage;// 总共显示的页面
		int lastPageCount = tempList.size() % itemCountEachPage;
		if (lastPageCount > 0) {
			praisePageCount += 1;
		}

		ArrayList<View> pagerViewList = new ArrayList<View>();
		for (int i = 0; i < praisePageCount; i++) {// 每页摆的view
			// Each page gets this dialog as its IDlgAppraisePageViewItemView, so a pick on any
			// page comes back through chooseDailyAppraiseCallback.
			DlgDailyAppraisePageViewItem viewItem = new DlgDailyAppraisePageViewItem(
					mContext, this);
			// 最后一个填入所有剩下的图片
			if (i == praisePageCount - 1) {
				// Pages receive subList views of the tab's list, so item objects and their isCheck
				// flags are shared with mListPraise or mListImprove, which tabChange relies on
				// when clearing checks.
				viewItem.setData(
						tempList.subList(itemCountEachPage * i, tempList.size()),
						IMG_COUNT_EACH_COLUMN);
			} else {
				viewItem.setData(tempList.subList(itemCountEachPage * i, itemCountEachPage
						* (i + 1)), IMG_COUNT_EACH_COLUMN);
			}

			pagerViewList.add(viewItem.getCurrentView());
		}

		DailyAppraiseViewPagerAdapter adapter = new DailyAppraiseViewPagerAdapter();
		adapter.setData(pagerViewList);

		// The page count is stored before setDotView, because updateDotView divides by it.
		if (tabPosition == TAB_PRAISE) {
			mPraiseAppraisePageCount = praisePageCount;
			mViewPagerPraiseAppraise.setAdapter(adapter);
		} else if (tabPosition == TAB_IMPROVE) {
			mImproveAppraisePageCount = praisePageCount;
			mViewPagerImproveAppraise.setAdapter(adapter);
		}

		// 设置"点"
		setDotView(praisePageCount, tabPosition);
	}

	/**
	 * 为ViewPager添加相应的点
	 */
	private void setDotView(int count, int tabPosition) {
		if (tabPosition == TAB_PRAISE) {
			mIvDotListPraise.clear();
			mDotLinerLayoutPraise.removeAllViews();
		} else if (tabPosition == TAB_IMPROVE) {
			mIvDotListImprove.clear();
			mDotLinerLayoutImprove.removeAllViews();
		}

		// A single page gets no dots; the old ones have already been removed above.
		if (count == 1) {
			return;
		}

		for (int i = 0; i < count; i++) {
			ImageView ivDot = new ImageView(mContext);
			// Dots are 18 by 18 pixels with 6-pixel side margins.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(18, 18);
			layoutParams.setMargins(6, 0, 6, 0);
			ivDot.setLayoutParams(layoutParams);

			if (tabPosition == TAB_PRAISE) {
				mIvDotListPraise.add(ivDot);
				mDotLinerLayoutPraise.addView(ivDot);
			} else if (tabPosition == TAB_IMPROVE) {
				mIvDotListImprove.add(ivDot);
				mDotLinerLayoutImprove.addView(ivDot);
			}
		}

		// Only the praise dot row is forced visible here; the improve row's visibility is set only
		// by tabChange.
		if (tabPosition == TAB_PRAISE) {
			mDotLinerLayoutPraise.setVisibility(View.VISIBLE);
		}

		// The first dot is marked because a freshly set adapter starts on page 0.
		updateDotView(0, tabPosition);
	}

	/**
	 * 选中某页时，更新"点"的状态
	 */
	private void updateDotView(int position, int tabPosition) {
		if (tabPosition == TAB_PRAISE) {
			// The modulo maps the page position onto a dot index; with this finite adapter the
			// position is already below the count, e.g. page 2 of 3 gives dot 2.
			int realPos = position % mPraiseAppraisePageCount;
			for (ImageView ivDot : mIvDotListPraise) {
				ivDot.setImageResource(R.drawable.viewpager_dot_normal);
			}
			mIvDotListPraise.get(realPos).setImageResource(R.drawable.viewpager_dot_selected);
		} else if (tabPosition == TAB_IMPROVE) {
			int realPos = position % mImproveAppraisePageCount;
			for (ImageView ivDot : mIvDotListImprove) {
				ivDot.setImageResource(R.drawable.viewpager_dot_normal);
			}
			mIvDotListImprove.get(realPos).setImageResource(R.drawable.viewpager_dot_selected);
		}
	}

	/**
	 * Serves a fixed list of prebuilt page views; each view is its own key, so isViewFromObject is
	 * an identity check.
	 */
	public class DailyAppraiseViewPagerAdapter extends PagerAdapter {

		private List<View> mViewList;

		public DailyAppraiseViewPagerAdapter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void setData(ArrayList<View> list) {
			this.mViewList = list;
			// Notifies after the list is replaced; callers also set a new adapter on every
			// rebuild.
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view stored at that position, which is the same view instantiateItem
			// added.
			container.removeView(mViewList.get(position));
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Forwards each selected page of one tab's pager to updateDotView for that tab.
	 */
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int mTabPosition;

		public MyPageChangeListener(int tabPosition) {
			this.mTabPosition = tabPosition;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			updateDotView(arg0, mTabPosition);
		}
	}

	/**
	 * onSuccess receives the chosen item after the server call returns and before the dialog
	 * closes; onFail receives the exception message, which may be null.
	 */
	public interface SendDailyAppraiseCallback {
		void onSuccess(DailyAppraiseContentExt appraise);

		void onFail(String msg);
	}

}
