/*
 * Loads one page of course notes for a single target id from the note API. Page number and page
 * size are fixed when get() builds the store, and bind() and query() both route to the same
 * network request, so every subscription goes to the server.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * <p/>
 * 获取课程笔记记录
 */
public class CourseGetNotesStore extends BaseCourseStore<PagerResult> {

    private String mTargetId;
    /**
     * Page number and size are forwarded to getNotes unchanged; the store applies no bounds or
     * defaults.
     */
    private int mPage;
    private int mSize;
    
    private CourseGetNotesStore(String targetId, int page, int size) {
        mTargetId = targetId;
        mPage = page;
        mSize = size;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取课程笔记记录
     *
     * @param targetId 大纲Id
     * @param page 页码
     * @param size 查询条数
     */
    public static CourseGetNotesStore get(String targetId, int page, int size) {
        return new CourseGetNotesStore(targetId, page, size);
    }

    @Override
    public Observable<PagerResult> bind() {
        return network();
    }

    @Override
    public Observable<PagerResult> query() {
        return network();
    }

    @Override
    public Observable<PagerResult> network() {
        return getCourseNoteApi().getNotes(mTargetId, mPage, mSize);
    }

    @Override
    public void saveToDisk(PagerResult data) {

    }

}
