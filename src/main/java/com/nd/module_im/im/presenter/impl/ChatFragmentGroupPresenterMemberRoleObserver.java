/*
 * Member-change observer that keeps the presenter's mRoleID in step with role changes. It ignores
 * events for other groups, scans the changed member list for the current user's uri, and copies
 * the new role id into the presenter only on a match.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Only the role callback is overridden; other member changes fall through to the adapter's
 * handlers.
 */
class ChatFragmentGroupPresenterMemberRoleObserver extends GroupMemberChangedObserverAdapter {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterMemberRoleObserver(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Updates the cached role only when the change concerns this chat's group and includes the
     * current user.
     */
    @Override
    public void onGroupMemberRoleChange(long l, List<String> list, RoleInfo roleInfo) {
        // Group ids arrive as longs but mContactId is a string, so the comparison is made on the
        // string form.
        if (!presenter.mContactId.equals(String.valueOf(l)))
            return;
        // flag records whether the current user's uri appears among the changed members.
        boolean flag = false;
        Iterator iterator = list.iterator();
        String s;
        while (iterator.hasNext()) {
            s = (String) iterator.next();
            // The list entry is the receiver of equals, so a null entry throws, while a null
            // current uri simply fails to match.
            if (s.equals(IMSDKGlobalVariable.getCurrentUri())) {
                flag = true;
                break;
            }
        }
        // If the current user is not in the changed list, mRoleID keeps its previous value.
        if (flag)
            presenter.mRoleID = roleInfo.getId();
    }
}
