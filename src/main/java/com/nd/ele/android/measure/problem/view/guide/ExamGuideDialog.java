package com.nd.ele.android.measure.problem.view.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.utils.MeasureSharePreUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 首次作答引导: shown once, over the first quiz that is neither single choice nor true/false,
 * to show how to answer and move between quizzes. A tap anywhere closes it for good.
 */
public class ExamGuideDialog extends BasePbmDialogFragment {
    public static final String TAG = ExamGuideDialog.class.getName();

    private static final String HYEE_SP_KEY_EXAM_GUIDE_SHOWN = "HYEE_SP_KEY_EXAM_GUIDE_SHOWN";

    public ExamGuideDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return true until the guide has been closed once on this device
     */
    public static boolean isFirstExam(Context context) {
        // A null context reports false, so the guide is not shown.
        return context != null
                && MeasureSharePreUtil.getInstatce(context).getInt(HYEE_SP_KEY_EXAM_GUIDE_SHOWN, 0) == 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_exam_guide;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The tap listener sits on the whole root, so any tap closes the guide.
        View root = findView(R.id.rl_exam_guide);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Written in onDestroyView rather than on the tap, so any way the view goes marks the
        // guide as shown. If the context is already gone, nothing is written and the guide shows
        // again.
        if (getContext() != null) {
            MeasureSharePreUtil.getInstatce(getContext()).setValue(HYEE_SP_KEY_EXAM_GUIDE_SHOWN, 1);
        }
        super.onDestroyView();
    }
}
