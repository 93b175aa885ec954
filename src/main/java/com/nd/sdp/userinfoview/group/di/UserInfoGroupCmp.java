package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

/**
 * The object graph of the user info group view.
 */
public interface UserInfoGroupCmp {

    IGroupViewManager manager();

    void inject(UserInfoGroupView userInfoGroupView);
}
