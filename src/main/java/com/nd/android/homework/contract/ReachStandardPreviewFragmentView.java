/*
 * Paired success and failure callbacks for four preview edits: changing the demand condition,
 * deleting an object, and raising or lowering the correct rate. None of them carries data.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;

public interface ReachStandardPreviewFragmentView extends BaseView {
    void changeDemandConditionSuccess();
    void changeDemandConditionFailed();

    void deleteReachStandardPreviewObjSuccess();
    void deleteReachStandardPreviewObjFailed();

    void plusCorrectRateSuccess();
    void plusCorrectRateFailed();

    void minusCorrectRateSuccess();
    void minusCorrectRateFailed();
}
