/*
 * Presenter–view contract for a discussion group's detail screen, adding topic changes and member
 * add or quit events to the shared base contract; the view mirrors them through topic and member
 * setters.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 讨论组详情
 */

public interface IDiscussionDetailPresenter extends IGroupDiscussionPresenterSuper{
    void modifyTopic(String newName);
    void onAddGroupMember(List<String> memberIds);
    void onGroupMemberQuit(String groupMember);
    interface DiscussionDetailView extends SuperView {
        void setTopic(String newName);
        void setMembers(List<GroupMember> members);
        void addMember(GroupMember groupMember);
        void removeMember(String groupMember);
        void freshComplete();
    }
}
