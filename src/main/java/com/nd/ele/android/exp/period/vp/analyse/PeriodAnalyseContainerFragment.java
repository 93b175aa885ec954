/*
 * Builds the analysis screen from two child fragments, a title bar and a paper player, which a
 * presenter places, and tracks paper loading through bus events. afterCreate finds the loading
 * view and then creates and starts the presenter. The presenter shows the loading indicator and
 * adds both fragments. The paper player then posts a load success or load error event: success
 * hides the loading view and asks for the title bar, and error shows a tip with a message. A
 * back-press event posted by the host activity finishes that activity.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PeriodAnalyseContainerFragment extends PeriodBaseFragment implements PeriodAnalyseContainerContract.View {

    public static final String TAG = "PeriodResponseContainerFragment";

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    private LoadingAndTipView mViewLoadingAndTip;

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private PeriodAnalyseContainerConfig mResponseContainerConfig;

    /**
     * Keeps the last config given to showPaperPlayerFragment.
     */
    private ExpCoreConfig mExpCoreConfig;

    private PeriodAnalyseContainerContract.Presenter mPresenter;

    public static PeriodAnalyseContainerFragment newInstance(PeriodAnalyseContainerConfig responseContainerConfig) {
        return (PeriodAnalyseContainerFragment) FragmentBuilder
                .create(new PeriodAnalyseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The loading view must be found before the presenter starts, because start immediately
        // calls setLoadingIndicator(true), which uses it.
        initView();
        initPresenter();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new PeriodAnalyseContainerPresenter(this, getDataLayer(), mResponseContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is set only in afterCreate, hence the null check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showTitleBarFragment() {
        Fragment fragment = new AnalyseTitleBarFragment();
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    /**
     * Uses the activity's fragment manager, not this fragment's child manager. replace swaps out
     * whatever already sits in the container, so showing the same slot twice leaves one fragment
     * there. commit schedules the transaction rather than running it at once.
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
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
    public void showErrorIndicator(@StringRes int messageId) {
        // Resolves the resource and reuses the string overload, so both overloads show the same
        // error tip.
        String message = getString(messageId);
        showErrorIndicator(message);
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, message);
    }

    /**
     * Posted by the paper player once its content is loaded; hides the loading view and asks the
     * title bar to show.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        // Prefers the throwable's message; a null entry, a null throwable or a null message all
        // fall back to the unknown-error string.
        String message = null;
        if (errorEntry != null) {
            Throwable throwable = errorEntry.getThrowable();
            if (throwable != null) {
                message = throwable.getMessage();
            }
        }
        if (message == null) {
            message = getString(R.string.ele_exp_data_unknown_error);
        }
        showErrorIndicator(message);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Reached when the host activity turns the back key into this event.
        getActivity().finish();
    }

}
