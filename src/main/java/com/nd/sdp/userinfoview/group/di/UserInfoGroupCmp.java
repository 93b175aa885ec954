package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

/**
 * The object graph of the user info group view.
 */
public interface UserInfoGroupCmp {

    IGroupViewManager manager();

    /** makes the builders of group view requests */
    com.nd.sdp.userinfoview.group.IGroupRequestFactory getDefaultParamsFactory();

    /**
     * Supplies the manager and log to a view created outside the graph.
     */
    void inject(UserInfoGroupView userInfoGroupView);
}
