/*
 * Pairs the all-notes presenter with its view: the presenter fetches pages of notes for the chosen
 * filter, and the view supplies the page index and size and renders the results or errors.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

public interface AllNoteContract {

    interface Presenter extends NotePresenter {
        /**是否热门 */
        void setFilteringType(int isHostOrLatest);

        void fetchAllNotes();
    }

    interface View extends BaseView {

        void showNetError();

        /**
         * replaceOrAdd true replaces the list with data, false appends it.
         */
        void showAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd);

        void showPraise(String noteId);

        void showCancelPraise(String noteId);

        void showExcerpt(String noteId);

        int getPageIndex();

        int getPageSize();
    }
}
