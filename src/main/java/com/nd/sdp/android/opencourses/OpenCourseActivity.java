/*
 * Hosts the open-course screen. OpenCourseHelper launches it with a CourseProperty under the
 * "COURSE_PROPERTY" extra, the key named by mCourseProperty's @Restore annotation, and
 * onCreateFragment passes that field to OpenCourseFragment.newInstance.
 */
package com.nd.sdp.android.opencourses;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.opencourses.base.BaseFragmentActivity;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.view.OpenCourseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class OpenCourseActivity extends BaseFragmentActivity<OpenCourseFragment> {

    @Restore("COURSE_PROPERTY")
    CourseProperty mCourseProperty;

    public OpenCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected OpenCourseFragment onCreateFragment() {
        return OpenCourseFragment.newInstance(mCourseProperty);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
