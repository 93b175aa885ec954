/*
 * Callback invoked with the comment that a user asks to delete.
 */
package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * 删除评论列表
 */
public interface IDeleteCommentListener {
    void onDeleteComment(CmtIrtComment pComment);
}
