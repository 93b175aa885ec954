/*
 * Shows the return-reminder card for the current task: a title with the days left, the user's rank
 * and its change since yesterday, the rank update time and the finish percentage. The data comes
 * from the fragment argument written by newInstance or, when that is absent, from a fetch in
 * remoteData; both paths end in setViewData. A failed or impossible fetch shows a status icon that
 * retries on tap. The left button opens the single-task rank list. The right button closes the
 * dialog and finishes the host activity. The helper's return-dialog flag stays true from onCreate
 * until onDismiss.
 */
package com.nd.hy.android.elearning.compulsorynew.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsFinishCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Date;

import rx.functions.Action1;

/**
 * 返回提醒弹框
 */
public class ReturnReminderDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = ReturnReminderDialog.class.getSimpleName();

    /**
     * Filled from the argument stored under the same key in newInstance; when it is null,
     * afterCreate loads the data remotely instead.
     */
    @Restore("key_user_study_task_toalert")
    protected UserStudyTaskToalert userStudyTaskToalert;

    protected TextView mTvTitle;
    protected TextView mTvMyRank;
    protected TextView mTvCompareYesterday;
    protected TextView mTvUpdateTime;
    protected TextView mTvStudyProgress;
    protected ImageView mIvStatus;
    protected ProgressBar mPbLoader;
    protected Button mBtnLeft;
    protected Button mBtnRight;
    protected LinearLayout mLlCompareYesterday;
    protected RelativeLayout mRlUpdatetime;
    protected TextView mTvStudyProgressValue;

    /**
     * 生成一个Newinstance
     * @return ReturnReminderDialog
     */
    public static ReturnReminderDialog newInstance(UserStudyTaskToalert any) {
        ReturnReminderDialog fragment = new ReturnReminderDialog();
        Bundle b = new Bundle();
        //传递数据
        b.putSerializable("key_user_study_task_toalert", any);
        fragment.setArguments(b);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Raised before super.onCreate runs and lowered in onDismiss.
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(true);
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ElefnewCustomDlg);

    }

    @Override protected int getAnimStyle() {
        return R.style.ElefnewDialogWindowAnimFade;
    }

    @Override protected int getLayoutId() {
        return R.layout.ele_fnew_dialog_return_reminder;
    }

    @Override protected void afterCreate(Bundle bundle) {
        initView();
        bindListener();
        // Data passed in is rendered directly, with no network call.
        if (this.userStudyTaskToalert == null) {
            showLoading();
            remoteData();
        } else {
            setViewData(userStudyTaskToalert);
        }
    }

    public void initView() {
        mRlUpdatetime = (RelativeLayout) getViewWithoutButterKnife(R.id.rl_update_time);
        mTvTitle = (TextView) getViewWithoutButterKnife(R.id.tv_title);
        mTvMyRank = (TextView) getViewWithoutButterKnife(R.id.tv_my_rank);
        mTvCompareYesterday = (TextView) getViewWithoutButterKnife(R.id.tv_compare_yesterday);
        mTvStudyProgress = (TextView) getViewWithoutButterKnife(R.id.tv_study_progress);
        mTvUpdateTime = (TextView) getViewWithoutButterKnife(R.id.tv_update_time);
        mPbLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_loader);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mBtnLeft = (Button) getViewWithoutButterKnife(R.id.btn_left);
        mBtnRight = (Button) getViewWithoutButterKnife(R.id.btn_right);
        mLlCompareYesterday = (LinearLayout) getViewWithoutButterKnife(R.id.ll_compare_yesterday);
        mTvStudyProgressValue =
                (TextView) getViewWithoutButterKnife(R.id.tv_study_progress_value);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mIvStatus.setOnClickListener(this);
    }

    public void showLoading() {
        if (getActivity() == null || mPbLoader == null) {
            return;
        }
        // Hiding the status icon means a retry tap cannot start a second request while one is
        // running, because a GONE view receives no clicks.
        this.mPbLoader.setVisibility(View.VISIBLE);
        this.mTvUpdateTime.setVisibility(View.GONE);
        this.mIvStatus.setVisibility(View.GONE);
    }

    public void hideLoading() {
        if (getActivity() == null || mPbLoader == null) {
            return;
        }
        // Used after a successful fetch; it makes the update-time row visible, and setViewData may
        // hide it again when no update time exists.
        this.mPbLoader.setVisibility(View.GONE);
        this.mTvUpdateTime.setVisibility(View.VISIBLE);
        this.mIvStatus.setVisibility(View.GONE);
        this.mRlUpdatetime.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the status icon, which is the retry target handled in onClick for iv_status. Its
     * listener is bound in bindListener.
     */
    public void showErr() {
        if (getActivity() == null || mPbLoader == null) {
            return;
        }
        this.mPbLoader.setVisibility(View.GONE);
        this.mTvUpdateTime.setVisibility(View.GONE);
        this.mIvStatus.setVisibility(View.VISIBLE);
        this.mRlUpdatetime.setVisibility(View.VISIBLE);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (getActivity() != null) {
                AnalyticsUtils.eventConfirmSelect(getActivity(),
                        getString(R.string.ele_fnew_ana_confirm_view));
                Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
                Bundle bd = new Bundle();
                bd.putBoolean("is_single_task_rank", true);
                intent.putExtras(bd);
                startActivity(intent);
                dismiss();
            }
        } else if (id == R.id.btn_right) {
            if (getActivity() != null) {
                AnalyticsUtils.eventConfirmSelect(getActivity(),
                        getString(R.string.ele_fnew_ana_confirm_will_be_back));
                // The host activity is finished as well, so this button also leaves the screen the
                // dialog was shown over.
                dismiss();
                getActivity().finish();
            }
        } else if (id == R.id.iv_status) {
            // A retry from the error state repeats the same fetch.
            showLoading();
            remoteData();
        }
    }

    public void remoteData() {
        if (StringUtil.isNotBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
            // No timeout guards this request, so the spinner stays until the request succeeds or
            // fails.
            bindLifecycle(getDataLayer().getApiService().getUserStudyTaskToalert(
                    CurrentTaskProvider.INSTANCE.getCurrentTaskId())).subscribe(
                    new Action1<UserStudyTaskToalert>() {
                        @Override public void call(
                                UserStudyTaskToalert userStudyTaskToalert) {
                            hideLoading();
                            // A null response makes setViewData return early, leaving the spinner
                            // hidden and the earlier view content in place.
                            setViewData(userStudyTaskToalert);

                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            showErr();
                        }
                    });
        } else {
            showErr();
        }
    }

    public void setViewData(UserStudyTaskToalert userStudyTaskToalert) {

        // Returns early when the fragment is detached, when no data was given, or before initView
        // has bound the views.
        if (getActivity() == null || userStudyTaskToalert == null || mTvTitle == null) {
            return;
        }
        //返回弹框显示的时候标记为已经显示
        if (userStudyTaskToalert.getIsFinish() == 1) {
            TodayTaskIsFinishCache todayTaskIsFinishCache = new TodayTaskIsFinishCache(
                    AppContextUtil.getContext(),
                    UCManagerUtil.INSTANCE.getUserId()+ "");
            String timeVale = TimeFormat.formatToYmd(new Date().getTime());
            Ln.d("ReturnReminderDialog timeVale setViewData:" + timeVale);
            // The cache key is the task id and getChannelAndId joined as strings, with no
            // separator.
            String currentTaskKey = CurrentTaskProvider.INSTANCE.getCurrentTaskId()
                    + CurrentTaskProvider.INSTANCE.getChannelAndId();
            todayTaskIsFinishCache.updateIsRetrunCache(timeVale, currentTaskKey, true);
        }
        // Only isFinish 0 or 1 is rendered; any other value leaves every view unchanged.
        if (userStudyTaskToalert.getIsFinish() == 0 || userStudyTaskToalert.getIsFinish() == 1) {
            mLlCompareYesterday.setVisibility(View.VISIBLE);
            mTvStudyProgressValue.setText(R.string.ele_fnew_study_progress);
            // Defaults to 0 when the task details are missing, which selects the days-left title.
            int timeLimitType = 0;
            TaskDetailInfo task = userStudyTaskToalert.getTaskDetailInfo();
            if (task != null) {
                timeLimitType = task.getTimeLimitType();
            }
            if (timeLimitType == 1) {
                mTvTitle.setText(getString(R.string.ele_fnew_few_days_end2));
            } else {
                String str = String.format(getString(R.string.ele_fnew_few_days_end1),
                        userStudyTaskToalert.getDistanceEnd() + "");

                // For Chinese or unknown locales only the number inside the title is coloured; for
                // other locales the whole title is coloured.
                String language = getResources().getConfiguration().locale.getLanguage();
                if (StringUtil.isBlank(language) || language.endsWith("zh")) {
                    SpannableString msp = new SpannableString(str);
                    // The span starts at index 5 and covers as many characters as the number has
                    // digits, so distanceEnd 12 gives the range 5 to 7; this relies on the
                    // template placing the number at index 5.
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 5,
                            (userStudyTaskToalert.getDistanceEnd() + "").length() + 5,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvTitle.setText(msp);
                } else {
                    mTvTitle.setText(str);
                    mTvTitle.setTextColor(getResources().getColor(R.color.color1));
                }
            }

            UserStudyTaskToalert.rankUserToAlertVInfo rankUserToAlertVo =
                    userStudyTaskToalert.getRankUserToAlertVo();
            // Without rank info, the rank, comparison and update-time views keep whatever they
            // showed before.
            if (rankUserToAlertVo != null) {
                // Shown as rank over total, so rank 3 of 40 reads 3/40.
                mTvMyRank.setText(rankUserToAlertVo.getRank() + "/" + rankUserToAlertVo.getUserCount());
                // isRise 2 and 1 pick the two arrow icons; any other value removes the icon but
                // the difference is still shown.
                if (rankUserToAlertVo.getIsRise() == 2) {
                    mTvCompareYesterday.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.elearning_task_icon_arrow4, 0);
                } else if (rankUserToAlertVo.getIsRise() == 1) {
                    mTvCompareYesterday.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.elearning_task_icon_arrow3, 0);
                } else {//无
                    mTvCompareYesterday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                mTvCompareYesterday.setText(rankUserToAlertVo.getDifference() + "");

                // The literal string "null" is treated like a missing time and hides the
                // update-time row.
                if (StringUtil.isNotBlank(rankUserToAlertVo.getUpdateTime())
                        && !"null".equals(rankUserToAlertVo.getUpdateTime())) {
                    String updateTime = TimeFormat.formatTomdhm(rankUserToAlertVo.getUpdateTime());
                    updateTime = String.format(getString(R.string.ele_fnew_end_time), updateTime);
                    mTvUpdateTime.setText(updateTime);
                    mRlUpdatetime.setVisibility(View.VISIBLE);
                } else {
                    mRlUpdatetime.setVisibility(View.GONE);
                }
            }

            //完成百分比
            int progress = (int) (userStudyTaskToalert.getFinishPercent() * 100);
            // The int cast above truncates the scaled fraction, so 0.456 becomes 45 and is shown
            // as 45%.
            String progressPercent = String.valueOf(progress);
            mTvStudyProgress.setText(progressPercent + "%");
        }
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d("ReturnReminderDialog", "onDismiss");
        // Lowers the flag raised in onCreate.
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(false);
    }
}
