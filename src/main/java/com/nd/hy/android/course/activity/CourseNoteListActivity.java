/*
 * Hosts the note list for one course, passing the course_id intent extra to the fragment; a
 * missing extra gives a null id.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseNoteListFragment;

public class CourseNoteListActivity extends BaseCourseSingleFragmentActivity<CourseNoteListFragment> {
    @Override
    protected CourseNoteListFragment onCreateFragment() {
        String courseId = getIntent().getStringExtra("course_id");
        return CourseNoteListFragment.newInstance(courseId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


}
