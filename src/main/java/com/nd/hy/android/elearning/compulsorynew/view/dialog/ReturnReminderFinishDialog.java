/*
 * Shows a dialog that reports a finished study task: the time spent studying, the user's rank out
 * of all users, and when that rank was last updated. The task summary arrives in the arguments
 * Bundle and is restored into a field under the same key. If it is missing, the dialog fetches it
 * by the id from CurrentTaskProvider and switches between loading, loaded and error states;
 * tapping the error icon retries. RemindPlugHelper's return-dialog flag is set in onCreate and
 * cleared in onDismiss, so it stays true for as long as the dialog lives.
 */
package com.nd.hy.android.elearning.compulsorynew.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 已完成张弹框
 */
public class ReturnReminderFinishDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ReturnReminderFinishDialog.class.getSimpleName();

    /**
     * The key matches the one newInstance writes into the arguments. If this is still null by
     * afterCreate, the data is fetched remotely instead.
     */
    @Restore("key_user_study_task_toalert")
    protected UserStudyTaskToalert userStudyTaskToalert;
    protected TextView mTvTitle, mTvMyRank, mTvStudyProgress, mTvStudyProgressValue, mTvUpdateTime;
    protected Button mBtnLeft, mBtnRight;
    protected RelativeLayout   mRlUpdatetime;
    protected ProgressBar      mPbLoader;
    protected ImageView        mIvStatus;
    /**
     * Holds the request started by the latest remoteData call; each retry from the error icon
     * replaces it.
     */
    protected Subscription mSubscription;


    public ReturnReminderFinishDialog() {
    }

    /**
     * Passing null here makes the dialog load the task summary itself, through remoteData.
     */
    public static ReturnReminderFinishDialog newInstance(UserStudyTaskToalert bean) {
        ReturnReminderFinishDialog dialog = new ReturnReminderFinishDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_user_study_task_toalert", bean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate and stays true until onDismiss resets it.
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(true);
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ElefnewCustomDlg);
    }


    @Override
    protected int getAnimStyle() {
        return R.style.ElefnewDialogWindowAnimFade;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_dialog_finish_reminder;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be looked up before listeners are bound and before any of the state methods
        // run, because they all use these fields.
        initView();
        bindListener();
        // Without passed-in data the dialog shows the spinner and requests the data; otherwise it
        // fills the views at once.
        if (userStudyTaskToalert == null) {
            showLoading();
            remoteData();
        } else {
            hideLoading();
            setViewData(userStudyTaskToalert);
        }
    }

    public void initView() {
        mRlUpdatetime = (RelativeLayout) getViewWithoutButterKnife(R.id.rl_update_time);
        mTvTitle = (TextView) getViewWithoutButterKnife(R.id.tv_title);
        mTvMyRank = (TextView) getViewWithoutButterKnife(R.id.tv_my_rank);
        mTvStudyProgress = (TextView) getViewWithoutButterKnife(R.id.tv_study_progress);
        mTvUpdateTime = (TextView) getViewWithoutButterKnife(R.id.tv_update_time);
        mPbLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_loader);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mBtnLeft = (Button) getViewWithoutButterKnife(R.id.btn_left);
        mBtnRight = (Button) getViewWithoutButterKnife(R.id.btn_right);
        mTvStudyProgressValue = (TextView) getViewWithoutButterKnife(R.id.tv_study_progress_value);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mIvStatus.setOnClickListener(this);
    }

    /**
     * Each state method returns early if the fragment is detached or the views are not bound yet.
     * showLoading and showErr make the update-time row visible; hideLoading leaves that row as it
     * is, so setViewData decides whether it shows.
     */
    public void showLoading(){
        if (getActivity() == null || null == mPbLoader) return;
        mPbLoader.setVisibility(View.VISIBLE);
        mTvUpdateTime.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
        mRlUpdatetime.setVisibility(View.VISIBLE);
    }

    public void hideLoading(){
        if (getActivity() == null || null == mPbLoader)return;
        mPbLoader.setVisibility(View.GONE);
        mTvUpdateTime.setVisibility(View.VISIBLE);
        mIvStatus.setVisibility(View.GONE);
    }

    public void showErr(){
        if (getActivity() == null || null == mPbLoader)return;
        mPbLoader.setVisibility(View.GONE);
        mTvUpdateTime.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.VISIBLE);
        mRlUpdatetime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button opens the rank list in single-task mode and then closes this dialog.
        if (id == R.id.btn_left) {
            Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_single_task_rank", true);
            intent.putExtras(bundle);
            startActivity(intent);
            dismiss();
        } else if (id == R.id.btn_right) {
            dismiss();
        } else if (id == R.id.iv_status) {
            showLoading();
            remoteData();
        }

    }

    /**
     * With a blank task id no request is made and the error state shows at once. On success the
     * spinner is hidden and the views are filled; any error shows the error icon.
     */
    public void remoteData() {
        //远程获取下数据回来
        if (StringUtil.isNotBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
            mSubscription = bindLifecycle(getDataLayer().getApiService()
                    .getUserStudyTaskToalert(CurrentTaskProvider.INSTANCE.getCurrentTaskId()))
                    .subscribe(new Action1<UserStudyTaskToalert>() {

                                  @Override
                                  public void call(UserStudyTaskToalert userStudyTaskToalert) {
                                      hideLoading();
                                      setViewData(userStudyTaskToalert);
                                  }
                              },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showErr();
                                }
                            });
        } else {
            showErr();
        }
    }

    public void setViewData(UserStudyTaskToalert userStudyTaskToalert) {

        // Nothing happens once the fragment is detached or when there is no data.
        if (getActivity() == null || userStudyTaskToalert == null) return;

        if (mTvTitle != null) {
            // Only a finished task (isFinish equal to 1) fills the views; any other value leaves
            // the layout's own texts in place.
            if (userStudyTaskToalert.getIsFinish() == 1) {
                //已经完成
                userStudyTaskToalert.getTaskDetailInfo();
                mTvStudyProgressValue.setText(R.string.ele_fnew_study_use_time);
                mTvStudyProgress.setText(userStudyTaskToalert.getStudyMinutes() + getString(R.string.ele_fnew_mins));
                mTvTitle.setText(R.string.ele_fnew_finish_task);
                //我的排名
                UserStudyTaskToalert.rankUserToAlertVInfo rankVo = userStudyTaskToalert.getRankUserToAlertVo();
                if(rankVo != null) {
                    // The rank is shown as rank over total, so rank 3 among 40 users gives "3/40".
                    mTvMyRank.setText(rankVo.getRank() + "/" + rankVo.getUserCount());
                }
                // The update-time row shows only when the time is non-blank and is not the literal
                // text "null". The formatted time is then put into the ele_fnew_end_time format
                // string.
                if(rankVo != null && StringUtil.isNotBlank(rankVo.getUpdateTime()) && !"null".equals(rankVo.getUpdateTime())) {
                    mRlUpdatetime.setVisibility(View.VISIBLE);
                    String updateTime = TimeFormat.formatTomdhm(rankVo.getUpdateTime());
                    String updateTimeStr = String.format(getString(R.string.ele_fnew_end_time), updateTime);
                    mTvUpdateTime.setText(updateTimeStr);
                }else{
                    mRlUpdatetime.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d("ReturnReminderFinishDialog", "onDismiss");
        // Clears the flag set in onCreate, whichever way the dialog was closed.
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(false);
    }
}
