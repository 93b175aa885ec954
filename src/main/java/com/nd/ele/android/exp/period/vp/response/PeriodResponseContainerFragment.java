/*
 * Container screen for answering a periodic practice. On creation it copies the launch config's
 * prepare data into PeriodPrepareDataCache, sets up the loading view and the title bar, and starts
 * the presenter, which later calls showPaperPlayerFragment with the core config. Bus events from
 * the paper player move the screen on: load success hides loading and starts the title bar; load
 * error shows a message; back press exits either through a dialog or directly; submit success
 * opens the result page. On destroy it clears the server-time references and the prepare cache.
 */
package com.nd.ele.android.exp.period.vp.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.exit.ExitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.result.PeriodResultConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 周期练习响应容器页面
 */
public class PeriodResponseContainerFragment extends PeriodBaseFragment implements PeriodResponseContainerContract.View {
    public static final String TAG = "PeriodResponseContainerFragment";
    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    /** 加载状态视图 */
    private LoadingAndTipView mViewLoadingAndTip;
    /** presenter */
    private PeriodResponseContainerContract.Presenter mPresenter;
    /**试卷播放器加载是否完成*/
    private boolean mPaperPlayerLoadFinish;
    /**启动Fragment的配置*/
    @Restore(RESPONSE_CONTAINER_CONFIG)
    private PeriodResponseContainerConfig mResponseContainerConfig;
    /**容器的配置*/
    private ExpCoreConfig mExpCoreConfig;

    public static PeriodResponseContainerFragment newInstance(PeriodResponseContainerConfig responseContainerConfig) {
        return (PeriodResponseContainerFragment) FragmentBuilder.create(new PeriodResponseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        // The cache must be filled before initPresenter, because the director reads the response
        // type and prepare data from it once answering starts.
        initData();
        // The loading view is looked up before the presenter starts, so view calls that arrive
        // once start runs find it already set.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new PeriodResponseContainerPresenter(this, getDataLayer(), mResponseContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initData() {
        final PeriodPrepareDataCache cacheInstance = PeriodPrepareDataCache.getInstance();
        cacheInstance.setPeriodicPrepare(mResponseContainerConfig.getPeriodicPrepare());
        cacheInstance.setPeriodicContinuePrepare(mResponseContainerConfig.getPeriodicContinuePrepare());
        cacheInstance.setResponseType(mResponseContainerConfig.getResponseType());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Ongoing presenter subscriptions are dropped whenever the fragment stops, not only
            // when it is destroyed.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁时释放服务器时间类(ServerTimeUtils)的相关引用
        ServerTimeUtils.onDestroy();
        //销毁Prepare数据临时存储的类实例
        PeriodPrepareDataCache.destroy();
    }

    private void showTitleBarFragment() {
        Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mResponseContainerConfig.getSessionId())
                .build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // The activity's fragment manager is used, not the child manager, and replace swaps out
        // any fragment already in that container.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment);
        // Committing even after state is saved avoids an exception when a presenter callback
        // arrives late; the change may be lost if the activity is restored.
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
        // The id is resolved with getString, which needs the fragment to be attached.
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    @ReceiveEvents(name = {"ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS"})
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
        // The same start info goes both to showing the title bar and to starting its timer.
        EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
    }

    @ReceiveEvents(name = {"ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR"})
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        String errorMsg;
        // The fallback covers a null entry, a null throwable and a throwable with a null message;
        // each case shows the generic unknown-error string.
        if (errorEntry != null && errorEntry.getThrowable() != null) {
            errorMsg = errorEntry.getThrowable().getMessage();
        } else {
            errorMsg = null;
        }

        if (errorMsg == null) {
            errorMsg = getString(R.string.ele_exp_data_unknown_error);
        }
        showErrorIndicator(errorMsg);
    }

    /**
     * 点击返回键时
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Once the player has loaded, leaving needs confirmation through the exit dialog, which
        // gets the cached problem context and the core config.
        if (mPaperPlayerLoadFinish) {
            ExitDialogFragment.showDialog(
                    getChildFragmentManager(),
                    ExpCacheManager.getInstance().getProblemContext(),
                    mExpCoreConfig,
                    getString(R.string.ele_exp_ped_exit_content));
        } else {
            getActivity().finish();
        }
    }

    /**
     * 作答成功的事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // With no answer data there is nothing to show, so the screen just closes.
        if (userPaperAnswer == null) {
            getActivity().finish();
            return;
        } else {
            long userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
            // A latest answer time that formats to zero or less is treated as invalid, and the
            // submit time is used instead.
            if (userLatestAnswerTime <= 0) {
                ExpLog.w(TAG, "userLatestAnswerTime invalid. use submit time replace.");
                userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
            }
            // The result page opens with its restart button enabled, and this activity then
            // finishes.
            PeriodResultActivity.launch(getContext(),
                    new PeriodResultConfig.Builder()
                    .setSessionId(userPaperAnswer.getSessionId())
                    .setUserLatestAnswerTime(userLatestAnswerTime)
                    .setShowRestartBtn(true)
                    .build());
            //关闭Activity
            getActivity().finish();
        }
    }
}
