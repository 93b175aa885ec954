/*
 * Stacks a title bar and the paper player, then reacts to events on the EventBus. afterCreate
 * finds the loading view, starts the presenter, which turns on loading and asks for the paper
 * player, and adds the title bar. When the player reports it has loaded, loading is hidden, the
 * ProblemContext is cached and the title bar is told to show. Back, last-quiz dragging and submit
 * success then drive the no-confirm submit dialog and the result dialog through two shared flags.
 */
package com.nd.ele.android.exp.wq.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单容器, 包括PaperPlayerFragment和耗时View。
 *
 */
public class WqResponseContainerFragment extends BaseWqFragment implements WqResponseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    /**
     * Argument key; its text matches the activity's key, but the constant is separate.
     */
    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    private WqResponseContainerContract.Presenter mPresenter;
    @Restore(value = RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;
    private LoadingAndTipView mViewLoadingAndTip;
    private ProblemContext mProblemContext;

    /**
     * Becomes true on the player's load-success event and decides whether Back submits or closes
     * the activity.
     */
    private boolean mPaperPlayerLoadFinish;
    /**
     * True from showing the no-confirm dialog on last-quiz dragging until the next submit success,
     * and makes the result dialog full screen.
     */
    private boolean mIsNoConfirmSubmit;

    /**
     * Kept from showPaperPlayerFragment so the no-confirm dialog gets the same config as the
     * player.
     */
    private ExpCoreConfig mExpCoreConfig;

    public WqResponseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static WqResponseContainerFragment newInstance(WqResponseContainerConfig responseContainerConfig) {
        return (WqResponseContainerFragment) FragmentBuilder.create(new WqResponseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initView must come first: start in initPresenter calls setLoadingIndicator, which uses
        // mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new WqResponseContainerPresenter(this,
                getDataLayer(),
                mResponseContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is set only in afterCreate, so the check covers a stop before that. It clears
        // subscriptions but does not drop the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    private void showTitleBarFragment() {
        Fragment fragment = ResponseTitleBarFragment.newInstance(
                new ResponseTitleBarConfig.Builder().setSessionId(mResponseContainerConfig.getSessionId()).build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Stored before the fragment is added, for later use by onLastQuizDragging.
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // Uses the child manager, so the fragments live with this container; each container id
        // keeps one fragment and a repeat call replaces it.
        FragmentManager fm =  getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment);
        ft.commit();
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
        // Turns the string resource into text and shows it through the String overload.
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // From here on, Back triggers a submit instead of closing.
        mPaperPlayerLoadFinish = true;

        // 为无确认提交对话框提供ProblemContext
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        // Loading was turned on in the presenter's start and is turned off only here.
        setLoadingIndicator(false);

        // Passes the start info on under ON_SHOW_TITLE_BAR.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Before the player has loaded there is nothing to submit, so Back just finishes the
        // hosting activity.
        if (mPaperPlayerLoadFinish) {
            // 试卷已加载完成时发起无确认提交
            ExpExtraEventProvider.postNoConfirmSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // The dialog is added to the child manager, so it belongs to this fragment. Its values
        // come from both the container config and the submitted answer.
        WqResultDialogFragment.showDialog(getChildFragmentManager(),
                new WqResultConfig.Builder()
                        .setUserExamSessionId(mResponseContainerConfig.getSessionId())
                        .setUserLatestAnswerTime(userPaperAnswer.getLatestAnswerTime())
                        .setPaperId(userPaperAnswer.getPaperId())
                        .setFullScreen(mIsNoConfirmSubmit)
                        .setResponseType(mResponseContainerConfig.getResponseType())
                        .build());
        // Reset so that a later submit not started from dragging gets a non-full-screen dialog.
        // For example, drag then submit gives full screen, and a following Back-started submit
        // gives false.
        mIsNoConfirmSubmit = false;
    }

    @ReceiveEvents(name = "ele.exp.core.ON_LAST_QUIZ_DRAGGING")
    private void onLastQuizDragging() {
        // Uses the activity's manager, not the child manager, both to look for
        // AutoSubmitDialogFragment and to show the new dialog.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If an auto-submit dialog is already visible, the code only logs: no second dialog is
        // shown and the flag stays as it was.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
        } else {
            NoConfirmSubmitDialogFragment.showDialog(fm, mProblemContext, mExpCoreConfig);
            mIsNoConfirmSubmit = true;
        }
    }
}
