/*
 * Searches course notes for one target id through the note API. It builds a filter expression from
 * the id, asks for the pager projection and sorts by update_time newest first, with the offset and
 * limit given to get(). bind(), query() and network() all issue this same request.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * <p/>
 * 搜索课程笔记记录
 */
public class CourseSearchNoteStore extends BaseCourseStore<PagerResult> {


    private String mTargetId;
    private int mOffset;
    private int mLimit;

    private CourseSearchNoteStore(String targetId, int offset, int limit) {
        mTargetId = targetId;
        mOffset = offset;
        mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 搜索课程笔记记录
     *
     * @param targetId 当前xml id
     * @param offset   查询起始项
     * @param limit    查询条数
     */
    public static CourseSearchNoteStore get(String targetId, int offset, int limit) {
        return new CourseSearchNoteStore(targetId, offset, limit);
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

        // 单引号转义，避免破坏过滤表达式
        String targetId = mTargetId == null ? null : mTargetId.replace("'", "''");
        // Quotes are doubled first, e.g. id a'b becomes a''b and the filter (target_id eq 'a''b');
        // a null id is concatenated as the text null.
        String filter = "(target_id eq '" + targetId + "')";
        String projection = "pager";
        String sort = "update_time desc";
        // Offset and limit are passed through unchanged.
        return getCourseNoteApi().searchNote(filter, projection, sort, mOffset, mLimit);
    }

    @Override
    public void saveToDisk(PagerResult data) {
    }

}
