/*
 * Container screen for the series evaluation. It adds a title bar fragment, builds a presenter
 * that asks it to show the paper player, and keeps a loading view until the player reports it has
 * loaded. Event bus handlers then drive the rest: load success hides loading and shows the title
 * bar, the back key either submits or closes, a question-mark event can trigger an unconfirmed
 * submit, and submit success closes the activity. mPaperPlayerLoadFinish is the shared state that
 * switches how the back key is handled.
 */
package com.nd.ele.android.exp.eva.vp.series;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.eva.R;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class EvaSeriesContainerFragment extends EvaBaseFragment implements EvaSeriesContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";
    private static final String CONTAINER_CONFIG = "container_config";
    @Restore(CONTAINER_CONFIG)
    private EvaSeriesContainerConfig mContainerConfig;

    private EvaSeriesContainerContract.Presenter mPresenter;
    private LoadingAndTipView mViewLoadingAndTip;
    private ExpCoreConfig mExpCoreConfig;
    /**
     * Becomes true only when the load-success event arrives and is never reset here; onBackPressed
     * reads it.
     */
    private boolean mPaperPlayerLoadFinish;
    private ProblemContext mProblemContext;

    public static EvaSeriesContainerFragment newInstance(EvaSeriesContainerConfig responseContainerConfig) {
        // Stores the config in the fragment arguments under the same key that @Restore reads into
        // mContainerConfig.
        return (EvaSeriesContainerFragment) FragmentBuilder.create(new EvaSeriesContainerFragment())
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
        // initView must run before initPresenter, because the presenter's start calls
        // setLoadingIndicator at once, and that needs mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new EvaSeriesContainerPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void showTitleBarFragment() {
        // Reads the session id from mContainerConfig, so a null config fails here; the answer card
        // is switched off in the title bar.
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

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // Uses the activity's fragment manager, not the child one, and replace removes any
        // fragment already in that container.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment);
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread's
        // loop, not on return.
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
        // Resolves the string resource and reuses the text overload, so both forms show the same
        // error icon in the tip view.
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        // Caches the problem context from the shared cache manager once the player is ready.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        // Forwards the start info so the title bar fragment is shown only after the player has
        // loaded.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    /**
     * 响应系统back键的回退事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Once the player has loaded, back asks for a manual submit instead of leaving; before
        // that, the activity finishes right away.
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // Closing the host activity ends the whole series screen once the answers are submitted.
        getActivity().finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_QUESTION_MARK")
    private void onQuestionMark(QuestionMarkInfo questionMarkInfo) {
        if (questionMarkInfo == null) {
            ExpLog.e("ResponseContainerFragment#onQuestionMark()", "questionMarkInfo is null");
        } else {
            // Any status other than 2 posts a submit without confirmation; status 2 does nothing.
            if (questionMarkInfo.getStatus() != 2) {
                ExpExtraEventProvider.postNoConfirmSubmit();
            }
        }
    }
}
