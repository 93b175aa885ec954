/*
 * Builds the answering screen. On creation it finds the loading/tip view, creates and starts the
 * presenter, which shows loading and later calls showPaperPlayerFragment, and it injects the title
 * bar fragment. After that, bus events drive the flow. A load-success event ends loading and
 * starts the title bar and the optional timer. The back event from the activity either submits,
 * exits or finishes, and a submit-success event opens the result page and finishes.
 * mPaperPlayerLoadFinish is the state shared between the load event and the back handling.
 */
package com.nd.ele.android.exp.core.container.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * <b>功能描述：</b>ResponseContainerFragment<br>
 */
public final class StandardResponseContainerFragment extends BaseCoreFragment implements StandardResponseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private StandardResponseContainerConfig mContainerConfig;

    private LoadingAndTipView mViewLoadingAndTip;
    private StandardResponseContainerContract.Presenter mPresenter;
    private ExpCoreConfig mExpCoreConfig;
    /**
     * Stays false until ON_PAPER_PLAYER_LOAD_SUCCESS arrives. Until then back simply finishes the
     * activity instead of posting submit or exit.
     */
    private boolean mPaperPlayerLoadFinish;
    private ProblemContext mProblemContext;

    public StandardResponseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static StandardResponseContainerFragment newInstance(StandardResponseContainerConfig responseContainerConfig) {
        return (StandardResponseContainerFragment) FragmentBuilder.create(new StandardResponseContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because presenter start calls setLoadingIndicator(true), which
        // dereferences mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new StandardResponseContainerPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before afterCreate has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the ServerTimeUtils.init done by the presenter when the title timer is
        // enabled.
        ServerTimeUtils.onDestroy();
    }

    private void showTitleBarFragment() {
        // 注入TitleBar的ResponseTitleBarFragment
        Fragment fragment = ResponseTitleBarFragment.newInstance(
                new ResponseTitleBarConfig.Builder()
                        .setSessionId(mContainerConfig.getSessionId())
                        .build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    /**
     * Uses the activity's fragment manager and replace, so a second call swaps out whatever is in
     * that container. commitAllowingStateLoss keeps a late call, such as one from the asynchronous
     * time callback, from throwing after the state has been saved.
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean isAddedFragment() {
        // Lets the presenter skip view updates once this fragment has been detached.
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
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(com.nd.ele.android.exp.core.R.drawable.ele_exp_core_ic_error, msg);
    }

    /**
     * Receiver PaperPlayer加载成功事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Marks loading done, so later back presses go to submit or exit instead of finishing
        // directly.
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
        // The timer event is posted only when the config asks for a title timer, matching the
        // server-time sync the presenter did for the same flag.
        if (mContainerConfig.isTitleShowTimer()) {
            EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
        }
    }

    /**
     * Receiver 返回上一页事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        if (mPaperPlayerLoadFinish) {
            // Once the player has loaded, the config chooses between a manual submit and a plain
            // exit.
            if (mContainerConfig.isBackIsSubmit()) {
                ExpExtraEventProvider.postManualSubmit();
            } else {
                ExpExtraEventProvider.postExit();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Receiver 提交结束事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        String resultCmp = mContainerConfig.getResultCmp();
        // Navigation needs both an answer and a non-empty result page. The latest answer time is
        // appended with "&", so resultCmp is expected to already carry a query string. The
        // activity finishes in every case, even when no page is opened.
        if (userPaperAnswer != null && !TextUtils.isEmpty(resultCmp)) {
            String completeResultCmp = resultCmp + String.format("&latest_answer_time=%1$s", UserPaperAnswer.getFinialLatestAnswerTimeStr(userPaperAnswer));
            AppFactory.instance().goPage(getContext(), completeResultCmp);
        }
        getActivity().finish();
    }

}
