/*
 * Starts and hosts the specialty course main screen, whose only content is an
 * ElSpecialtyCourseMainFragment created through the single-fragment base activity.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;

/**
 * The base class is used as a raw type, so onCreateFragment returns a plain Fragment and mFragment
 * is not narrowed.
 */
public class ElSpecialtyCourseMainActivity extends BaseSingleFragmentActivity {
    @Override
    protected Fragment onCreateFragment() {
        return ElSpecialtyCourseMainFragment.newInstance();
    }

    public static void start(Context context) {
        // A new activity is launched from whatever context is given; no extras are added.
        Intent intent = new Intent(context, ElSpecialtyCourseMainActivity.class);
        context.startActivity(intent);
    }
}
