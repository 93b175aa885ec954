/*
 * Runs the PK response page. It first puts an exit title bar in place, then builds and starts a
 * PkContainerPresenter with the config. The presenter calls back to swap in the paper player and
 * the PK title bar. The rest of the flow arrives as bus events. A paper load success clears the
 * loading state and asks the presenter for the title bar and ready-go dialog. A back press submits
 * manually once the paper has loaded, and otherwise finishes. A submit success opens either the
 * challenge result or the answer result page and finishes the activity.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.container.ready.PkReadyGoDialogFragment;
import com.nd.ele.android.exp.pk.vp.container.title.PkExitTitleBarFragment;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarFragment;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultActivity;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultConfig;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PK应战页面
 *
 */
public class PkContainerFragment extends BaseCoreFragment implements PkContainerContract.View {

    public static final String TAG = "PkContainerFragment";

    /**
     * Filled from the argument that newInstance stores under the same key. It is read with no null
     * check in showReadyGoDialog and onSubmitSuccess, so it has to be present.
     */
    @Restore("pk_container_config")
    private PkContainerConfig mPkContainerConfig;

    private LoadingAndTipView mViewLoadingAndTip;

    private PkContainerContract.Presenter mPresenter;

    /**
     * Set only by the paper load success event and never cleared. Once it is true, the back key
     * triggers a manual submit instead of closing the page.
     */
    private boolean mPaperPlayerLoadFinish;

    public PkContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PkContainerFragment newInstance(PkContainerConfig pkContainerConfig) {
        return (PkContainerFragment) FragmentBuilder.create(new PkContainerFragment())
                .putSerializable("pk_container_config", pkContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Looked up before the presenter starts, because the loading and error methods depend on
        // this view.
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        // The exit title bar fills fl_title_bar first. showPkTitleBarFragment later replaces it in
        // the same container.
        showCommonTitleBarFragment();

        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new PkContainerPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mPkContainerConfig,
                SchedulerProvider.getInstance());
        // Started only after the view and title bar are set up, so the presenter's callbacks find
        // them in place.
        mPresenter.start();
    }

    private void showCommonTitleBarFragment() {
        PkExitTitleBarFragment pkExitTitleBarFragment = new PkExitTitleBarFragment();
        addFragment(pkExitTitleBarFragment, R.id.fl_title_bar);
    }

    @Override
    public void showPkTitleBarFragment(PkTitleBarConfig pkTitleBarConfig) {
        PkTitleBarFragment pkTitleBarFragment = PkTitleBarFragment.newInstance(pkTitleBarConfig);
        addFragment(pkTitleBarFragment, R.id.fl_title_bar);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is null only if afterCreate has not run.
        if(mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁定时器
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        PaperPlayerFragment paperPlayerFragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(paperPlayerFragment, R.id.fl_paper_player);
    }

    @Override
    public void showReadyGoDialog(final String userPaperAnswerId) {
        // Outside challenge mode the ready-go dialog is skipped entirely.
        if(mPkContainerConfig.isPkChallenge()) {
            DialogUtils.safeShowDialogFragment(getFragmentManager(),
                    new DialogUtils.IDialogBuilder<DialogFragment>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public DialogFragment build() {
                            return PkReadyGoDialogFragment.newInstance(userPaperAnswerId);
                        }
                    }, "PkReadyGoDialogFragment");
        }
    }

    /**
     * Uses the activity's fragment manager and replace(), so each container holds one child; the
     * commit may come after state is saved, as the server time or PK answer can arrive in the
     * background.
     */
    private void addFragment(Fragment baseCoreFragment, @IdRes int containerViewId) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, baseCoreFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int msgId) {
        // Turns the resource id into text and reuses the string overload, so both end in the same
        // tip view.
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadFinish(StartAnswerInfo startAnswerInfo) {
        // The flag is set before the presenter is called, so a back press from then on submits
        // instead of finishing.
        mPaperPlayerLoadFinish = true;
        setLoadingIndicator(false);

        mPresenter.showTitleBarAndReadyGo(startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.START_REMOTE_TIMER_FAIL")
    private void startRemoteTimerFail(Throwable throwable) {
        // The exit title bar replaces whatever is in fl_title_bar so the user can still leave. A
        // null throwable falls back to the generic unknown-error string.
        showCommonTitleBarFragment();
        showErrorIndicator(throwable == null?getString(R.string.ele_exp_data_unknown_error):throwable.getMessage());
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        //试卷加载完成
        if(mPaperPlayerLoadFinish) {
            // The outcome comes back through the ON_SUBMIT_SUCCESS event handled below.
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // A null answer leaves 0, which is passed on as "0". If the latest answer time formats to
        // 0 or less, the submit time is used instead.
        long userLatestAnswerTime = 0l;
        if(userPaperAnswer != null) {
            userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
            if(userLatestAnswerTime <= 0) {
                ExpLog.w(TAG, "userLatestAnswerTime <= 0 invalid.use submit time replace.");
                userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
            }
        }

        // A challenge leads to the PK result page with the presenter's record id. Otherwise the
        // answer result page gets the answer id, the name and the first-answer flag from the
        // config.
        if(mPkContainerConfig.isPkChallenge()) {
            //跳转应战结果页
            PkGoPageHelper.goPagePkResult(getContext(), mPresenter.getPkRecordId(), String.valueOf(userLatestAnswerTime));
        } else {
            //跳转答题结果页
            PkAnswerResultActivity.launch(getContext(),
                    new PkAnswerResultConfig.Builder()
                    .setPkAnswerId(mPresenter.getPkAnswerId())
                    .setUserLatestAnswerTime(String.valueOf(userLatestAnswerTime))
                    .setName(mPkContainerConfig.getName())
                    .setFirstAnswer(mPkContainerConfig.isFirstAnswer())
                    .build());
        }
        // The host activity is finished after either result page is launched, so going back from
        // the result page does not return to the paper.
        getActivity().finish();
    }
}
