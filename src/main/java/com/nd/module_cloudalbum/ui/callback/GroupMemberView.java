/*
 * Group member contract: the view side takes pages of members through showMembers or addMembers,
 * each with a long pageIndex. The listener receives members with an isFirstPage flag, loading and
 * empty signals, and supplies a Context.
 */
package com.nd.module_cloudalbum.ui.callback;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;

import java.util.List;

/**
 * showMembers and addMembers share a signature, so choosing between replacing and appending rests
 * with the caller.
 */
public interface GroupMemberView extends ViewCallback {

    // listener
    interface GroupMemberListener extends OwnerProvider {
        // show loading
        void showLoading();

        // group members
        void showGroupMembers(List<GroupMember> members, boolean isFirstPage);

        // hide loading
        void hideLoading();

        // show empty
        void showEmpty();

        // context
        Context getContext();
    }

    // show members
    void showMembers(List<GroupMember> members, long pageIndex );

    // append members
    void addMembers(List<GroupMember> memberList, long pageIndex);
}
