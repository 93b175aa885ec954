package com.nd.ele.android.note.base;

import com.nd.ele.android.note.model.NoteItemViewModel;

/**
 * 笔记列表的presenter
 */
public interface NotePresenter extends BasePresenter {
    /**
     * 点赞状态
     * @param noteVo
     */
    void doOrCancelPraise(NoteItemViewModel noteVo);

    /** 点赞 ***/
    void doPraise(String noteId);

    /** 取消点赞 ***/
    void cancelPraise(String noteId);

    /**
     * 摘录
     * @param noteVo
     */
    void doNoteExcerpt(NoteItemViewModel noteVo);
}
