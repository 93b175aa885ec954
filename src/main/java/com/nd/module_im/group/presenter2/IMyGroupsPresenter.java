/*
 * Contract for loading the user's groups or recent groups, each delivered as a Group list.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public interface IMyGroupsPresenter {
    void getMyGroupsList();
    void getRecentGroupList();

    interface IMyGroupsView{
        void setMyGroupsData(List<Group> myGroups);
    }
}
