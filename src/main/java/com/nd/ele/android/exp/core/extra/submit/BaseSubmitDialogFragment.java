/*
 * Provides shared plumbing for the submit dialogs. It restores the problem context and config,
 * builds a SubmitPresenter on the shared data layer and scheduler provider, binds the loading and
 * confirm views, and implements the view callbacks common to all variants. Subclasses override
 * initView and afterCreate, calling super first, and decide when to submit and how to render
 * onSubmitSuccess and onSubmitError. On success, subclasses call postSubmitSuccessEvent to
 * broadcast the result and close the dialog.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Base SubmitDialogFragment
 *
 */

public abstract class BaseSubmitDialogFragment extends BaseCoreDialogFragment implements SubmitContract.View {

    protected SubmitContract.Presenter mPresenter;
    /**
     * Read by the key listener when each key arrives, so later disableBack calls take effect
     * without re-registering.
     */
    protected boolean mDisableBack;

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    @Restore("problem_context")
    protected ProblemContext mProblemContext;

    @Restore("exp_core_config")
    protected ExpCoreConfig mExpCoreConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_loading_and_confirm;
    }

    /**
     * The presenter must exist before initView, since subclasses call super.afterCreate and then
     * use both mPresenter and the views.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initPresenter();
        initView();
    }

    @Override
    public void onDetach() {
        // Clearing subscriptions on detach keeps late submit results from reaching a detached
        // fragment.
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Lets the presenter check whether the fragment is still attached before updating the UI.
     */
    @Override
    public boolean isViewAdd() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int contentId) {
        mTvLoadingContent.setText(contentId);
    }

    /**
     * Returning true from onKey consumes the back key, so the dialog stays open while disabled.
     * Outside-touch cancel is set to the opposite of the flag. getDialog() is dereferenced, so the
     * dialog must already exist.
     */
    @Override
    public void disableBack(boolean disable) {
        mDisableBack = disable;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK ? mDisableBack : false;
            }
        });
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    private void initPresenter() {
        // The data layer comes from the shared ExpDataLayerHelper singleton, and the schedulers
        // from the shared SchedulerProvider.
        mPresenter = new SubmitPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                SchedulerProvider.getInstance(), mProblemContext, mExpCoreConfig);
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);
    }

    /**
     * Fires the app-factory event first, then the player event, and dismisses last.
     */
    protected void postSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        sendSdpSubmitSuccessEvent(userPaperAnswer);
        ExpPlayerEventProvider.postSubmitSuccess(userPaperAnswer);
        dismiss();
    }

    /**
     * Publishes the latest answer time under "latest_answer_time" with the event
     * "ele_exp_core_submit_success".
     */
    private void sendSdpSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        String finialLatestAnswerTime = UserPaperAnswer.getFinialLatestAnswerTimeStr(userPaperAnswer);

        MapScriptable param = new MapScriptable();
        param.put("latest_answer_time", finialLatestAnswerTime);
        AppFactory.instance().triggerEvent(getContext(), "ele_exp_core_submit_success", param);
    }

}
