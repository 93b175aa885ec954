/*
 * Declares position-based access to an attachment list: lookup by MIME type, same-group checks,
 * removal, reordering and item retrieval.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;

/**
 * Grid 缩略图所需数据
 */
public interface AttachListController {

    int findPosition(Object mimeType);

    boolean isSameGroup(int src, int dst);

    void removeAt(int position);

    void moveItem(int src, int dst);

    AttachInfo getAttachInfo(int position);
}
