/*
 * Callbacks a view implements to receive a loaded activity detail, or the error message when
 * loading fails.
 */
package com.nd.sdf.activityui.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

public interface IActivityDetailView extends MVPView{

    void handleActivityDetail(ActivityModule activityModule);

    void handleDetailError(String msg);
}
