/*
 * Callbacks a view implements to receive the list of activity types, or an error message instead.
 */
package com.nd.sdf.activityui.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.ArrayList;

public interface IActivityTypeView extends MVPView{

    void handleActivityTypeList(ArrayList<ActivityType> list);

    void handleActivityTypeListError(String msg);
}
