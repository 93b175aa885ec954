/*
 * Defines the two sides of the my-notes screen: the presenter fetches the note count, the user
 * info and pages of note books and pushes each result to the view, which also supplies the page
 * index and size to request.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.base.BasePresenter;
import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

public interface MyNoteContract {

    interface View extends BaseView {

        int getPageIndex();

        int getPageSize();

        void showMyNotesNum(int num);

        void showUserInfo(UcUserDisplayFacade info);

        void showMyNoteBooks(PageResult<NoteBookVo> data,boolean replaceOrAdd);

        void showNetError();
    }

    interface Presenter extends BasePresenter{
        void fetchMyNotesNum();

        void fetchUserInfo();


        void fetchMyNoteBooks();
    }
}
