/*
 * Starts the course note screens with explicit intents that carry the course id under "course_id".
 * The note activity can also receive an existing note under "course_note". That extra is left out
 * when the note is null, as it is in the two-argument overload.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.course.activity.CourseNoteActivity;
import com.nd.hy.android.course.activity.CourseNoteListActivity;
import com.nd.hy.android.elearning.course.data.model.CourseNote;

/**
 * 课程跳转类
 */
public class CourseStartActivityUtil {

    public CourseStartActivityUtil() {

    }

    public static void startCourseNoteListActivity(Context context, String courseId) {
        Intent intent = new Intent(context, CourseNoteListActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    public static void startCourseNoteActivity(Context context, String courseId) {
        startCourseNoteActivity(context, courseId, null);
    }

    public static void startCourseNoteActivity(Context context, String courseId, CourseNote courseNote) {
        Intent intent = new Intent(context, CourseNoteActivity.class);
        intent.putExtra("course_id", courseId);
        if (courseNote != null) {
            intent.putExtra("course_note", courseNote);
        }
        context.startActivity(intent);
    }
}
