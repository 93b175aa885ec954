/*
 * Starts and hosts a test screen that holds a single ElSpecialtyCourseTestFragment, using the
 * single-fragment base activity.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;

/**
 * The concrete type argument makes mFragment and onCreateFragment typed as
 * ElSpecialtyCourseTestFragment, with no casts needed in subclasses.
 */
public class ElSpecialtyCourseTestActivity  extends BaseSingleFragmentActivity<ElSpecialtyCourseTestFragment> {
    public static void  start(Context context){
        // Launches the activity with no extras from whatever context is passed in.
        Intent intent = new Intent(context, ElSpecialtyCourseTestActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected ElSpecialtyCourseTestFragment onCreateFragment() {
        return ElSpecialtyCourseTestFragment.newInstance();
    }
}
