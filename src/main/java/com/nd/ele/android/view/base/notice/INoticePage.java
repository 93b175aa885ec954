/*
 * Marks an activity page that reports its visibility and receives project notices.
 */
package com.nd.ele.android.view.base.notice;

public interface INoticePage {
    boolean isPageShow();

    void onShowProjectNotice(EleNotice.INotice noticeType, String message);
}
