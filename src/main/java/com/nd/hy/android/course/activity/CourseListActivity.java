/*
 * Hosts a CourseListFragment, created with no arguments, and adds no setup after creation.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseListFragment;

public class CourseListActivity extends BaseCourseSingleFragmentActivity<CourseListFragment> {
    @Override
    protected CourseListFragment onCreateFragment() {
        return new CourseListFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
