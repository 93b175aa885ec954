/*
 * Callback invoked with the comment that a user asks to report.
 */
package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * 评论转发
 */
public interface IReportCommentListener {

    void onReportComment(CmtIrtComment pComment);
}
