/*
 * Success and failure callbacks for three loads on the reach-standard list screen: object types, a
 * data refresh, and the chosen items.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObjectType;

import java.util.List;

public interface ReachStandardListActivityView extends BaseView {
    void getReachStandardObjectTypeListSuccess(List<ReachStandardObjectType> reachStandardObjectTypeList);
    void getReachStandardObjectTypeListFailed();

    /**
     * The refresh load and the chosen load both deliver a ReachStandardObjDetailSum, while their
     * failures carry no detail.
     */
    void refreshDataSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum);
    void refreshDataFailed();

    void getReachStandardChosenSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum);
    void getReachStandardChosenFailed();
}
