/*
 * Activity that hosts a single fragment showing the user's enrollments. start passes a header
 * title as an intent extra. The @Restore field reads it back under the same key, and
 * onCreateFragment hands it to the fragment.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * 我的报名的Activity
 */
public class EleMyStudyMyEnrollActivity extends BaseSingleFragmentActivity<EleMyStudyMyEnrollFragment> {

    @Restore("my_enroll_act_header_title_from_external")
    private String headerTitle;

    @Override
    protected EleMyStudyMyEnrollFragment onCreateFragment() {

        return EleMyStudyMyEnrollFragment.newInstance(headerTitle);
    }

    public static void start(Context context, String headerTitle) {
        Intent intent = new Intent(context, EleMyStudyMyEnrollActivity.class);
        // This extra key must match the @Restore name on headerTitle so the title reaches the
        // fragment.
        intent.putExtra("my_enroll_act_header_title_from_external", headerTitle);
        context.startActivity(intent);
    }
}
