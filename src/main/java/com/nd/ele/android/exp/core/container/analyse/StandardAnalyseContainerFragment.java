/*
 * Fragment that renders the standard analysis container and acts as the presenter's view.
 * afterCreate finds the loading view and then starts the presenter. The presenter shows loading,
 * adds the title bar and adds the paper player built from the session config. Progress then
 * arrives as bus events: a load success hides loading and posts a request to show the title bar,
 * and a load error shows an error tip. A back-press event finishes the host activity.
 */
package com.nd.ele.android.exp.core.container.analyse;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 普通解析fragment
 */
public final class StandardAnalyseContainerFragment extends BaseCoreFragment implements StandardAnalyseContainerContract.View {

    /**
     * Tag string exposed for callers.
     */
    public static final String TAG = "PeriodResponseContainerFragment";
    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";
    private StandardAnalyseContainerContract.Presenter mPresenter;
    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * Last config passed to showPaperPlayerFragment.
     */
    private ExpCoreConfig mExpCoreConfig;

    /**
     * Filled from the fragment arguments under the key newInstance writes.
     */
    @Restore(RESPONSE_CONTAINER_CONFIG)
    private StandardAnalyseContainerConfig mResponseContainerConfig;

    public static StandardAnalyseContainerFragment newInstance(StandardAnalyseContainerConfig standardAnalyseContainerConfig) {

        // The config is stored as a Serializable argument, so it is available again under the same
        // key when the fragment is recreated.
        StandardAnalyseContainerFragment fragment = (StandardAnalyseContainerFragment) FragmentBuilder.create(new StandardAnalyseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, standardAnalyseContainerConfig)
                .build();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The view must be found first, because presenter.start calls setLoadingIndicator, which
        // uses mViewLoadingAndTip.
        initView();
        initPresenter();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }


    private void initPresenter() {
        // A new presenter is built on each afterCreate, with the shared data layer and the app
        // scheduler provider.
        mPresenter = new StandardAnalyseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mResponseContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribes on every stop; the presenter is not restarted in onStart.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showTitleBarFragment() {
        Fragment titleBarFrag = new AnalyseTitleBarFragment();
        // replace() swaps any fragment already in that container, so repeated calls do not stack
        // title bars.
        addFragment(titleBarFrag, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Keeps the config that the player was created with.
        mExpCoreConfig = expCoreConfig;
        Fragment paperPlayerFrag = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(paperPlayerFrag, R.id.fl_paper_player);
    }

    private void addFragment(Fragment frag, @IdRes int containerViewId) {
        // Uses the activity's FragmentManager, so the added fragments belong to the activity and
        // the container ids must exist in the activity's view tree.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerViewId, frag);
        // commit() runs asynchronously and throws if called after the activity's state has been
        // saved.
        transaction.commit();
    }

    @Override
    public boolean isAddedFragment() {
        // Reports the Fragment.isAdded() state so the presenter can check it.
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
        // Resolves the string resource and shows it through the same tip view as a text message.
        String errorMsg = getString(msgId);
        showErrorIndicator(errorMsg);
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        // Replaces the loading view with an error icon and the message.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorMsg);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Hides loading on success and asks the title bar, through the bus, to show itself.
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry problemErrorEntry) {
        // Uses the throwable's message when there is one, and otherwise the generic unknown-error
        // string; for example a null entry or a throwable with a null message both show the
        // fallback.
        String errorMsg = null;
        if (problemErrorEntry != null) {
            Throwable throwable = problemErrorEntry.getThrowable();
            if (throwable != null) {
                errorMsg = throwable.getMessage();
            }
        }
        if (errorMsg == null) {
            errorMsg = getString(R.string.ele_exp_data_unknown_error);
        }
        showErrorIndicator(errorMsg);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Finishes the host activity; the activity posts this event when back is pressed.
        getActivity().finish();
    }
}
