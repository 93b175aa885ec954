/*
 * Pairs the search view, which renders pages of notes and reports its paging position, with a
 * presenter that keeps the keyword and fetches matching notes.
 */
package com.nd.ele.android.note.pages.search;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

public class NoteSearchContract {
    public interface View extends BaseView {

        void showPraise(String noteId);

        void showCancelPraise(String noteId);

        void showExcerpt(String noteId);

        void showNetError();

        void showAllNotes(PageResult<NoteVo> pageResult, boolean isReplace);

        /**
         * The presenter reads these two values for each request; page index 0 makes the result
         * replace the list.
         */
        int getPageIndex();
        int getPageSize();

    }
    public interface Presenter extends NotePresenter {

        void setKeyWord(String keyWord);

        void fetchNotes();

    }
}
