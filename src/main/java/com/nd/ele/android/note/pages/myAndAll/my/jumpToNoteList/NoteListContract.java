/*
 * Pairs a presenter that fetches note pages with a view that supplies the page position and size
 * and renders results and errors.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

public interface NoteListContract {
    interface Presenter extends NotePresenter {
        void fetchNotes();
    }

    interface View extends BaseView {
        int getPageIndex();

        int getPageSize();

        void showPraise(String noteId);

        void showCancelPraise(String noteId);

        void showExcerpt(String noteId);

        void showNetError();

        /**
         * isRefresh marks a first-page load.
         */
        void showNotes(PageResult<NoteVo> result, boolean isRefresh);
    }
}
