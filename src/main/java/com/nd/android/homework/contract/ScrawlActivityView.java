/*
 * Upload and delete outcomes for a scrawl screen; deleting all pages and deleting this page report
 * success separately but share one failure callback.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;

public interface ScrawlActivityView extends BaseView {

    void uploadScrawlListSuccess();
    void upLoadFailed();
    void deleteAllPageSuccess();
    void deleteThisPageSuccess();
    void deleteFailed();
}
