/*
 * Confirmation dialog for a submission the user starts. It shows how many questions are still
 * unanswered, with that count highlighted in colour. Cancel dismisses the dialog. Confirm starts a
 * non-automatic submission and logs an analytics event in exam modules. On success it goes
 * straight to the result screen.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 手动提交界面
 */
public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext, final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(problemContext, config);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();

        mTvConfirmTitle.setText(R.string.hyee_submit);
        mTvConfirmContent.setText(getContent());

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // false marks a manual submission. The analytics event is logged right after the
                // submission starts, before its result is known.
                mPresenter.submitAnswerAndPaper(false);
                if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                    DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_done");
                }
            }
        });
    }

    @Override
    public void onSubmitSuccess(UserExam userExam) {

        submitSuccessAndExit(userExam);
    }

    private SpannableString getContent() {
        int totalCount = mProblemContext.getQuizTotalCount();
        // For example, 10 questions with 7 done gives 3 unanswered.
        int undoCount = totalCount - mProblemContext.getDoneCount();
        SpannableString content;
        if (undoCount > 0) {
            content = new SpannableString(AppContextUtil.getString(R.string.hyee_submit_done, undoCount));
            // Finds the placeholder in the unformatted template, and the span covers the count's
            // digits from that index. If the placeholder sits at index 4, a count of 3 colours 4
            // to 5 and a count of 12 colours 4 to 6.
            int position = AppContextUtil.getString(R.string.hyee_submit_done).indexOf("%1$d");
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)),
                    position, position + String.valueOf(undoCount).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A count of zero or less uses the all-done text without any highlighting.
            content = new SpannableString(AppContextUtil.getString(R.string.hyee_submit_all_done));
        }
        return content;
    }
}
