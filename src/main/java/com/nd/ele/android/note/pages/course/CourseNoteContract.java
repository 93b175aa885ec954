/*
 * Defines the view and presenter pair for a course's note list: the presenter reads paging from
 * View.getPageIndex and getPageSize and hands each result back through showNotes or showNetError.
 */
package com.nd.ele.android.note.pages.course;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

/**
 * 契约接口
 */
public interface CourseNoteContract {

    interface View extends BaseView {

        void showNotes(PageResult<NoteVo> data, boolean replaceOrAdd);

        void showNetError();

        int getPageIndex();

        int getPageSize();

    }

    interface Presenter extends NotePresenter{

        void getMyNotes();

        void fetchAllNotes();

        void setHasStudyYet(boolean studied);

    }

}
