/*
 * MVP view that receives a user's organisation IDs and names, or an error message for either
 * request.
 */
package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;
import java.util.List;

public interface IUserOrgView extends MVPView {
    void handleOrgData(List<Long> orgIDs);

    void handleOrgName(ArrayList<String> orgNames);

    void handleOrgDataError(String msg);

    void handleOrgNameError(String msg);
}
