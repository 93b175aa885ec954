/*
 * Hosts a single result fragment chosen by the measure module type. launch checks that the config
 * exists and has an exam id. It then packs the type and config into the intent extras under the
 * keys that the @Restore fields read back. onCreateFragment builds the fragment from those
 * restored fields.
 */
package com.nd.hy.android.e.exam.center.main.view.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.competition.CompetitionResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.ExamResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.custom.CustomExamResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exercise.ExerciseResultFragment;

public class MeasureResultActivity extends BaseSingleFragmentActivity<BaseResultFragment> {

    /**
     * The key must stay equal to the one launch puts into the bundle, or this field restores as
     * null.
     */
    @Restore("MEASURE_MODEL_TYPE")
    private MeasureModuleType mMeasureModuleType;

    @Restore("RESULT_CONFIG")
    private ResultConfig mResultConfig;

    public static void launch(Context context, MeasureModuleType measureModuleType, ResultConfig resultConfig) {
        // A null config or an empty exam id is only logged; the activity is not started and the
        // caller gets no signal.
        if (resultConfig == null) {
            Ln.e("PrepareConfig is null.");
            return;
        }
        if (TextUtils.isEmpty(resultConfig.getExamId())) {
            Ln.e("examId is null.");
            return;
        }
        Intent intent = new Intent(context, MeasureResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_MODEL_TYPE", measureModuleType);
        bundle.putSerializable("RESULT_CONFIG", resultConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected BaseResultFragment onCreateFragment() {
        // A missing type gets the general ExamResultFragment, the same choice as the default
        // branch.
        if (mMeasureModuleType == null) {
            Ln.e("mExamConfig is null!");
            return ExamResultFragment.newInstance(mResultConfig);
        }
        BaseResultFragment examResultFragmentWrap;
        // Example: EXERCISE yields ExerciseResultFragment and EXAM_COMPETITION yields
        // CompetitionResultFragment. Each branch passes the same restored config.
        switch (mMeasureModuleType) {
            case EXERCISE://练习
                examResultFragmentWrap = ExerciseResultFragment.newInstance(mResultConfig);
                break;
            case EXAM_CUSTOM:
                examResultFragmentWrap = CustomExamResultFragment.newInstance(mResultConfig);
                break;
            case EXAM_COMPETITION:
                examResultFragmentWrap = CompetitionResultFragment.newInstance(mResultConfig);
                break;
            default:
                examResultFragmentWrap = ExamResultFragment.newInstance(mResultConfig);
                break;
        }
        return examResultFragmentWrap;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

}
