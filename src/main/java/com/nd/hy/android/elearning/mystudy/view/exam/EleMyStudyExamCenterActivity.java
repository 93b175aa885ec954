/*
 * Shows the exam center screen by hosting a single EleMyStudyExamCenterFragment, and start
 * launches this activity from any context.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class EleMyStudyExamCenterActivity extends BaseSingleFragmentActivity<EleMyStudyExamCenterFragment> {
    @Override
    protected EleMyStudyExamCenterFragment onCreateFragment() {
        return EleMyStudyExamCenterFragment.newInstance();
    }

    public static void start(Context context) {
        // The intent carries no extras, so the screen needs no input to open.
        Intent intent = new Intent(context, EleMyStudyExamCenterActivity.class);
        context.startActivity(intent);
    }
}
