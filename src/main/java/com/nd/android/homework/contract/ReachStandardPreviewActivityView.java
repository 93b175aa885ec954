/*
 * Preview load outcome: success delivers a ReachStandardObjDetailSum, and failure delivers
 * nothing, so the cause never reaches the view.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;

public interface ReachStandardPreviewActivityView extends BaseView {
    void getReachStandardPreviewSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum);
    void getReachStandardPreviewFailed();
}
