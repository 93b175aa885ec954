/*
 * Hosts one EleMyStudyEnrollUnderwayFragment from newInstance, showing its paged status-4
 * registration list; start launches this activity from any Context through an explicit Intent.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * <pre>
 * 代办列表
 *
 * </pre>
 */
public class EleMyStudyObligationsActivity extends BaseSingleFragmentActivity<EleMyStudyEnrollUnderwayFragment> {

    @Override
    protected EleMyStudyEnrollUnderwayFragment onCreateFragment() {
        return EleMyStudyEnrollUnderwayFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyObligationsActivity.class);
        context.startActivity(intent);
    }
}
