/*
 * Shows a confirm dialog before leaving the exam. It reports how many quizzes are still undone, or
 * shows caller-supplied text. On confirm, it hands off to ExitPresenter, which saves any pending
 * answers while the dialog switches to its loading panel. Whatever the save outcome, the presenter
 * calls back and the hosting activity is finished. The problem context, config and optional
 * content travel in the fragment arguments and are read back into the @Restore fields.
 */
package com.nd.ele.android.exp.core.extra.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Exit Dialog Fragment
 *
 */

public class ExitDialogFragment extends BaseCoreDialogFragment implements ExitContract.View {

    public static final String TAG = "ExitDialogFragment";
    public static final String CONTENT = "CONTENT";
    public static final String PROBLEM_CONTEXT = "problem_context";
    public static final String EXP_CORE_CONFIG = "exp_core_config";

    private LinearLayout mLlConfirm;
    private RelativeLayout mRlLoading;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;
    private TextView mTvLoadingContent;

    private ExitContract.Presenter mPresenter;

    @Restore(PROBLEM_CONTEXT)
    private ProblemContext mProblemContext;

    @Restore(EXP_CORE_CONFIG)
    private ExpCoreConfig mExpCoreConfig;

    @Restore(CONTENT)
    private String mContent;

    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        showDialog(fm, problemContext, expCoreConfig, null);
    }

    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final ExpCoreConfig expCoreConfig,
                                  String content) {
        // The builder is deferred to the helper, which creates and shows the fragment under TAG.
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                DialogFragment dialogFragment = (DialogFragment) FragmentBuilder.create(new ExitDialogFragment())
                        .putSerializable(PROBLEM_CONTEXT, problemContext)
                        .putSerializable(EXP_CORE_CONFIG, expCoreConfig)
                        .putString(CONTENT, content)
                        .build();
                return dialogFragment;
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_loading_and_confirm;
    }

    /**
     * The presenter is built first so it exists before any view listener can call it; both rely on
     * the restored context and config.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initPresenter();
        initView();
    }

    /**
     * Clearing the presenter's subscriptions here stops a save that finishes after detach from
     * calling back into this fragment and its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, SchedulerProvider.getInstance(), mProblemContext, mExpCoreConfig);
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);

        mTvConfirmTitle.setText(R.string.ele_exp_core_exit);
        // Caller-supplied text takes precedence; when it is null, the undone-count message is
        // built from the problem context.
        mTvConfirmContent.setText(mContent != null ? mContent : getContent());
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    /**
     * Builds the exit message and colours the undone count. With 10 quizzes and 7 done, undoCount
     * is 3. The placeholder "%1$d" is located in the unformatted template, and the span covers
     * String.valueOf(3).length() = 1 character from that index. This works because everything
     * before the placeholder is identical in the formatted string. When undoCount is 0 or
     * negative, the plain "done" string is used with no span.
     */
    private SpannableString getContent() {
        int totalCount = mProblemContext.getQuizTotalCount();
        int undoCount = totalCount - mProblemContext.getDoneCount();
        SpannableString content;
        if (undoCount > 0) {
            String srcStr = AppContextUtil.getString(R.string.ele_exp_core_exit_undo, undoCount);
            content = new SpannableString(srcStr);
            int startPosition = AppContextUtil.getString(R.string.ele_exp_core_exit_undo).indexOf("%1$d");
            content.setSpan(new ForegroundColorSpan(
                            AppContextUtil.getColor(R.color.ele_exp_core_undo_count)),
                    startPosition, String.valueOf(undoCount).length() + startPosition,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content = new SpannableString(AppContextUtil.getString(R.string.ele_exp_core_exit_done));
        }
        return content;
    }

    /**
     * Turning loading on hides the confirm panel. Turning it off only hides loading and leaves the
     * confirm panel as it is.
     */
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
     * Success and failure both end in exit(), so a failed save still closes the activity.
     */
    @Override
    public void onSaveSuccess() {
        exit();
    }

    @Override
    public void onSaveFail() {
        exit();
    }

    /**
     * getActivity() is dereferenced directly, so this must run while the fragment is attached.
     */
    private void exit() {
        getActivity().finish();
    }

}
