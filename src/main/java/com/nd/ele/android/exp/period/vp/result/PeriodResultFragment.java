/*
 * Shows the result of a periodic exam session and its follow-up actions. The config comes back
 * from the fragment arguments. afterCreate binds the views and then creates and starts a
 * PeriodResultPresenter, which drives the screen through the View methods. setData keeps the
 * result for the response button, and refreshView draws the header, score and analyse button. The
 * response button goes to the presenter, and the analyse button opens the analyse screen for the
 * same session. Lifecycle hooks restart loading after a pause while the loading or tip view is
 * still showing, and unsubscribe the presenter on stop.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerActivity;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerConfig;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PeriodResultFragment extends PeriodBaseFragment implements PeriodResultContract.View {
    private static final String RESULT_CONFIG = "result_config";

    private ExpComSimpleHeader mShHeader;
    private LoadingAndTipView mViewLoadingAndTip;
    private PeriodResultPresenter mPresenter;

    private TextView mTvScoreTitle;
    private TextView mTvScore;
    private TextView mTvScoreUnit;
    private TextView mTvCostTime;
    private TextView mTvPassStatus;
    private TextView mTvAccuracyTitle;
    private TextView mTvResponseRanking;
    private CircularProgressBar mPbResponseLoading;
    private TextView mTvResponse;
    private TextView mTvAnalyse;

    /**
     * Set in onPause and cleared in onReadyResume, so a reload happens only when resuming after a
     * pause.
     */
    private boolean mIsOnPause;
    /**
     * Read from the presenter in refreshView before setScore uses it.
     */
    private int mPassModel;
    @Restore(RESULT_CONFIG)
    private PeriodResultConfig mResultConfig;

    /**
     * Null until the presenter calls setData; the response button and showResponseLoading use the
     * stored value.
     */
    private PeriodicResult mPeriodicResult;

    /**
     * 当前Fragment的构造方法
     *
     * @param periodResultConfig {@link PeriodResultConfig}
     * @return {@link PeriodResultFragment}
     */
    public static PeriodResultFragment newInstance(PeriodResultConfig periodResultConfig) {

        // Puts the config into the fragment arguments under RESULT_CONFIG, where the @Restore
        // field picks it up.
        return (PeriodResultFragment) FragmentBuilder.create(new PeriodResultFragment())
                .putSerializable(RESULT_CONFIG, periodResultConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views are bound before the presenter starts, because start may call view methods right
        // away.
        initView();
        initPresenter();
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvScoreTitle = (TextView) findView(R.id.tv_score_title);
        mTvScore = (TextView) findView(R.id.tv_score);
        mTvScoreUnit = (TextView) findView(R.id.tv_score_unit);
        mTvCostTime = (TextView) findView(R.id.tv_cost_time);
        mTvPassStatus = (TextView) findView(R.id.tv_pass_status);
        mTvAccuracyTitle = (TextView) findView(R.id.tv_accuracy_title);
        mTvResponseRanking = (TextView) findView(R.id.tv_response_ranking);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mPbResponseLoading = (CircularProgressBar) findView(R.id.pb_exam_statue_loading);
        mTvAnalyse = (TextView) findView(R.id.tv_analyse);

        mTvResponseRanking.setVisibility(View.GONE);

        mShHeader.bindLeftView(R.drawable.ele_exp_com_result_close_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTvAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAnalyseBtn();
            }
        });

        mTvResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever result is stored at click time, which may still be null if
                // setData has not run.
                clickResponseBtn(mPeriodicResult);
            }
        });

    }

    /**
     * 初始化对应的Presenter
     */
    protected void initPresenter() {
        mPresenter = new PeriodResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mResultConfig);
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // A visible loading or tip view means the last load did not finish, so the presenter is
        // started again. The first resume has mIsOnPause false and so does not start it twice.
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            mPresenter.start();
        }
        mIsOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards the case where stop happens before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if(active) {
            mViewLoadingAndTip.showLoadingView();
            // The listener is set on the same view that showErrorIndicator later turns into the
            // tip, so tapping it calls start again.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        } else{
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ped_empty, msg);
    }

    @Override
    public void setData(PeriodicResult periodicResult) {
        mPeriodicResult = periodicResult;
    }

    @Override
    public void refreshView(PeriodicResult periodicResult) {
        mShHeader.setCenterText(mPresenter.getExamName());
        // The pass model must be read before setScore, because setScore branches on it.
        mPassModel = mPresenter.getPassModel();
        setScore(periodicResult);
        mTvAnalyse.setVisibility(periodicResult.isCanAnalysis()? View.VISIBLE : View.GONE);
    }

    private void setScore(PeriodicResult periodicResult) {
        UserExamSession userExamSession = periodicResult.getPeriodUserExamSession();
        if(userExamSession != null){
            // Example for status 2: pass model 1 shows accuracy with "%" plus the pass status;
            // pass model 2 shows accuracy with no pass status; any other model shows the score
            // with two decimals, the score unit and the pass status.
            if(userExamSession.getStatus() == 2){
                if(mPassModel == 1 || mPassModel == 2){
                    showCostTime(userExamSession);
                    mTvAccuracyTitle.setVisibility(View.VISIBLE);
                    mTvScore.setText(String.valueOf(userExamSession.getAccuracy()));
                    mTvScoreUnit.setText("%");
                }else {
                    showCostTime(userExamSession);
                    mTvScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                    mTvScoreUnit.setText(R.string.ele_exp_ped_score_unit);
                }

                if(mPassModel != 2){
                    showPassStatus(periodicResult.getPeriodUserExamSession());
                }
            } else if(userExamSession.getStatus() == 1){
                showCostTime(userExamSession);
                mTvScoreTitle.setVisibility(View.GONE);
                mTvScore.setVisibility(View.GONE);
                mTvScoreUnit.setText(R.string.ele_exp_ped_status_wait_for_mark);
            }
        }
    }

    private void showCostTime(UserExamSession userExamSession){
        mTvCostTime.setVisibility(View.VISIBLE);
        // The text is formatted from the session's fixed cost time by DateUtils.formatRemainTime.
        mTvCostTime.setText(DateUtils.formatRemainTime(getActivity(), userExamSession.getFixCostTime()));
    }

    private void showPassStatus(UserExamSession userExamSession){
        if (userExamSession != null) {
            boolean pass = userExamSession.isPassed();
            mTvPassStatus.setVisibility(View.VISIBLE);
            // One pass flag chooses both the label and the background, so the two always agree.
            mTvPassStatus.setText( pass ? R.string.ele_exp_ped_exam_pass : R.string.ele_exp_ped_exam_fail);
            mTvPassStatus.setBackgroundResource( pass ? R.drawable.ele_exp_ped_passed : R.drawable.ele_exp_ped_failed );
        }
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        mTvResponse.setText(content);
        mTvResponse.setEnabled(enable);
    }

    @Override
    public void setResponseBtnVisibility(int isVisibility) {
        mTvResponse.setVisibility(isVisibility);
    }

    @Override
    public void showShareBtn() {
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getContext());
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    private void clickResponseBtn(PeriodicResult periodicResult) {
        mPresenter.clickResponse();
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        // While loading, the button is disabled and its text is cleared so that only the spinner
        // shows. When loading ends, the presenter rebuilds the button text and state from the
        // stored result.
        mPbResponseLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvResponse.setEnabled(!isShow);
        //let set button text content right
        if (isShow) {
            mTvResponse.setText("");
        } else {
            mPresenter.setResponseBtn(mPeriodicResult);
        }
    }

    private void clickAnalyseBtn() {
        // Only the session id from the restored config is passed to the analyse screen.
        PeriodAnalyseContainerActivity.launch(getContext(),
                new PeriodAnalyseContainerConfig.Builder()
                        .setSessionId(mResultConfig.getSessionId())
                        .build());
    }
}
