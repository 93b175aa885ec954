/*
 * Shows the prepare screen for an exercise, with the total score, a start button and a spinner
 * that replaces the button while work is pending. When the prepare config asks for progress to be
 * received first, pressing start is routed by exam status. Status 4 or 32 calls the prepare
 * service and copies the result into mExamDetail. Status 8 or 112 fires a start event through
 * AppFactory. The screen then waits for a sync success or error event. Both events hide the
 * spinner and rebuild the button through the presenter, and success goes on to the base start
 * flow.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BaseGeneralPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.velsavan.android.rt.RichTextView;

import rx.functions.Action1;

public class ExercisePrepareFragment extends BaseGeneralPrepareFragment {

    /**
     * Null until initView runs, so refreshView depends on initView having bound it first.
     */
    private TextView mTvPassScore;
    private CircularProgressBar mCpbResponseLoading;

    /**
     * The config travels as a serializable fragment argument under the key "PREPARE_CONFIG".
     */
    public static ExercisePrepareFragment newInstance(PrepareConfig prepareConfig) {

        return (ExercisePrepareFragment) FragmentBuilder.create(new ExercisePrepareFragment())
                .putSerializable("PREPARE_CONFIG", prepareConfig)
                .build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exercise_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // The presenter chooses the start button label from the exam status; see
        // ExercisePreparePresenter.
        return new ExercisePreparePresenter(getDataLayer().getExamCenterService(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void initView() {
        super.initView();
        // These lookups fill the two fields that refreshView and the loading helpers use, after
        // the base views are bound.
        mTvPassScore = ((TextView) findView(R.id.tv_pass_score));
        mCpbResponseLoading = (CircularProgressBar) findView(R.id.pb_exam_statue_loading);
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);
        // The label shows the exam's total score, formatted by NumberUtils with argument 1,
        // followed by the score unit string.
        String passStatus = NumberUtils.decimalFormatScore(examDetail.getTotalScore(), 1)
                + getString(R.string.hyeec_score_unit_en_null);
        mTvPassScore.setText(passStatus);
    }

    protected void prepareExam() {

        // Pull-to-refresh is switched off for the prepare request; nothing in this class turns it
        // back on.
        mSrlPrepare.setEnabled(false);
        getDataLayer().getExamCenterService().prepareExam(mExamId, new PrepareExamBody())
                .compose(this.<UserExam>transformSchedulers())
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        // A null result only hides the spinner and rebuilds the button from the
                        // unchanged mExamDetail.
                        if (userExam == null) {
                            dismissResponseLoading();
                            return;
                        }

                        // Copying the session, data and new status into mExamDetail lets a later
                        // dismissResponseLoading label the button from the prepared state.
                        mExamDetail.setUserExamData(userExam.getUserExamData());
                        mExamDetail.setSessionId(userExam.getSessionId());
                        mExamDetail.setStatus(userExam.getStatus());
                        // Status 8 or 112 after preparing fires the start event, the same as the
                        // 8 and 112 branch in startResponse; other statuses leave the spinner running.
                        if (userExam.getStatus() == 8 || userExam.getStatus() == 112) {
                            sendSdpEvent("ele.measure.ON_EXERCISE_START");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the button is restored from the old status, and the
                        // throwable's message is shown.
                        dismissResponseLoading();
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void startResponse(String measureId) {
        // Example with progress required: status 4 calls the prepare service, status 112 sends the
        // start event, and status 16 falls to the default branch, which restores the button and
        // shows the status error. Without the flag, the base class starts the exercise directly.
        if (mPrepareConfig.isReceiverProgress()) {
            showResponseLoading();
            switch (mExamDetail.getStatus()) {
                case 4:
                case 32:
                    prepareExam();
                    break;
                case 8:
                case 112:
                    sendSdpEvent("ele.measure.ON_EXERCISE_START");
                    break;
                default:
                    dismissResponseLoading();
                    showMessage(com.nd.hy.android.e.exam.center.main.R.string.hyeec_statue_error);
            }
        } else {
            super.startResponse(measureId);
        }
    }

    /**
     * The event carries the exercise id and the config's custom data, under the keys EXERCISE_ID
     * and CUSTOM_DATA.
     */
    private void sendSdpEvent(String event) {
        MapScriptable param = new MapScriptable();
        param.put("EXERCISE_ID", mExamId);
        param.put("CUSTOM_DATA", mPrepareConfig.getCustomData());
        AppFactory.instance().triggerEvent(getContext(), event, param);
    }

    /**
     * Runs when the sync success event arrives. It restores the button first, then resumes the
     * base start flow with mExamId.
     */
    @ReceiveEvents(name = "ele.ec.ON_EXERCISE_SYNC_SUCCESS")
    private void exerciseActiveSuccess() {
        dismissResponseLoading();
        super.startResponse(mExamId);
    }

    /**
     * On a sync error the spinner is hidden and a failure toast is shown; the exercise is not
     * started.
     */
    @ReceiveEvents(name = "ele.ec.ON_EXERCISE_SYNC_ERROR")
    private void exerciseActiveError() {
        dismissResponseLoading();
        showToast(getString(R.string.hyeec_exercise_progress_sync_fail));
    }

    /**
     * Clearing the text and the click listener keeps the button from being pressed again while the
     * spinner shows. dismissResponseLoading is the only step here that rebuilds the button.
     */
    private void showResponseLoading() {
        mTvResponse.setText("");
        mTvResponse.setOnClickListener(null);
        mCpbResponseLoading.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter relabels the button from mExamDetail's current status, so any status update
     * must happen before this call.
     */
    private void dismissResponseLoading() {
        mCpbResponseLoading.setVisibility(View.GONE);
        mPresenter.setResponseStatue(mExamDetail);
    }

    @Override
    public void showEnrollRejectOpinion(String opinion) {

    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return (ExamSimpleHeader) findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return (ScrollView) findView(R.id.sv_description);
    }

    @Override
    public TextView getResponseRanking() {
        return ((TextView) findView(R.id.tv_response_ranking));
    }

    /**
     * Returns null because this screen supplies no such ranking view; the enroll container,
     * duration and enroll container id below are likewise null or 0.
     */
    @Override
    public TextView getPblRanking() {
        return null;
    }

    @Override
    public TextView getResponseHistory() {
        return (TextView) findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_response);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return null;
    }

    @Override
    public TextView getQuestionCount() {
        return (TextView) findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return null;
    }

    @Override
    public RichTextView getDescription() {
        return (RichTextView) findView(R.id.tv_description_content);
    }

    @Override
    public int getEnrollContainerId() {
        return 0;
    }
}
