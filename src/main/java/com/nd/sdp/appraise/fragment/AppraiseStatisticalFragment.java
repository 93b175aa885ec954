/*
 * Shows per-student appraisal counts for one class at a time, with a drop-down to switch class and
 * three column headers that sort the rows. Choosing a class clears the rows, builds per-class
 * cache keys and calls getCacheStudentData. That method shows any cached student and statistics
 * data at once, then decides what to fetch over the network. getNetworkData reloads students and
 * statistics together, while getAppraiseNetworkData reloads only statistics against the cached
 * student list; both report to handlerDailyAppraiseDataSuccess or handlerStudentDataFail. The
 * loaded rows live in mStatisticalAppraiseNumList, which header clicks re-sort in place and hand
 * back to the adapter.
 */
package com.nd.sdp.appraise.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.adapter.AppraiseStatisticalListAdapter;
import com.nd.sdp.appraise.adapter.ChooseClassAdapter;
import com.nd.sdp.appraise.dao.AppraiseDao;
import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.entity.ClassAppraiseEntity;
import com.nd.sdp.appraise.entity.ClassInfo;
import com.nd.sdp.appraise.entity.UserListEntity;
import com.nd.sdp.appraise.util.AppraiseACache;
import com.nd.sdp.appraise.util.AppraiseLibUtils;
import com.nd.sdp.appraise.util.JsonUtil;
import com.nd.sdp.appraise.util.SortByAppraiseAllNumAscending;
import com.nd.sdp.appraise.util.SortByAppraiseAllNumDescending;
import com.nd.sdp.appraise.util.SortByImproveNumAscending;
import com.nd.sdp.appraise.util.SortByImproveNumDescending;
import com.nd.sdp.appraise.util.SortByPraiseNumAscending;
import com.nd.sdp.appraise.util.SortByPraiseNumDescending;
import com.nd.sdp.appraise.util.SortByStudentName;
import com.nd.sdp.appraise.util.StringUtil;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.view.SmartCanFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppraiseStatisticalFragment extends SmartCanFragment
		implements View.OnClickListener {

	/**
	 * Tag values stored on each header view to record its current direction; onClick reads the tag
	 * to decide which way the next tap flips it.
	 */
	private static int S_ORDER_RULE_ASCENDING = 1;

	private static int S_ORDER_RULE_DESCENDING = 0;

	private View mView;
	private View mPopView;
	private Context mContext;
	private PopupWindow mPopWindow;
	private RelativeLayout mRlEmptyView;
	private TextView mTvEmptyHint;
	private Button mBtnClass;
	private AppraiseACache mCache;
	private ListView mLvClassList;
	private ListView mLvStatisticalAppraise;
	private ProgressBar mPb;
	private LinearLayout mLlOrderByAppraiseNum;
	private LinearLayout mLlOrderByGoodNum;
	private LinearLayout mLlOrderByBadNum;
	private ImageView mIvOrderByAppraiseNumArrow;
	private ImageView mIvOrderByGoodNumArrow;
	private ImageView mIvOrderByBadNumArrow;

	/**
	 * Last rule picked by a header tap; it starts as total count descending to match the initial
	 * tags and the order applied on every load.
	 */
	private OrderRule mOrderRule = OrderRule.APPRAISE_DESCENDING;

	private ArrayList<ClassInfo> mClassInfoList;
	private AppraiseStatisticalListAdapter mListviewAdapter;
	/**
	 * Rows for the current class in display order; null after a class switch until a result
	 * arrives, which tells handlerStudentDataFail there is nothing on screen to keep.
	 */
	private List<AppraiseAmountEntity> mStatisticalAppraiseNumList;
	public ClassInfo mCurrentClassInfo;
	private UserListEntity mCurrentUserList;

	/**
	 * Recomputed from the class id on every class switch, so each class keeps its own cached
	 * student list and statistics.
	 */
	private static String CACHE_STUDENT_LIST_KEY;
	private static String CACHE_STATISTICAL_LIST_KEY;

	public AppraiseStatisticalFragment() {

	}

	/**
	 * Stores the class list under "key_class_info", the key onCreateView reads back, so the
	 * fragment must be built through this factory or getArguments returns no bundle.
	 */
	public static AppraiseStatisticalFragment createAppraiseStatisticalFragment(
			ArrayList<ClassInfo> mClassInfoList) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_class_info", mClassInfoList);
		AppraiseStatisticalFragment fragment = new AppraiseStatisticalFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCache = AppraiseACache.get(getActivity());
	}

	/**
	 * Inflates the layout itself without calling super, then binds views, loads the first class
	 * and attaches listeners in that order; setEvent relies on the lists that initComponent
	 * created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		mClassInfoList = (ArrayList<ClassInfo>) bundle
				.getSerializable("key_class_info");
		View v = inflater.inflate(R.layout.appraise_fragment_appraise_statistical, container, false);
		mView = v;
		initComponent(inflater);
		initComponentData();
		setEvent();
		return v;
	}

	@Override
	protected int getViewLayout() {
		return 0;
	}

	@Override
	protected void afterCreate(View root, Bundle savedInstanceState) {

	}

	/**
	 * The popup's class list is inflated here once and reused by every popup created in
	 * showPopWindow.
	 */
	private void initComponent(LayoutInflater inflater) {
		mPopView = inflater.inflate(R.layout.appraise_popwindow_select_class,
				null);
		mContext = getActivity();
		mBtnClass = (Button) mView.findViewById(R.id.btnClass);
		mLvClassList = (ListView) mPopView.findViewById(R.id.listView);
		mLvClassList.setDivider(null);
		mLvClassList.setDividerHeight(0);
		mLvStatisticalAppraise = (ListView) mView
				.findViewById(R.id.lvAppraiseStatistical);
		mLvStatisticalAppraise.setDivider(null);
		mLvStatisticalAppraise.setDividerHeight(0);
		mRlEmptyView = (RelativeLayout) mView.findViewById(R.id.rlEmptyView);
		mTvEmptyHint = (TextView) mView.findViewById(R.id.tvEmptyHint);
		mPb = (ProgressBar) mView.findViewById(R.id.pbLoading);
		mLlOrderByAppraiseNum = (LinearLayout) mView
				.findViewById(R.id.llOrderByAppraiseNum);
		// Every header starts tagged descending, so the first tap on any header switches it to
		// ascending.
		mLlOrderByAppraiseNum.setTag(S_ORDER_RULE_DESCENDING);
		mIvOrderByAppraiseNumArrow = (ImageView) mView
				.findViewById(R.id.ivAppraiseNumArrow);
		mLlOrderByGoodNum = (LinearLayout) mView
				.findViewById(R.id.llOrderByGoodNum);
		mLlOrderByGoodNum.setTag(S_ORDER_RULE_DESCENDING);
		mIvOrderByGoodNumArrow = (ImageView) mView
				.findViewById(R.id.ivGoodNumArrow);
		mLlOrderByBadNum = (LinearLayout) mView
				.findViewById(R.id.llOrderByBadNum);
		mLlOrderByBadNum.setTag(S_ORDER_RULE_DESCENDING);
		mIvOrderByBadNumArrow = (ImageView) mView
				.findViewById(R.id.ivBadNumArrow);
		// Headers stay disabled until handlerDailyAppraiseDataSuccess enables them, so a tap
		// cannot sort a list that has not loaded.
		setClickable(false);
	}

	private void initComponentData() {
		// With a null or empty class list nothing is set up: no adapter, no class selected and no
		// load started.
		if (mClassInfoList != null && mClassInfoList.size() > 0) {
			mListviewAdapter = new AppraiseStatisticalListAdapter(mContext);
			mLvStatisticalAppraise.setAdapter(mListviewAdapter);
			// The button is sized to fit the widest class label plus 60dp for the icon; for
			// example, a widest label of 123.4 pixels gives (int) 124.4 = 124, plus the icon width
			// converted to pixels.
			float width = AppraiseLibUtils.getClassMaxWidth(mClassInfoList,
					mBtnClass);
			int iconWidth = AppraiseLibUtils.dip2px(mContext, 60);
			mBtnClass.setWidth((int) (1 + width) + iconWidth);
			mBtnClass.requestLayout();
			// The first class is selected by default, which triggers the first load.
			setCurrentClassInfo(mClassInfoList.get(0));
			// With only one class there is nothing to choose, so the drop-down icon is removed and
			// the popup list gets no adapter; setEvent also leaves the button without a click
			// listener in that case.
			if (mClassInfoList.size() == 1) {
				mBtnClass.setCompoundDrawables(null, null, null, null);
			} else {
				ChooseClassAdapter chooseClassAdapter = new ChooseClassAdapter(
						mClassInfoList, mContext);
				mLvClassList.setAdapter(chooseClassAdapter);
			}
		}
	}

	private void setEvent() {
		mLlOrderByAppraiseNum.setOnClickListener(this);
		mLlOrderByGoodNum.setOnClickListener(this);
		mLlOrderByBadNum.setOnClickListener(this);
		if (mClassInfoList != null && mClassInfoList.size() > 1) {
			mBtnClass.setOnClickListener(this);
		}
		mLvClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes mClassInfoList directly because ChooseClassAdapter was
				// built from the same list.
				ClassInfo mClassInfo = mClassInfoList.get(position);
				setCurrentClassInfo(mClassInfo);
				mPopWindow.dismiss();
			}
		});
	}

	private void setClickable(boolean clickFlag) {
		mLlOrderByBadNum.setEnabled(clickFlag);
		mLlOrderByGoodNum.setEnabled(clickFlag);
		mLlOrderByAppraiseNum.setEnabled(clickFlag);
	}

	/**
	 * Clearing the rows first means a failed load for the new class empties the list instead of
	 * leaving the previous class's rows on screen.
	 */
	private void setCurrentClassInfo(ClassInfo classInfo) {
		mCurrentClassInfo = classInfo;
		mStatisticalAppraiseNumList = null;
		CACHE_STUDENT_LIST_KEY = mCurrentClassInfo.getmClassId()
				+ "_cache_student_list";
		CACHE_STATISTICAL_LIST_KEY = mCurrentClassInfo.getmClassId()
				+ "_cache_statistical_list";
		mBtnClass.setText(mCurrentClassInfo.getmGradeName()
				+ mCurrentClassInfo.getmClassName());
		showProgressBar();
		getCacheStudentData();
	}

	public void getCacheStudentData() {
		// Reads both cache entries in the background and returns only the ones that are present,
		// so a missing key simply leaves the map without it.
		postCommand(new RequestCommand<Object>() {
			@Override
			public Object execute() throws Exception {
				showProgressBar();
				String studentCache = mCache
						.getAsString(CACHE_STUDENT_LIST_KEY);
				String statisticalCache = mCache
						.getAsString(CACHE_STATISTICAL_LIST_KEY);
				Map<String, String> map = new HashMap<String, String>();
				if (!StringUtil.isNullOrEmpty(studentCache)) {
					map.put("student", studentCache);
				}
				if (!StringUtil.isNullOrEmpty(statisticalCache)) {
					map.put("statistical", statisticalCache);
				}
				return map;
			}
		}, new CommandCallback<Object>() {
			@Override
			public void onSuccess(Object result) {
				if (result != null) {
					Map<String, String> mapWithDate = (Map<String, String>) result;
					String studentWithDate = mapWithDate.get("student");
					String dailyAppraiseWithDate = mapWithDate.get("statistical");
					// Without a cached student list there is nothing to match statistics to, so
					// both are fetched from the network.
					if (StringUtil.isNullOrEmpty(studentWithDate)) {
						getNetworkData();
					} else {
						UserListEntity userListEntity = JsonUtil
								.convertToObj(
										AppraiseACache
												.getClearDateInfo(studentWithDate),
										UserListEntity.class);
						if (userListEntity == null
								|| userListEntity.getmItems() == null
								|| userListEntity.getmItems().size() == 0) {
							getNetworkData();
						} else {
							// 有学生缓存则先显示缓存数据
							mCurrentUserList = userListEntity;
							if (StringUtil.isNullOrEmpty(dailyAppraiseWithDate)) {
								// Missing or unparsable statistics still yield one row per cached
								// student, built with null statistics.
								handlerDailyAppraiseDataSuccess(AppraiseLibUtils
										.transferClassStudentToAppraiseAmountList(
												null, userListEntity.getmItems()));
							} else {
								ClassAppraiseEntity classAppraiseEntity = JsonUtil
										.convertToObj(
												AppraiseACache
														.getClearDateInfo(dailyAppraiseWithDate),
												ClassAppraiseEntity.class);
								if(classAppraiseEntity==null){
									handlerDailyAppraiseDataSuccess(AppraiseLibUtils
											.transferClassStudentToAppraiseAmountList(
													null, userListEntity.getmItems()));
								}else{
									handlerDailyAppraiseDataSuccess(AppraiseLibUtils
											.transferClassStudentToAppraiseAmountList(
													classAppraiseEntity.getmItems(),
													userListEntity.getmItems()));
								}
							}
							// Only the student entry's age is checked: a stale student list forces
							// a full reload, while a fresh one keeps the cached students and
							// refreshes just the counts.
							if (AppraiseACache
									.isExpired(studentWithDate)) {
								getNetworkData();
							} else {
								// 学生缓存有效，只从网络加载点评统计
								getAppraiseNetworkData();
							}
						}
					}
				} else {
					// 缓存为空，直接从网络加载
					getNetworkData();
				}
			}

			@Override
			public void onFail(Exception e) {
				getNetworkData();
			}
		});
	}

	/**
	 * Rows are first sorted by student name, then by total count descending; Collections.sort is
	 * stable, so students with equal totals stay in name order. This order is applied whatever
	 * mOrderRule and the header arrows currently show.
	 */
	private void handlerDailyAppraiseDataSuccess(
			List<AppraiseAmountEntity> appraiseAmountEntityList) {
		hideProgressBar();
		setClickable(true);
		// An empty or null result shows the no-students hint instead of the list.
		if (appraiseAmountEntityList != null
				&& appraiseAmountEntityList.size() > 0) {
			changeToHavaData();
			mStatisticalAppraiseNumList = appraiseAmountEntityList;
			Collections.sort(mStatisticalAppraiseNumList,
					new SortByStudentName());
			reOrderByRule(mStatisticalAppraiseNumList,
					OrderRule.APPRAISE_DESCENDING);
			mListviewAdapter.setData(mStatisticalAppraiseNumList, mCurrentClassInfo.getmClassId());
		} else {
			changeToNoData(R.string.appraise_have_no_student);
		}
	}

	/**
	 * Rows already loaded for the current class stay on screen. Otherwise the adapter is given
	 * null, so no stale rows from an earlier class remain. A toast is shown only when the
	 * exception carries a message.
	 */
	private void handlerStudentDataFail(Exception e) {
		hideProgressBar();
		if (mStatisticalAppraiseNumList == null || mStatisticalAppraiseNumList.size() == 0) {
			changeToNoData(R.string.appraise_load_data_null);
			mStatisticalAppraiseNumList = null;
			mListviewAdapter.setData(mStatisticalAppraiseNumList, mCurrentClassInfo.getmClassId());
		}
		if (e != null && e.getMessage() != null) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 学生缓存有效时，只从网络加载班级点评统计
	 */
	public void getAppraiseNetworkData() {
		// Class, cache key and student list are captured before posting, so a class switch made
		// while the request runs does not change which class this request loads or where it caches
		// the result.
		final ClassInfo classInfo = mCurrentClassInfo;
		final String statisticalKey = CACHE_STATISTICAL_LIST_KEY;
		final UserListEntity userList = mCurrentUserList;
		postCommand(new RequestCommand<Object>() {

			@Override
			public Object execute() throws Exception {
					Map<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("class_id", classInfo.getmClassId());
					ClassAppraiseEntity classAppraiseEntity = AppraiseDao
							.getInstance().getAppraiseAmountListInClass(paramMap);
					// Fresh statistics are cached under the captured key before being merged with
					// the cached students into one row per student.
					if (classAppraiseEntity != null) {
						mCache.put(statisticalKey,
								JsonUtil.objToString(classAppraiseEntity));
						return AppraiseLibUtils.transferClassStudentToAppraiseAmountList(
								classAppraiseEntity.getmItems(),userList.getmItems());
					}
					// When the server returns no statistics, rows are still built for each student
					// with null statistics.
					return AppraiseLibUtils.transferClassStudentToAppraiseAmountList(null, userList.getmItems());
			}
		}, new CommandCallback<Object>() {
			@Override
			public void onSuccess(Object result) {
				List<AppraiseAmountEntity> appraiseAmountEntityList = (List<AppraiseAmountEntity>) result;
				handlerDailyAppraiseDataSuccess(appraiseAmountEntityList);
			}

			@Override
			public void onFail(Exception e) {
				handlerStudentDataFail(e);
			}
		});
	}

	/**
	 * Loads students and statistics in a single call, handing the cache and the class id to
	 * AppraiseDao; both parameter maps carry the same class_id.
	 */
	public void getNetworkData() {
		postCommand(new RequestCommand<Object>() {
			@Override
			public Object execute() throws Exception {
				Map<String, Object> paramMapGetStudent = new HashMap<String, Object>();
				paramMapGetStudent.put("class_id", mCurrentClassInfo.getmClassId());
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("class_id", mCurrentClassInfo.getmClassId());
				return AppraiseDao.getInstance().getClassAppraiseList(mCache,
						mCurrentClassInfo.getmClassId(),paramMapGetStudent,paramMap,true);
			}
		}, new CommandCallback<Object>() {

			@Override
			public void onSuccess(Object result) {
				List<AppraiseAmountEntity> appraiseAmountEntityList = (List<AppraiseAmountEntity>) result;
				handlerDailyAppraiseDataSuccess(appraiseAmountEntityList);
			}

			@Override
			public void onFail(Exception e) {
				handlerStudentDataFail(e);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showPopWindow() {
		mPopWindow = new PopupWindow(getActivity());
		mPopWindow.setContentView(mPopView);
		mPopWindow.setWidth(mBtnClass.getWidth());
		mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with outside touch enabled, a tap outside the
		// popup dismisses it.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.dismiss();
		// The button goes gray here, but onClick calls btnChangeToWhite right after this method
		// returns, so it shows white while the popup is open and goes back to gray through the
		// dismiss listener.
		btnChangeToGray();
		mPopWindow.setAnimationStyle(0);
		mPopWindow.setFocusable(true);
		mPopWindow.setTouchable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mBtnClass);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				btnChangeToGray();
			}
		});
	}

	private void btnChangeToWhite() {
		mBtnClass.setBackgroundColor(getResources().getColor(
				R.color.appraise_white));
		mBtnClass.setTextColor(getResources().getColor(
				R.color.appraise_choose_class_select_text_color));
	}

	private void btnChangeToGray() {
		mBtnClass.setBackgroundColor(getResources().getColor(
				R.color.appraise_choose_class_background));
		mBtnClass.setTextColor(getResources().getColor(
				R.color.appraise_choose_class_pop_text_color));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnClass) {
			showPopWindow();
			btnChangeToWhite();
		} else if (id == R.id.llOrderByAppraiseNum) {
			// Tags are boxed Integers; the cast unboxes them so == compares the values rather than
			// the object references.
			if ((Integer) v.getTag() == S_ORDER_RULE_ASCENDING) {
				v.setTag(S_ORDER_RULE_DESCENDING);
				mOrderRule = OrderRule.APPRAISE_DESCENDING;
				mIvOrderByAppraiseNumArrow
						.setImageResource(R.drawable.appraise_order_descending);
			} else if ((Integer) v.getTag() == S_ORDER_RULE_DESCENDING) {
				v.setTag(S_ORDER_RULE_ASCENDING);
				mOrderRule = OrderRule.APPRAISE_ASCENDING;
				mIvOrderByAppraiseNumArrow
						.setImageResource(R.drawable.appraise_order_ascending);
			}
			// The headers' tags are independent, so tapping a different header uses that header's
			// own last direction, not the one shown on the previous header.
			reOrderByRule(mStatisticalAppraiseNumList, mOrderRule);
			mListviewAdapter.setData(mStatisticalAppraiseNumList,mCurrentClassInfo.getmClassId());
			mListviewAdapter.notifyDataSetChanged();
			mLvStatisticalAppraise.setSelection(0);
		} else if (id == R.id.llOrderByGoodNum) {
			if ((Integer) v.getTag() == S_ORDER_RULE_ASCENDING) {
				v.setTag(S_ORDER_RULE_DESCENDING);
				mOrderRule = OrderRule.GOOD_DESCENDING;
				mIvOrderByGoodNumArrow
						.setImageResource(R.drawable.appraise_order_descending);
			} else if ((Integer) v.getTag() == S_ORDER_RULE_DESCENDING) {
				v.setTag(S_ORDER_RULE_ASCENDING);
				mOrderRule = OrderRule.GOOD_ASCENDING;
				mIvOrderByGoodNumArrow
						.setImageResource(R.drawable.appraise_order_ascending);
			}
			reOrderByRule(mStatisticalAppraiseNumList, mOrderRule);
			mListviewAdapter.setData(mStatisticalAppraiseNumList,mCurrentClassInfo.getmClassId());
			mListviewAdapter.notifyDataSetChanged();
			mLvStatisticalAppraise.setSelection(0);
		} else if (id == R.id.llOrderByBadNum) {
			if ((Integer) v.getTag() == S_ORDER_RULE_ASCENDING) {
				v.setTag(S_ORDER_RULE_DESCENDING);
				mOrderRule = OrderRule.IMPROVE_DESCENDING;
				mIvOrderByBadNumArrow
						.setImageResource(R.drawable.appraise_order_descending);
			} else if ((Integer) v.getTag() == S_ORDER_RULE_DESCENDING) {
				v.setTag(S_ORDER_RULE_ASCENDING);
				mOrderRule = OrderRule.IMPROVE_ASCENDING;
				mIvOrderByBadNumArrow
						.setImageResource(R.drawable.appraise_order_ascending);
			}
			reOrderByRule(mStatisticalAppraiseNumList, mOrderRule);
			mListviewAdapter.setData(mStatisticalAppraiseNumList,mCurrentClassInfo.getmClassId());
			mListviewAdapter.notifyDataSetChanged();
			mLvStatisticalAppraise.setSelection(0);
		}
	}

	/**
	 * The visibility check makes repeated calls harmless; getCacheStudentData calls this again
	 * after setCurrentClassInfo has already done so.
	 */
	private void showProgressBar() {
		if (mPb.getVisibility() == View.GONE) {
			mPb.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar() {
		if (mPb.getVisibility() == View.VISIBLE) {
			mPb.setVisibility(View.GONE);
		}
	}

	/**
	 * Sorts the list in place and returns the same instance; a null or empty list is returned
	 * untouched and the adapter is not notified.
	 */
	private List<AppraiseAmountEntity> reOrderByRule(
			List<AppraiseAmountEntity> list, OrderRule rule) {
		if (list == null || list.size() == 0) {
			return list;
		}
		switch (rule) {
		case IMPROVE_ASCENDING:
			Collections.sort(list, new SortByImproveNumAscending());
			break;
		case IMPROVE_DESCENDING:
			Collections.sort(list, new SortByImproveNumDescending());
			break;
		case GOOD_ASCENDING:
			Collections.sort(list, new SortByPraiseNumAscending());
			break;
		case GOOD_DESCENDING:
			Collections.sort(list, new SortByPraiseNumDescending());
			break;
		case APPRAISE_ASCENDING:
			Collections.sort(list, new SortByAppraiseAllNumAscending());
			break;
		case APPRAISE_DESCENDING:
			Collections.sort(list, new SortByAppraiseAllNumDescending());
			break;
		}
		// The adapter is notified so a list it already holds redraws in the new order.
		mListviewAdapter.notifyDataSetChanged();
		return list;
	}

	private void changeToHavaData() {
		mRlEmptyView.setVisibility(View.GONE);
		mLvStatisticalAppraise.setVisibility(View.VISIBLE);
	}

	/**
	 * The hint text comes from a string resource, so callers pass which message to show: no
	 * students or load failure.
	 */
	private void changeToNoData(int resId) {
		mRlEmptyView.setVisibility(View.VISIBLE);
		mTvEmptyHint.setText(resId);
		mLvStatisticalAppraise.setVisibility(View.GONE);
	}

	/**
	 * Two directions for each of the three columns: total appraisals, praise count and improve
	 * count.
	 */
	enum OrderRule {
		APPRAISE_ASCENDING, APPRAISE_DESCENDING, GOOD_ASCENDING, GOOD_DESCENDING, IMPROVE_ASCENDING, IMPROVE_DESCENDING
	}

}
