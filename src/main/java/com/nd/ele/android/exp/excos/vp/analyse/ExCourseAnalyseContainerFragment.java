/*
 * Container fragment for the wrong-question analysis screen. On creation it finds the loading
 * view, builds a presenter from the restored config, the shared data layer and the scheduler
 * provider, starts it, and then places the title bar fragment. The presenter turns loading on and
 * asks for the paper player fragment. When the bus reports that the player has loaded, this
 * fragment records the problem context, hides the loading view and posts the start info for the
 * title bar. A back-press event finishes the host activity.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.excos.R;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 错题解析容器 Fragment
 */
public class ExCourseAnalyseContainerFragment extends ExCosBaseFragment implements ExCourseAnalyseContainerContract.View {

    private static final String CONTAINER_CONFIG = "container_config";
    /**
     * newInstance stores the config in the fragment arguments under this same key.
     */
    @Restore(CONTAINER_CONFIG)
    private ExCourseAnalyseContainerConfig mContainerConfig;

    private ExCourseAnalyseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    public static final String TAG = "ResponseContainerFragment";

    /**
     * Set to true by the load-success event, which also fills mProblemContext at the same moment.
     */
    private boolean mPaperPlayerLoadFinish;
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    public ExCourseAnalyseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExCourseAnalyseContainerFragment newInstance(@NonNull ExCourseAnalyseContainerConfig responseContainerConfig) {
        // The config goes into the arguments as a Serializable, so it is read back under
        // CONTAINER_CONFIG.
        return (ExCourseAnalyseContainerFragment) FragmentBuilder.create(new ExCourseAnalyseContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must come before initPresenter: start immediately calls
        // setLoadingIndicator(true), which uses mViewLoadingAndTip and would throw
        // NullPointerException if it were still null.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new ExCourseAnalyseContainerPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // unSubscribe clears the presenter's subscription set; the presenter object itself is
        // kept.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * 显示 title bar fragment
     */
    private void showTitleBarFragment() {
        Fragment fragment = new ExCourseAnalyseTitleBarFragment();
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Kept alongside the player so the config that built the current paper player stays
        // available.
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    /**
     * Uses the activity's fragment manager, not the child manager, so the container ids are looked
     * up in the activity's view hierarchy. replace removes any fragment already in that container.
     * commit runs later on the main thread, and it throws IllegalStateException if it is called
     * after the activity has saved its state.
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
        // The presenter's start calls this with true, and the load-success event calls it with
        // false.
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int errorResId) {
        // Resolves the string resource and delegates to the text overload, so both error paths
        // show the same error drawable.
        showErrorIndicator(getString(errorResId));
    }

    @Override
    public void showErrorIndicator(String errorTxt) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorTxt);
    }

    /**
     * Bus handler for the paper player's load-success event; it ends the loading state that the
     * presenter started.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        // Reads the problem context from the shared cache only now, after the player reports that
        // it has loaded.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        setLoadingIndicator(false);

        // Forwards the answer info so the title bar can show it.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // The activity consumes the back key and posts this event, so this is the path by which
        // back closes the screen.
        getActivity().finish();
    }

}
