/*
 * Screen that shows the details of one online exam before the user answers it. The exam id is read
 * from the restored config, and a presenter is built with that id and started. The presenter then
 * drives the screen through the Contract View methods, mainly refreshView, the loading calls and
 * the error calls. The detail is fetched again by swipe refresh, by the error tip's retry, or on
 * resume when a sticky bus event or a refresh interrupted by pause asked for it. onStop
 * unsubscribes the presenter.
 */
package com.nd.ele.android.exp.period.vp.online;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.util.PeriodTimeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.velsavan.android.rt.RichTextView;

public class OnlineExamPrepareFragment extends PeriodBaseFragment implements OnlineExamPrepareContract.View
		, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = "PeriodPrepareFragment";

	private static final String PERIOD_PREPARE_CONFIG = "period_prepare_config";

	private ExpComSimpleHeader mSimpleHeader;
	private LoadingAndTipView mLoadingAndTipView;
	private SwipeRefreshLayoutPlus mSrlPrepare;

	private ImageView mIvExamPerch;
	private TextView mTvPassStandardTitle;
	private TextView mTvPassStandard;

	private LinearLayout mLlFieldTime;           // 考试时间所在的 CardView
	private TextView mTvFieldTime;               // 考试时间
	private TextView mTvTimeRequirement;

	private FrameLayout mFlEnrollContainer;

	// 监考说明
	private LinearLayout mLlQuestionCount;       // 题目数量所在的 CardView
	private TextView mTvQuestionCount;           // 题目数量
	private LinearLayout mLlResponseDuration;    // 答题时长所在的 CardView
	private TextView mTvResponseDuration;        // 答题时长
	private LinearLayout mLlPlace;               // 考试地点所在的 CardView
	private TextView mTvPlace;                   // 考试地点
	private RichTextView mRtvDescription;        // 说明
	private LinearLayout mLlAttachment;          // 监考须知所在的 CardView
	private TextView mTvAttachment;              // 监考须知

	@Restore(PERIOD_PREPARE_CONFIG)
	private OnlineExamPrepareConfig mOnlineExamPrepareConfig;

	private String mOnlineExamId;
	private OnlineExamDetail mOnlineExamDetail;

	private OnlineExamPrepareContract.Presenter mPresenter;
	/**
	 * Set by setIsRefreshByResume or by the refresh event, and cleared by the next onReadyResume
	 * that refetches.
	 */
	private boolean mIsRefreshByResume;
	/**
	 * True from onPause until the following onReadyResume.
	 */
	private boolean mIsOnPause;

	public static OnlineExamPrepareFragment newInstance(OnlineExamPrepareConfig config) {
		return (OnlineExamPrepareFragment) FragmentBuilder.create(new OnlineExamPrepareFragment())
				.putSerializable(PERIOD_PREPARE_CONFIG, config)
				.build();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ele_exp_ped_fragment_prepare;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		super.afterCreate(savedInstanceState);
		// initData must run before initPresenter because the presenter is built with
		// mOnlineExamId. initView must run before initClickEvent, which binds views found there.
		initData();
		initView();
		initClickEvent();
		initPresenter();
	}

	private void initPresenter() {
		// start is called right after construction here, and again from the retry action on the
		// error tip.
		mPresenter = new OnlineExamPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mOnlineExamId);
		mPresenter.start();
	}

	@Override
	public int getEnrollContainerId() {
		return R.id.enroll_container;
	}

	@Override
	public void onReadyResume() {
		super.onReadyResume();
		// Refetches when a refresh was requested, or when the swipe spinner was still running at
		// pause time. For example, if the user leaves mid-refresh, on return the spinner is shown
		// again and the detail is requested once more.
		if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
			mIsRefreshByResume = false;
			mSrlPrepare.setRefreshing(true);
			mPresenter.getOnlineExamDetail();
		}

		// Clearing the flag means a later resume without a pause will not repeat the mid-refresh
		// check.
		if (mIsOnPause){
			mIsOnPause = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsOnPause = true;
	}

	@Override
	public void onStop() {
		super.onStop();

		if (mPresenter != null) {
			// The presenter is unsubscribed on every stop; after that, data is loaded again only
			// through the resume conditions above or a user action.
			mPresenter.unSubscribe();
		}
	}

	@Override
	public boolean isAddedFragment() {
		return isAdded();
	}

	private void initData() {
		// A null config throws NullPointerException here; launch in the activity never starts the
		// screen with a null config.
		mOnlineExamId = mOnlineExamPrepareConfig.getOnlineExamId();
	}

	protected void initView() {
		mSimpleHeader = findView(R.id.sh_header);
		mLoadingAndTipView = findView(R.id.view_loading_and_tip);
		mSrlPrepare = findView(R.id.srl_prepare);
		mIvExamPerch = findView(R.id.iv_exam_perch);
		mTvPassStandardTitle = findView(R.id.tv_pass_standard_title);
		mTvPassStandard = findView(R.id.tv_pass_standard);
		mLlFieldTime = findView(R.id.ll_field_time);
		mTvFieldTime = findView(R.id.tv_field_time);
		mTvTimeRequirement = findView(R.id.tv_exam_time_requirement);
		// 答卷大礼堂
		mFlEnrollContainer = findView(R.id.enroll_container);
		// 监考说明
		mLlQuestionCount = findView(R.id.ll_question_count);
		mTvQuestionCount = findView(R.id.tv_question_count);
		mLlResponseDuration = findView(R.id.ll_response_duration);
		mTvResponseDuration = findView(R.id.tv_response_duration);
		mLlPlace = findView(R.id.ll_place);
		mTvPlace = findView(R.id.tv_place);
		mRtvDescription = findView(R.id.tv_description_content);
		mLlAttachment = findView(R.id.ll_attachment);
		mTvAttachment = findView(R.id.tv_attachment);

		// 设置进度条的颜色
		mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
		mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
		mIvExamPerch.setVisibility(View.VISIBLE);
		// Turns off the pull gesture. The spinner can still be shown from code, as onReadyResume
		// does.
		mSrlPrepare.setEnabled(false);
	}

	protected void initClickEvent() {
		mSimpleHeader.bindBackAction(getActivity());
		mSrlPrepare.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		mPresenter.getOnlineExamDetail();
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id that come too close together are ignored.
		if (FastClickUtil.isFastDoubleClick(v.getId())) {
			return;
		}

		int vId = v.getId();
		// Only the tv_response id is acted on; it hands enrollment to the presenter.
		if (vId == R.id.tv_response) {
			// 答卷按钮的逻辑
			mPresenter.clickEnrollBtn();
		}
	}

	/**
	 * 该考试是否是线上监考
	 *
	 * @return boolean
	 */
	private boolean isOnlineExam() {
		// A subType of 0 counts as online. This reads mOnlineExamDetail, so refreshView stores the
		// detail before calling it.
		return mOnlineExamDetail.getOnlineExam() != null
				&& mOnlineExamDetail.getOnlineExam().getSubType() == 0;
	}

	@Override
	public void refreshView(OnlineExamDetail onlineExamDetail) {
		// A null detail leaves the screen as it was. A detail with a null exam is still stored,
		// but nothing is drawn.
		if (onlineExamDetail == null) {
			ExpLog.e(TAG, "onlineExamDetail is null!");
			return;
		}
		mOnlineExamDetail = onlineExamDetail;
		OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
		if (onlineExam == null) {
			ExpLog.e(TAG, "onlineExam is null!");
			return;
		}

		mSimpleHeader.setCenterText(onlineExam.getName());
		// 题目数量:没有题目数量时隐藏该布局
		if (onlineExam.getQuestionNumber() > 0 && isOnlineExam()) {
			mLlQuestionCount.setVisibility(View.VISIBLE);
			mTvQuestionCount.setText(AppContextUtil.getString(R.string.ele_exp_ped_question_count
					, onlineExam.getQuestionNumber()));
		} else {
			mLlQuestionCount.setVisibility(View.GONE);
		}

		// 答题时长:将单位由秒转换成分钟，并据此来显示时间
		int duration = onlineExam.getAnswerTime();
		if (duration > 0 && isOnlineExam()) {
			mLlResponseDuration.setVisibility(View.VISIBLE);
			mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ped_duration
					, duration / 60));
		} else {
			mLlResponseDuration.setVisibility(View.GONE);
		}

		// 考试地点
		if (TextUtils.isEmpty(onlineExam.getExamArea())) {
			mLlPlace.setVisibility(View.GONE);
		} else {
			mLlPlace.setVisibility(View.VISIBLE);
			mTvPlace.setText(onlineExam.getExamArea());
		}

		// 考试通过标准
		int passModel = onlineExam.getPassModel();
		if (passModel == 1) {
			int accuracy = onlineExam.getPassAccuracy();
			mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_accuary_title);
			mTvPassStandard.setText(accuracy + "%");
		} else if (passModel == 2) {
			mTvPassStandardTitle.setVisibility(View.GONE);
			mTvPassStandard.setVisibility(View.GONE);
		} else {
			mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_score_title);
			mTvPassStandard.setText(getString(R.string.ele_exp_ped_pass_score
					, onlineExam.getTotalScore(), onlineExam.getPassScore()));
		}

		// 考试时间
		showExamTime(onlineExam);

		// 说明
		String description = onlineExam.getDescription();
		// An empty description leaves whatever the rich text view already shows.
		if (!TextUtils.isEmpty(description)) {
			// 解析富文本并显示
			mRtvDescription.setHtmlFromString(description);
		}

		// 监考须知
		if (!TextUtils.isEmpty(onlineExam.getAttachmentNameStr())) {
			mLlAttachment.setVisibility(View.VISIBLE);
			// 设置文本为下划线形式
			mTvAttachment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mTvAttachment.setText(onlineExam.getAttachmentNameStr());
			mTvAttachment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击监考须知的提示
					showMessage(R.string.ele_exp_ped_attachment_click_tip);
				}
			});

			// 没有文字说明时就不显示这个 View
			if (TextUtils.isEmpty(description)) {
				mRtvDescription.setVisibility(View.GONE);
			}
		} else {
			mLlAttachment.setVisibility(View.GONE); // 不显示监考须知
		}
	}

	// 显示考试时间
	private void showExamTime(OnlineExam onlineExam) {
		// A null period config leaves the time views untouched.
		PeriodConfig periodConfig = onlineExam.getPeriodConfig();
		if (periodConfig != null) {
			// A date-only start to end range, which types 1 and 2 prefix to the time periods.
			String timeDay = getString(R.string.ele_exp_ped_date_to_date
					, TimeUtils.dateToYMDString(onlineExam.getStartTime())
					, TimeUtils.dateToYMDString(onlineExam.getEndTime()));
			int type = periodConfig.getType();
			switch (type) {
				// Type 0 hides the field-time card and shows the full start and end date and time
				// range instead.
				case 0:
					// 显示起止的日期和时间
					mLlFieldTime.setVisibility(View.GONE);
					String timePeriod = getString(R.string.ele_exp_ped_date_to_date
							, TimeUtils.dateToYMDhhmmString(onlineExam.getStartTime())
							, TimeUtils.dateToYMDhhmmString(onlineExam.getEndTime()));
					mTvTimeRequirement.setText(timePeriod);
					break;
				case 1:
					// 起止日期加上时间段
					mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig));
					break;
				case 2:
					mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig));
					break;
				case 3:
					// 时间段不多于一个时隐藏考试时间布局
					if (periodConfig.getTimeFrames() == null || periodConfig.getTimeFrames().size() <= 1) {
						mLlFieldTime.setVisibility(View.GONE);
					}
					mTvTimeRequirement.setText(PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig));
					break;
				// Unknown types change no time view.
				default:
					break;
			}
		}
	}

	@Override
	public void setIsRefreshByResume(boolean mIsRefreshByResume) {
		this.mIsRefreshByResume = mIsRefreshByResume;
	}

	@Override
	public void setEnrollVisibility(boolean visibility) {
		if (mFlEnrollContainer != null) {
			mFlEnrollContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean isEnrollContainChild() {
		// True only when the container was found and holds at least one child view.
		return mFlEnrollContainer != null && mFlEnrollContainer.getChildCount() != 0;
	}

	@Override
	public void setLoadingIndicator(boolean active) {
		// Only the false branch stops the swipe spinner; showing the loading view leaves the
		// spinner as it is.
		if (active) {
			mLoadingAndTipView.showLoadingView();
		} else {
			mSrlPrepare.setRefreshing(false);
			mLoadingAndTipView.dismissLoadingView();
		}
	}

	@Override
	public void showErrorIndicator(int msgId) {
		showErrorIndicator(getString(msgId));
	}

	@Override
	public void showErrorIndicator(String msg) {
		// The retry action restarts the presenter through start, the same call made at creation.
		mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.start();
			}
		});
	}

	@Override
	public void showToast(String msg) {
		showMessage(msg);
	}

	/**
	 * 消息事件，用于处理 PeriodPrepareFragment 刷新
	 */
	@ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
	private void refreshStatus() {
		ExpLog.d(OnlineExamPrepareFragment.TAG, "refreshStatus");
		// 清除事件
		EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
		mIsRefreshByResume = true;
	}

}
