/*
 * Lays out the review screen and wires its parts. After creation it builds a presenter from the
 * restored config; the presenter turns on loading and asks for the paper player fragment, and then
 * a title bar fragment is added into its own slot. When the player posts its load-success event,
 * the loading view is dismissed and the title bar is told through the bus to show itself. The back
 * key, relayed by the activity as ON_BACK_PRESS, finishes the activity, and presenter
 * subscriptions are cleared in onStop.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import android.os.Bundle;
import android.support.annotation.IdRes;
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
 * 功能说明：VP 判题作业答题解析-容器
 */
public class ExCourseReferContainerFragment extends ExCosBaseFragment implements ExCourseReferContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    /**
     * Filled from the argument that newInstance stores under the same key; the presenter reads the
     * session id from it in start, so a null config fails there.
     */
    @Restore(CONTAINER_CONFIG)
    private ExCourseReferContainerConfig mContainerConfig;

    private ExCourseReferContainerContract.Presenter mPresenter;

    private ExpCoreConfig mExpCoreConfig;
    private LoadingAndTipView mViewLoadingAndTip;
    private ProblemContext mProblemContext;
    private boolean mPaperPlayerLoadFinish;

    public ExCourseReferContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构建新的实例
     */
    public static ExCourseReferContainerFragment newInstance(ExCourseReferContainerConfig responseContainerConfig) {
        // The config is stored as a serializable argument, so it comes back through the @Restore
        // field when the fragment is recreated.
        return (ExCourseReferContainerFragment) FragmentBuilder.create(new ExCourseReferContainerFragment())
                .putSerializable(ExCourseReferContainerFragment.CONTAINER_CONFIG, responseContainerConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must run before initPresenter: start immediately calls
        // setLoadingIndicator(true), which needs mViewLoadingAndTip to be set already.
        initView();
        initPresenter();

        // Runs after start, so the paper player transaction is committed before the title bar's.
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new ExCourseReferContainerPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards against onStop arriving before afterCreate has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void showTitleBarFragment() {
        Fragment fragment = new ExCourseReferTitleBarFragment();
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // Uses the activity's fragment manager, not this fragment's child manager, with container
        // ids from this fragment's layout. replace means a second call for the same container
        // swaps out the earlier fragment.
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
    public void showErrorIndicator(int strResId) {
        // Resolves the string resource, then reuses the text overload so both paths show the same
        // error icon.
        showErrorIndicator(getString(strResId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    /**
     * 接受试卷播放器加载完成事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Runs on the player's success event and is the only place that turns loading off after
        // the presenter turned it on.
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);

        // Forwards the start info to the title bar's ON_SHOW_TITLE_BAR handler, which takes no
        // argument and reads the problem context from the cache.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    /**
     * 接收返回事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Reached from the activity's back key through the bus; this is what actually closes the
        // screen.
        getActivity().finish();
    }
}
