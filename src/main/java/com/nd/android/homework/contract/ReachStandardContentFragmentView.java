/*
 * Reports the outcome of reach-standard operations to the screen. These operations load objects
 * and standards, add one object or all objects, add a standard, and delete one object, all objects
 * or a standard. Each operation has its own success callback and its own failed callback.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObject;
import com.nd.android.homework.model.dto.ReachStandardStandard;

import java.util.List;

public interface ReachStandardContentFragmentView extends BaseView {
    void getReachStandardObjectListSuccess(List<ReachStandardObject> reachStandardObjectList);

    void getReachStandardObjectListFailed();

    void getReachStandardStandardSuccess(List<ReachStandardStandard> reachStandardObjectList);

    void getReachStandardStandardFailed();

    /**
     * The add-object callbacks return a ReachStandardObjDetailSum on success and the Exception on
     * failure; the delete callbacks carry no data.
     */
    void addReachStandardObjSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum);

    void addReachStandardObjFailed(Exception e);

    void addAllReachStandardObjSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum);

    void addAllReachStandardObjFailed(Exception e);

    void addReachStandardStandardSuccess();

    void addReachStandardStandardFailed();

    void deleteReachStandardObjSuccess();

    void deleteReachStandardObjFailed();

    void deleteAllReachStandardObjSuccess();

    void deleteAllReachStandardObjFailed();

    void deleteReachStandardStandardSuccess();

    void deleteReachStandardStandardFailed();
}
