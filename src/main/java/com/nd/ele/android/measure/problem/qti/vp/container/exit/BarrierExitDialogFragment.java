/*
 * Confirms leaving a level. The dialog text gives the number of questions still unanswered, shown
 * in color, or a plain exit tip when none remain. show builds the fragment through
 * DialogUtils.safeShowDialogFragment under TAG, and newInstance stores the problem context and
 * config as serializable arguments. afterCreate then wires the views: the cancel button finishes
 * the host activity, while the sure button only dismisses the dialog.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 模块关卡exit dialog
 */
public class BarrierExitDialogFragment extends BasePbmDialogFragment {

    /**
     * Tag passed to safeShowDialogFragment along with the builder for this dialog.
     */
    public static final String TAG = "BarrierExitDialogFragment";

    /**
     * Supplies the total and done counts that getExitContent uses, so it must be set before
     * initView runs.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;

    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext, final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(problemContext, config);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config) {
        return FragmentBuilder.create(new BarrierExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mTvConfirmTitle.setText(R.string.hyee_exit_barrier_title);
        mTvConfirmContent.setText(getExitContent());
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_continue_response);

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity leaves the whole problem screen, not just this dialog,
                // while the sure button below only closes the dialog and returns to the screen
                // beneath.
                getActivity().finish();
            }
        });

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private SpannableString getExitContent() {
        // The unanswered count is the total minus the done count. For example, 10 questions with 7
        // done gives 3, while 10 with 10 done gives 0 and falls to the plain tip.
        int totalCount = mProblemContext.getQuizTotalCount();
        int unDoneCount = totalCount - mProblemContext.getDoneCount();
        SpannableString spannableString;
        // 未做的题目大于0才给提示，否则为普通提示
        if (unDoneCount > 0) {
            String content = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip, unDoneCount);
            // The raw format string, fetched without arguments, is searched for the %1$d
            // placeholder to find where the number starts in the formatted text. This works only
            // while nothing before the placeholder changes length when formatted.
            String startStr = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip);
            int startIndex = startStr.indexOf("%1$d");
            spannableString = new SpannableString(content);
            // The colored span starts at the placeholder position and covers as many characters as
            // the decimal count has. For example, a count of 12 covers startIndex to startIndex +
            // 2.
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)), startIndex, startIndex + String.valueOf(unDoneCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(AppContextUtil.getString(R.string.hyee_exercise_exit_tip));

        }
        return spannableString;
    }
}
