/*
 * Sends a request to prepare an exam, exercise or competition to one activity that hosts the
 * matching prepare fragment. The static launch helpers put the module type and the PrepareConfig
 * into the Intent extras under MEASURE_MODEL_TYPE and RESULT_CONFIG. These are the same keys named
 * by the @Restore annotations on the two fields. onCreateFragment then reads the restored type to
 * choose the fragment class and passes the restored config into its factory.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.competition.CompetitionPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.exam.ExamPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.exercise.ExercisePrepareFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 *  准备测量页面跳转（准备考试）
 * </pre>
 */
public class MeasurePrepareActivity extends BaseSingleFragmentActivity<BasePrepareFragment> {

    /**
     * 考试或测验配置信息
     */
    @Restore("RESULT_CONFIG")
    private PrepareConfig mPrepareConfig;

    /**
     * 测验模型类型
     */
    @Restore("MEASURE_MODEL_TYPE")
    private MeasureModuleType mMeasureModuleType;

    public MeasurePrepareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shortcut that fixes the module type to EXAM, so onCreateFragment builds an
     * ExamPrepareFragment.
     */
    public static void launchExam(Context context, PrepareConfig prepareConfig) {

        launch(context, MeasureModuleType.EXAM, prepareConfig);
    }

    /**
     * Shortcut that fixes the module type to EXERCISE, so onCreateFragment builds an
     * ExercisePrepareFragment.
     */
    public static void launchExercise(Context context, PrepareConfig prepareConfig) {

        launch(context, MeasureModuleType.EXERCISE, prepareConfig);
    }

    /**跳入竞赛页面准备发起考试*/
    public static void launchCompetition(Context context, PrepareConfig prepareConfig) {
        // Fixes the module type to EXAM_COMPETITION, which selects CompetitionPrepareFragment.
        launch(context, MeasureModuleType.EXAM_COMPETITION, prepareConfig);
    }

    /**
     * 测量准备启动类
     *
     * @param context       上下文
     * @param measureModuleType 模型类型 参看{{@link MeasureModuleType} }
     * @param prepareConfig 准备页面配置参数
     */
    public static void launch(Context context, MeasureModuleType measureModuleType, PrepareConfig prepareConfig) {

        // A null config only logs and returns, so no activity is started. An empty exam id is
        // logged but does not stop the launch.
        if (prepareConfig == null) {
            Ln.e("PrepareConfig is null.");
            return;
        }
        if (TextUtils.isEmpty(prepareConfig.getExamId())) {
            Ln.e("examId is null.");
        }

        // Both values go in through putSerializable, so the MeasureModuleType enum and
        // PrepareConfig travel as Serializable extras.
        Intent intent = new Intent(context, MeasurePrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_MODEL_TYPE", measureModuleType);
        bundle.putSerializable("RESULT_CONFIG", prepareConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BasePrepareFragment onCreateFragment() {

        // A missing type falls back to the exam fragment, the same as the default branch, so every
        // path returns a fragment built from mPrepareConfig.
        if (mMeasureModuleType == null) {
            Ln.e("mExamConfig is null!");
            return ExamPrepareFragment.newInstance(mPrepareConfig);
        }

        BasePrepareFragment fragment;
        // Each enum constant maps to one fragment class. Adding a new MeasureModuleType without
        // adding a case here silently shows the exam page.
        switch (mMeasureModuleType) {
            case EXAM:
                fragment = ExamPrepareFragment.newInstance(mPrepareConfig);
                break;
            case EXERCISE:
                fragment = ExercisePrepareFragment.newInstance(mPrepareConfig);
                break;
            case EXAM_COMPETITION:
                fragment = CompetitionPrepareFragment.newInstance(mPrepareConfig);
                break;
            default:
                fragment = ExamPrepareFragment.newInstance(mPrepareConfig);
                break;
        }

        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
