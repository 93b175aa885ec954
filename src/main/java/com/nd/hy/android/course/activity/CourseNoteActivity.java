/*
 * Note editor page: the fragment is built from the course_id and course_note intent extras, and
 * Back is handed to the fragment's change check.
 */
package com.nd.hy.android.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.hy.android.course.fragment.CourseNoteFragment;
import com.nd.hy.android.elearning.course.data.model.CourseNote;

public class CourseNoteActivity extends BaseCourseSingleFragmentActivity<CourseNoteFragment> {
    @Override
    protected CourseNoteFragment onCreateFragment() {
        Intent intent = getIntent();
        String courseId = intent.getStringExtra("course_id");
        // When the course_note extra is absent, getSerializableExtra returns null and the fragment
        // receives a null note.
        CourseNote courseNote = (CourseNote) intent.getSerializableExtra("course_note");

        return CourseNoteFragment.newInstance(courseId, courseNote);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back triggers the check, and only once the hosted fragment exists.
        if(mFragment != null && keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.checkNoteChage();
        }

        // Returning false leaves Back to the fragment, which finishes the page or asks to save first.
        return false;
    }
}
