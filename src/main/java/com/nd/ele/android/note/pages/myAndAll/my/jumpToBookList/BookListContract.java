/*
 * Defines the two roles of the child note book list: the presenter loads the data and pushes it
 * into the view, and the view supplies the paging values and shows results or errors.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.base.BasePresenter;
import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.model.NoteBookVo;

import java.util.List;

public interface BookListContract {

    interface View extends BaseView {
        int getPageIndex();

        int getPageSize();

        void showMyNoteBooks(List<NoteBookVo> data, boolean replaceOrAdd);

        void showNetError();
    }

    interface Presenter extends BasePresenter {

        void fetchNoteBooks();
    }
}
