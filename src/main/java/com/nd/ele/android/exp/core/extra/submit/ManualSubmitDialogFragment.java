/*
 * Asks the user to confirm before submitting. The message shows how many quizzes remain undone, or
 * caller-supplied text. Cancel dismisses the dialog. Confirm submits with the flag false through
 * the shared presenter. On success the base class posts the success events and dismisses; on error
 * the message is shown and the dialog closes.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Manual Submit Dialog Fragment
 *
 */

public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    /**
     * Optional override text. When absent it stays null, and getContent() builds the message
     * instead.
     */
    @Restore("manual_submit_content")
    protected String mContent;

    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final ExpCoreConfig config) {
        showDialog(fm, problemContext, config, null);
    }

    /**
     * content may be null, and the one-argument-shorter overload passes null.
     */
    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final ExpCoreConfig config,
                                  final String content) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(problemContext, config, content);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(final ProblemContext problemContext, ExpCoreConfig config, String content) {
        DialogFragment dialogFragment = (DialogFragment) FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", config)
                .putString("manual_submit_content", content)
                .build();
        return dialogFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.ele_exp_core_submit);
        // Caller text wins; otherwise the undone-count message is built.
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
                mPresenter.submitAnswerAndPaper(false);
            }
        });
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }

    @Override
    public void onSubmitError(int contentId) {
        // The error is reported through showMessage, then the dialog closes and the user can try
        // again from the exam screen.
        showMessage(getString(contentId));
        dismiss();
    }

    /**
     * With 20 quizzes and 18 done, undoCount is 2. The span starts at the index of "%1$d" in the
     * unformatted submit template and covers one character, the length of "2". When undoCount is 0
     * or less, the "submit done" string is used with no colouring.
     */
    private SpannableString getContent() {
        int totalCount = mProblemContext.getQuizTotalCount();
        int undoCount = totalCount - mProblemContext.getDoneCount();
        SpannableString content;
        if (undoCount > 0) {
            String srcStr = AppContextUtil.getString(R.string.ele_exp_core_submit_undo, undoCount);
            content = new SpannableString(srcStr);
            int startPosition = AppContextUtil.getString(R.string.ele_exp_core_submit_undo).indexOf("%1$d");
            content.setSpan(new ForegroundColorSpan(
                            AppContextUtil.getColor(R.color.ele_exp_core_undo_count)),
                    startPosition, String.valueOf(undoCount).length() + startPosition,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content = new SpannableString(AppContextUtil.getString(R.string.ele_exp_core_submit_done));
        }
        return content;
    }

}
