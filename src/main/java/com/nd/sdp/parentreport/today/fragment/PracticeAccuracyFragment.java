/*
 * Requests practice accuracy for the current student over a date range, draws one chart column per
 * subject from its right and wrong counts, and writes a summary sentence graded by the average
 * rate. Dates, title and background arrive through newInstance and setArguments. onActivityCreated
 * fills in defaults, and onResume or setParams then call getData, which asks the injected
 * presenter for data. The presenter answers through handlePracticeAccuracy on success, which also
 * caches the result when the title is the "today" label. On error it answers through
 * handlePracticeAccuracyError, which falls back to the cache. Both paths end in
 * setPracticeAccuracyData, which also passes the list to an optional callback.
 */
package com.nd.sdp.parentreport.today.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.ent.EntToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.di.Dagger;
import com.nd.sdp.parentreport.today.di.TodayCmp;
import com.nd.sdp.parentreport.today.entity.AccuracyEntity;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntity;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntityList;
import com.nd.sdp.parentreport.today.presenter.PracticeAccuracyPresenter;
import com.nd.sdp.parentreport.today.utils.DateUtil;
import com.nd.sdp.parentreport.today.utils.UiUtil;
import com.nd.sdp.parentreport.today.view.IPracticeAccuracyView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 练习正确率
 */
public class PracticeAccuracyFragment extends TodayAccuracyFragment implements IPracticeAccuracyView {

	private String mFromDate;
	private String mEndDate;
	private String mTitleDate;
	private int mBgResId;
	private long mStudentId;
	private IPracticeAccuracyDataCallback mDataCallback;
	@Inject
	PracticeAccuracyPresenter mPracticeAccuracyPresenter;

	public PracticeAccuracyFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 初始化Fragment
	 *
	 * @param fromDate     起始日
	 * @param endDate      结束日
	 * @param titleDate    标题日期
	 * @param bgResId background resource id
	 * @return Fragment对象
	 */
	public static PracticeAccuracyFragment newInstance(String fromDate, String endDate, String titleDate, int
			bgResId) {
		// The Bundle keys written here must match the keys read back in setArguments.
		PracticeAccuracyFragment fragment = new PracticeAccuracyFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fromDate", fromDate);
		bundle.putString("endDate", endDate);
		bundle.putString("titleDate", titleDate);
		bundle.putInt("bgResId", bgResId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// The values are cached into fields as soon as arguments are set. A null args would throw
		// here.
		mFromDate = args.getString("fromDate");
		mEndDate = args.getString("endDate");
		mTitleDate = args.getString("titleDate");
		mBgResId = args.getInt("bgResId");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TodayCmp cmp = Dagger.instance.todayCmp();
		// Injection must come before onViewAttach, because the presenter field stays null until
		// the component fills it.
		cmp.inject(this);
		mPracticeAccuracyPresenter.onViewAttach(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// getInt returns 0 when the key is missing, so 0 means no background was given and the
		// blue default is used.
		if (mBgResId == 0) {
			mBgResId = R.drawable.report_back_blue_two;
		}
		setParentBg(mBgResId);
		super.onActivityCreated(savedInstanceState);
		if (TextUtils.isEmpty(mTitleDate)) {
			mTitleDate = getString(R.string.report_today_menu_today);
		}
		// getData sends this student id, so a fetch is only meaningful after this line has run.
		mStudentId = MainInstance.instance().getCurrentStudentId();
		// Missing dates default to today in yyyyMMdd form, so with no arguments the range is a
		// single day.
		if (TextUtils.isEmpty(mFromDate)) {
			mFromDate = DateUtil.getTodayData("yyyyMMdd");
		}
		if (TextUtils.isEmpty(mEndDate)) {
			mEndDate = DateUtil.getTodayData("yyyyMMdd");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data is fetched again on every resume, not only on the first display.
		getData();
	}

	/**
	 * 设置获取数据参数
	 *
	 * @param fromDate     起始日
	 * @param endDate      结束日
	 * @param titleDate    标题日期
	 */
	public void setParams(String fromDate, String endDate, String titleDate) {
		// The values are taken as given, without the defaults from onActivityCreated. The fetch
		// starts at once, so the view must exist and onDestroy must not have run yet.
		mFromDate = fromDate;
		mEndDate = endDate;
		mTitleDate = titleDate;
		getData();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		setAccuracyTitle(getResources().getString(R.string.report_today_practice_accuracy, mTitleDate));
		mPracticeAccuracyPresenter.getPracticeAccuracyByDate(mStudentId, mFromDate, mEndDate);
	}

	public void setDataCallback(IPracticeAccuracyDataCallback callback) {
		mDataCallback = callback;
	}

	/**
	 * 设置数据
	 *
	 * @param data 数据
	 */
	private void setPracticeAccuracyData(PracticeAccuracyEntityList data) {
		//设置图表
		if (data != null && data.hasData()) {
			//图表数据
			List<AccuracyEntity> columnDataList = new ArrayList<>();
			//需要显示在概述里的数据
			List<AccuracyEntity> summaryList = new ArrayList<>();
			// total sums each item's own getRate, while the chart uses the ratio computed below.
			int total = 0;
			for (PracticeAccuracyEntity pj : data.getItems()) {
				AccuracyEntity entity = new AccuracyEntity();
				// This guards the division when a subject has no answers. Otherwise, for example,
				// 3 right and 1 wrong gives 3 / 4 = 0.75.
				if (pj.getWrong_count() + pj.getRight_count() == 0) {
					entity.setRate(0);
				} else {
					entity.setRate((float) pj.getRight_count() / (pj.getWrong_count() + pj.getRight_count()));
				}
				entity.setSubjectName(pj.getSubject_name());
				columnDataList.add(entity);
				total += pj.getRate();
				// Subjects with getRate under 60 are collected so the summary can name the weakest
				// one.
				if (pj.getRate() < 60) {
					summaryList.add(entity);
				}
			}
			setColumnDataList(columnDataList);
			String lowestAccuracySubject = UiUtil.getLowestAccuracySubject(summaryList, getContext());
			//设置概述
			String summary;
			// Integer division truncates: rates 95, 88 and 70 give 253 / 3 = 84, which falls in
			// the good band.
			int average = total / data.getItems().size();
			// Bands: 90 or more is excellent, 75 or more good, 60 or more ordinary, anything lower
			// the last string. The "_but" variants also name the lowest subject when any subject
			// is under 60.
			if (average >= 90) {
				if (summaryList.isEmpty()) {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_excellent,
							mTitleDate);
				} else {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_excellent_but,
							mTitleDate, lowestAccuracySubject);
				}
			} else if (average >= 75) {
				if (summaryList.isEmpty()) {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_good,
							mTitleDate);
				} else {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_good_but,
							mTitleDate, lowestAccuracySubject);
				}
			} else if (average >= 60) {
				if (summaryList.isEmpty()) {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_ordinary,
							mTitleDate);
				} else {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_ordinary_but,
							mTitleDate, lowestAccuracySubject);
				}
			} else {
				// Below 60 the same string and arguments are used whether or not summaryList is
				// empty.
				if (summaryList.isEmpty()) {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_pool,
							mTitleDate, lowestAccuracySubject);
				} else {
					summary = getResources().getString(R.string.report_today_practice_accuracy_type_pool,
							mTitleDate, lowestAccuracySubject);
				}
			}
			setAccuracySummary(summary);
		} else {
			// With null or empty data, the base class shows its no-data text and the summary is
			// left untouched.
			setColumnDataList(null);
		}
		// The callback runs after the UI update and receives the list as given, even when it is
		// null or empty.
		if (mDataCallback != null) {
			mDataCallback.dataCallback(data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is detached and dropped, so getData or setParams must not be called after
		// this.
		mPracticeAccuracyPresenter.onViewDetach();
		mPracticeAccuracyPresenter = null;
	}

	@Override
	public void handlePracticeAccuracy(PracticeAccuracyEntityList practiceAccuracyEntityList) {
		setPracticeAccuracyData(practiceAccuracyEntityList);
		// Only results for the "today" title are saved, by comparing the title text with the today
		// label.
		if (mTitleDate.equals(getString(R.string.report_today_menu_today))) {
			mPracticeAccuracyPresenter.savePracticeAccuracyByDate(mStudentId, practiceAccuracyEntityList.getItems());
		}
	}

	@Override
	public void handlePracticeAccuracyError(String error) {
		// The error is shown, then cached data is requested. That answer arrives in
		// handleCachePracticeAccuracy.
		EntToastUtil.show(getContext(), error);
		mPracticeAccuracyPresenter.getCachePracticeAccuracyByDate(mStudentId);
	}

	@Override
	public void handleCachePracticeAccuracy(PracticeAccuracyEntityList practiceAccuracyEntityList) {
		// Cached data is only displayed and is not saved again.
		setPracticeAccuracyData(practiceAccuracyEntityList);
	}

	//接口回调
	public interface IPracticeAccuracyDataCallback {
		/**
		 * Receives the same list handed to setPracticeAccuracyData, which may be null.
		 */
		void dataCallback(PracticeAccuracyEntityList pEntityList);
	}
}
