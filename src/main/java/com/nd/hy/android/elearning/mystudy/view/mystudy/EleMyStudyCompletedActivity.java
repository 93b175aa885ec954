/*
 * Screen that hosts one EleStudyMineCompletedFragment, created with the flag true, and can be
 * started from any context with a plain intent.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * 我的已完成页面
 */
public class EleMyStudyCompletedActivity extends BaseSingleFragmentActivity<EleStudyMineCompletedFragment> {
    @Override
    protected EleStudyMineCompletedFragment onCreateFragment() {
        return EleStudyMineCompletedFragment.newInstance(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyCompletedActivity.class);
        context.startActivity(intent);
    }
}
