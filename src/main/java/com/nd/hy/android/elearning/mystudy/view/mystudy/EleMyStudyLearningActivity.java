/*
 * Hosts one EleStudyMineLearningFragment created with newInstance(true); start launches this
 * activity from any Context through an explicit Intent.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * <pre>
 * 学习中
 *
 * </pre>
 */
public class EleMyStudyLearningActivity extends BaseSingleFragmentActivity<EleStudyMineLearningFragment> {
    @Override
    protected EleStudyMineLearningFragment onCreateFragment() {
        return EleStudyMineLearningFragment.newInstance(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyLearningActivity.class);
        context.startActivity(intent);
    }
}
