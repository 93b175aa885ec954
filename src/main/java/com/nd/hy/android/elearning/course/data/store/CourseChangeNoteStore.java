/*
 * Sends an update for one existing course note and hands back the server's CourseNote. bind, query
 * and network all return the same changeNote call, and saveToDisk keeps nothing.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;

import rx.Observable;

/**
 * 修改课程笔记
 */
public class CourseChangeNoteStore extends BaseCourseStore<CourseNote> {
    private String mNoteId;
    /**
     * Update payload given to get and passed unchanged to changeNote together with mNoteId.
     */
    private CourseNoteForUpdate mCourseNoteForUpdate;

    private CourseChangeNoteStore(String noteId, CourseNoteForUpdate courseNoteForUpdate) {
        this.mNoteId = noteId;
        this.mCourseNoteForUpdate = courseNoteForUpdate;
    }

    public static CourseChangeNoteStore get(String noteId, CourseNoteForUpdate courseNoteForUpdate) {
        return new CourseChangeNoteStore(noteId, courseNoteForUpdate);
    }

    @Override
    public Observable<CourseNote> bind() {
        return network();
    }

    @Override
    public Observable<CourseNote> query() {
        return network();
    }

    @Override
    public Observable<CourseNote> network() {
        return getCourseNoteApi().changeNote(mNoteId, mCourseNoteForUpdate);
    }

    @Override
    public void saveToDisk(CourseNote data) {
        //ignore
    }

}
