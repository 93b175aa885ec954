/*
 * Sets up the container screen for brushing questions. After creation it finds the loading view,
 * builds and starts the presenter, and mounts the title bar. Starting the presenter shows loading
 * and mounts the paper player. Bus events then drive the rest. Load success marks the player as
 * ready, hides loading and forwards the start info to the title bar. Back press opens an exit
 * dialog only once the player is ready and otherwise finishes. Submit success opens the result
 * page and then finishes.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.exit.ExitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.excos.R;
import com.nd.ele.android.exp.excos.common.helper.CmpHelper;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class ExCourseBrushContainerFragment extends ExCosBaseFragment implements ExCourseBrushContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseBrushContainerConfig mContainerConfig;

    //paperplayer 是否已经加载完成
    private boolean mPaperPlayerLoadFinish;
    private ProblemContext mProblemContext;
    /**
     * Kept from showPaperPlayerFragment so the exit dialog gets the same config the player was
     * built with.
     */
    private ExpCoreConfig mExpCoreConfig;


    private ExCourseBrushContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip; //自定义的Loading和tip视图

    public static ExCourseBrushContainerFragment newInstance(ExCourseBrushContainerConfig responseContainerConfig) {
        return (ExCourseBrushContainerFragment) FragmentBuilder.create(new ExCourseBrushContainerFragment())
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

        // initView must run first: starting the presenter at once calls setLoadingIndicator, which
        // needs mViewLoadingAndTip to be set.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        // Uses the config restored under CONTAINER_CONFIG, so that config must be present before
        // afterCreate runs.
        mPresenter = new ExCourseBrushContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The null check covers a stop that comes before afterCreate has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * 显示顶部标题栏
     */
    private void showTitleBarFragment() {
        // The title bar is given only the session id from the container config.
        Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    /**
     * 显示播题器
     */
    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        this.mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    /**
     * Goes through the activity's fragment manager, not the child one. Because it uses replace, a
     * second call for the same container swaps out the earlier fragment, and commit only schedules
     * the change.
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
    public void showErrorIndicator(int msgResId) {
        // Turns the resource id into text and then shows the same error tip as the string
        // overload.
        showErrorIndicator(getString(msgResId));
    }

    @Override
    public void showErrorIndicator(String msgStr) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msgStr);
    }

    /**
     * Sent once the player has loaded. The same start info is passed on in ON_SHOW_TITLE_BAR so
     * the title bar can show it.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Until load success has arrived the flag is false, so back simply finishes the activity.
        // After that, the exit dialog gets the cached problem context and the stored core config.
        if (mPaperPlayerLoadFinish) {
            ExitDialogFragment.showDialog(getChildFragmentManager(), ExpCacheManager.getInstance().getProblemContext(), mExpCoreConfig);
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // A null answer skips the result page, but the activity still finishes below.
        if (userPaperAnswer != null) {
            // The latest answer time goes through DateUtils.formatLong and is passed on as a
            // string, together with the session, course and tag values from the config.
            String latestAnswerTime = String.valueOf(DateUtils.formatLong(userPaperAnswer.getLatestAnswerTime()));
            CmpHelper.gotoBrushResult(getContext(), mContainerConfig.getSessionId(), latestAnswerTime,
                    mContainerConfig.getCourseId(), mContainerConfig.getTagType(), mContainerConfig.getTagValue());
        }
        getActivity().finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_FIRST_ERROR_QUESTION")
    private void onSubmitSuccess(String questionId) {
        showMessage(R.string.ele_exp_excos_add_error_set);
    }
}
