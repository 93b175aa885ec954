/*
 * Container view for the memory evaluation. afterCreate finds the loading view, builds and starts
 * the presenter with the restored config, and shows a title bar with the answer card disabled.
 * Starting the presenter turns on loading and calls back into showPaperPlayerFragment, which
 * places the paper player. Bus events drive the rest. Player load success hides loading and
 * forwards to the title bar, back presses close or submit depending on whether loading finished,
 * and submit success closes the activity. The presenter is unsubscribed on every onStop.
 */
package com.nd.ele.android.exp.eva.vp.memory;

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
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.eva.R;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class EvaMemoryContainerFragment extends EvaBaseFragment implements EvaMemoryContainerContract.View {
    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    private EvaMemoryContainerContract.Presenter mPresenter;
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    @Restore(CONTAINER_CONFIG)
    private EvaMemoryContainerConfig mContainerConfig;

    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * Set only by the load-success event. Until then a back press closes the screen, and
     * afterwards it asks for a manual submit instead.
     */
    private boolean mPaperPlayerLoadFinish;

    public EvaMemoryContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EvaMemoryContainerFragment newInstance(EvaMemoryContainerConfig responseContainerConfig) {
        return (EvaMemoryContainerFragment) FragmentBuilder.create(new EvaMemoryContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_eva_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must come before initPresenter, because start() at once calls
        // setLoadingIndicator, which uses mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new EvaMemoryContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * 显示标题栏 Fragment
     */
    private void showTitleBarFragment() {
        // Reads the session id from mContainerConfig, so the fragment must be created through
        // newInstance with a config.
        Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setAnswerCardEnable(false)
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
     * 添加 Fragment
     * @param fragment 需要添加的Fragment
     * @param containerViewId 需要添加的Fragment 容器
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // Uses the activity's fragment manager, not a child manager. replace removes whatever is
        // already in that container, so a second call for the same container leaves only the
        // newest fragment.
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
    public void showErrorIndicator(int msgId) {
        // Resolves the resource id to text and delegates, so both overloads show the same error
        // icon with a message.
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    /**
     * 播放器加载完毕
     * @param startAnswerInfo 启动答题信息
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        // Takes the problem context from the shared cache only now, once the player has loaded.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        // Forwards the same StartAnswerInfo, so the title bar is shown only once the player is
        // ready.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    /**
     * 页面返回事件处理
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {

        // Once the player has loaded, back starts a manual submit rather than leaving, and the
        // screen closes later on ON_SUBMIT_SUCCESS.
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 提交回调
     * @param userPaperAnswer 用户答案
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // Closes the host activity on any successful submit, ending the flow that launch started.
        getActivity().finish();
    }
}
