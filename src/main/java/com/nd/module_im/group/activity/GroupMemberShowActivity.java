/*
 * Lists a group's members and opens a member's profile when their row is tapped. Opening the
 * screen puts the group id into the intent under KEY_GID. Loading, search and the list itself come
 * from GroupMemberBaseActivity. Each data or search callback first runs the base handling, then
 * refreshes the adapter with the new members.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * The members of a group, by name; a member opens their profile.
 */
public class GroupMemberShowActivity extends GroupMemberBaseActivity {

    public GroupMemberShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivity(Activity activity, int groupId) {
        Intent intent = new Intent(activity, GroupMemberShowActivity.class);
        // The int id is widened to long because the extra is stored as a long under KEY_GID.
        intent.putExtra(KEY_GID, (long) groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so they are shifted to adapter indexes:
                // with one header, tapped position 3 is member 2.
                int index = position - mListView.getHeaderViewsCount();
                // Taps on a header or past the last member fall outside 0..count-1 and are
                // ignored.
                if (index < 0 || index >= mAdapter.getCount()) {
                    return;
                }
                GroupMember member = mAdapter.getItem(index);
                if (member != null) {
                    AvatarManger.instance.clickAvatar(MessageEntity.PERSON, member.getUri(), GroupMemberShowActivity.this);
                }
            }
        });
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos) {
        super.getDataSuccess(groupMembers, roleInfos);
        // Passes the mRoleInfos field rather than the roleInfos argument, after super has handled
        // the callback.
        mAdapter.refresh(groupMembers, mRoleInfos);
    }

    @Override
    public void getSearchResult(List<GroupMember> groupMembers) {
        super.getSearchResult(groupMembers);
        // Search results go through the same adapter refresh, with the roles already held in
        // mRoleInfos.
        mAdapter.refresh(groupMembers, mRoleInfos);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_group_member);
    }
}
