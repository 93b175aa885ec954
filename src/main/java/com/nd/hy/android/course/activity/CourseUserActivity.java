/*
 * Hosts the course user fragment, built from the course_id intent extra, with no setup after
 * creation.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseUserFragment;

public class CourseUserActivity extends BaseCourseSingleFragmentActivity<CourseUserFragment> {
    @Override
    protected CourseUserFragment onCreateFragment() {
        String courseId = getIntent().getStringExtra("course_id");

        return CourseUserFragment.newInstance(courseId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
