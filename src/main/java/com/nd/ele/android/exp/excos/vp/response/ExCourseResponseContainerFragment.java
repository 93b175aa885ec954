/*
 * Shows a session's title bar and paper player, and reacts to bus events from the player.
 * afterCreate binds the loading view and starts the presenter, which turns on loading and asks for
 * the player fragment, and then adds the title bar. When the load-success event arrives, loading
 * is hidden, the loaded flag is set and the answer info is forwarded to the title bar. The loaded
 * flag then decides what back does: before loading, back closes the activity; after loading, it
 * asks for a manual submit. A submit-success event opens the result page and closes the activity.
 */
package com.nd.ele.android.exp.excos.vp.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.DateUtils;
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
import com.nd.ele.android.exp.excos.R;
import com.nd.ele.android.exp.excos.common.helper.CmpHelper;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class ExCourseResponseContainerFragment extends ExCosBaseFragment implements ExCourseResponseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseResponseContainerConfig mContainerConfig;

    private ExCourseResponseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Stays false until ON_PAPER_PLAYER_LOAD_SUCCESS arrives, and selects between closing and
     * submitting in onBackPressed.
     */
    private boolean mPaperPlayerLoadFinish;

    private ProblemContext mProblemContext;

    private ExpCoreConfig mExpCoreConfig;

    public ExCourseResponseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExCourseResponseContainerFragment newInstance(ExCourseResponseContainerConfig responseContainerConfig) {
        return FragmentBuilder.create(new ExCourseResponseContainerFragment())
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

        // initView must run first, because start in the presenter calls setLoadingIndicator, which
        // uses mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new ExCourseResponseContainerPresenter(this
                , ExpDataLayerHelper.INSTANCE.getDataLayer()
                , mContainerConfig
                , SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The null guard covers a stop before afterCreate has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Only the session id is passed to the title bar; the course id is used only for the result
     * page.
     */
    private void showTitleBarFragment() {
        Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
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
     * The transaction uses the activity's fragment manager, not a child manager. Because it uses
     * replace, adding again to the same container swaps out the earlier fragment. The commit is
     * scheduled, not run at once.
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
    public void showErrorIndicator(@StringRes int msgId) {
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    /**
     * This is where loading ends; the presenter turns loading on in start but never turns it off.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    /**
     * Triggered by the activity's back key.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // If the answer is null, the result page is skipped, but the activity still finishes.
        if (userPaperAnswer != null) {
            // The latest answer time is formatted by DateUtils and passed as a string, together
            // with the session and course ids, to the result page.
            String latestAnswerTime = String.valueOf(DateUtils.formatLong(userPaperAnswer.getLatestAnswerTime()));
            CmpHelper.gotoResponseResult(getContext(), mContainerConfig.getSessionId()
                    , latestAnswerTime, mContainerConfig.getCourseId());
        }
        getActivity().finish();
    }
}
