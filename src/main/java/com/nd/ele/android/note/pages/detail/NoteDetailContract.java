/*
 * Pairs the note detail screen's view with its presenter. Presenter methods start one network
 * action each. The matching View show... method receives the outcome, where a null object or false
 * stands for failure.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.base.BasePresenter;
import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;

/**
 * The page implements View, and NoteDetailPresenter implements Presenter.
 */
public interface NoteDetailContract {

    /**
     * Callbacks arrive from the presenter's subscribers, usually next to setViewStatusCompleted,
     * which comes from BaseView.
     */
    interface View extends BaseView {

        /**
         * The presenter passes null both when the request fails and when it ends without emitting
         * a note.
         */
        void showFetchDetailResult(NoteVo data);

        /**
         * 展示添加、或更新笔记的结果
         * @param add true add; false update
         */
        void showAddOrUpdateResult(Note data, boolean add);

        /**
         * 展示删除笔记的结果
         */
        void showDeleteResult(boolean isSuccess);

        /**
         * 展示制作摘录的结果
         */
        void showExcerptResult(Note data);

        /**
         * 点赞结果
         */
        void showPraiseResult(boolean isSuccess);

        /**
         * 取消点赞结果
         */
        void showCancelPraiseResult(boolean isSuccess);

        /**
         * 举报结果
         */
        void showReportResult(boolean isSuccess);

        /**
         * 网络错误
         */
        void showNetError();
    }

    /**
     * Praise, cancel and excerpt take the whole view model, because the presenter checks its
     * praised and excerpted flags before sending anything.
     */
    interface Presenter extends BasePresenter {

        /**
         * start() in NoteDetailPresenter calls this with the view model's note id.
         */
        void getNoteByNoteId(String noteId);

        /**
         * 添加笔记
         */
        void addNote(NoteForCreate noteForCreate);

        /**
         * 修改笔记
         */
        void updateNote(String noteId, NoteForUpdate noteForUpdate);

        /**
         * 删除笔记
         */
        void deleteNote(String noteId);

        /**
         * 用户点击点赞或取消点赞操作
         */
        void doOrCancelPraise(NoteItemViewModel note);

        /**
         * 点赞
         */
        void doPraise(NoteItemViewModel note);

        /**
         * 取消点赞
         */
        void cancelPraise(NoteItemViewModel note);

        /**
         * 摘录
         */
        void doNoteExcerpt(NoteItemViewModel note);

        /**
         * 举报
         */
        void report(String noteId);
    }
}
