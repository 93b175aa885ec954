/*
 * Callbacks that load hot, general or the user's own activities by key and filter, and that report
 * a chosen organisation and activity type.
 */
package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

public interface IFilterSelect{
    void getHotActivity(String key, ActivityFilterParam filterParam);
    void getActivity(String key, ActivityFilterParam filterParam);

    void selectedCallback(String orgId, String orgName, ActivityType activityType);

    void getMyActivity(String key, ActivityFilterParam filterParam);
}
