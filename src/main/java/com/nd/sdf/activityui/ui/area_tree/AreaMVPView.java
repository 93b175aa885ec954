/*
 * Callbacks through which AreaPresenter delivers names found for ids, ids found for names, or an
 * error message for either lookup.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;

public interface AreaMVPView extends MVPView {
    void showAreaNameList(ArrayList<String> pAreaNameList);

    void showAreaNameError(String pMsg);

    void showAreaIdList(ArrayList<Long> pAreaIdList);

    void showAreaIdError(String pMsg);
}
