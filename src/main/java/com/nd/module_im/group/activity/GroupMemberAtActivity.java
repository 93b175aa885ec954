/*
 * Lets the user pick which group members to @-mention and returns the picks to the caller. It
 * reuses the base member list and adds a "select all" header row plus a horizontal strip of
 * avatars for the members already picked. Both views read the same selected list from mAdapter:
 * the adapter's change observer updates the all-checkbox and refreshes the strip, and tapping an
 * avatar removes that member and refreshes both. The finish button either returns
 * RESULT_FIRST_USER for "everyone" or returns RESULT_OK with the chosen members' URIs. The current
 * user is removed from every list shown, so nobody can @ themselves.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.adapter.GroupMemberListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群成员(@时候)
 */

public class GroupMemberAtActivity extends GroupMemberBaseActivity {
    /**
     * Intent extra key under which the finish button returns an ArrayList of member URIs with
     * RESULT_OK.
     */
    public static final String RESULT_PARAM_SELECT_GROUP_MEMBERS = "select_group_members";
    /**
     * Drives the horizontal avatar strip; it keeps no data of its own and reads mAdapter's
     * selected list each time.
     */
    SelectedAdapter mSelectedAdapter;
    /**
     * The "select all" checkbox in the list header, created in setHeaderView while the base
     * onCreate runs, before the adapter observer can use it.
     */
    CheckBox mAllCheckBox;

    public GroupMemberAtActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The base onCreate creates mListView and mAdapter and calls setHeaderView, so
        // mAllCheckBox and mAdapter exist once this returns, provided a group id was passed.
        super.onCreate(savedInstanceState);
        /* 初始选中成员列表 */
        final RecyclerView listSelectedMembers = (RecyclerView) findViewById(R.id.rvSelectedMembers);
        // A horizontal layout so the selected avatars line up in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        listSelectedMembers.setLayoutManager(linearLayoutManager);
        mSelectedAdapter = new SelectedAdapter();
        listSelectedMembers.setAdapter(mSelectedAdapter);

        /* 完成 */
        findViewById(R.id.btn_finish_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A checked all-box wins over any single picks: the caller gets only the
                // "everyone" result.
                if (mAllCheckBox.isChecked()) {
                    setResultAtAll();
                } else {
                    // The list kept by the member adapter, the same one the avatar strip shows.
                    ObservableArrayList<GroupMember> members = mAdapter.getSelectedMembers();
                    assert members != null;
                    // With nothing selected the tap does nothing and the screen stays open.
                    if (!members.isEmpty()) {
                        // Only URIs are returned, in selection order; the caller must resolve
                        // names itself.
                        ArrayList<String> uris = new ArrayList<>();
                        for (GroupMember m : members) {
                            uris.add(m.getUri());
                        }

                        Intent intent = new Intent();
                        intent.putExtra(RESULT_PARAM_SELECT_GROUP_MEMBERS, uris);

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void setHeaderView() {
        // Reuses the member row layout so the "select all" row looks like a member row.
        final View view = getLayoutInflater().inflate(R.layout.im_chat_group_members_list_item, mListView, false);
        // INVISIBLE rather than GONE keeps the avatar's space, so the header text lines up with
        // member names.
        view.findViewById(R.id.group_member_head_image).setVisibility(View.INVISIBLE);
        mAllCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        mAllCheckBox.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.bg_white_ripple);
        ((TextView) view.findViewById(R.id.group_member_name)).setText(R.string.im_chat_choose_all_member);
        // Added here, inside initComponent and before the base calls setAdapter, because ListView
        // on older Android only accepts header views before an adapter is set.
        mListView.addHeaderView(view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id) {
                // The header has its own click handler, so a click on it must not toggle a member
                // as well.
                if(!(itemView == view)){
                    mAdapter.toggleMember(itemView);
                }
            }
        });
        // A tap on the header row ends the screen with "everyone" at once, with no need for the
        // finish button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setResultAtAll();
            }
        });
    }

    /**
     * 选中@所有人
     */
    final void setResultAtAll() {
        // RESULT_FIRST_USER with no data tells the caller "@ everyone", as distinct from RESULT_OK
        // plus URIs.
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.im_chat_activity_group_member_at);
    }

    @Override
    public void getDataSuccess(final List<GroupMember> groupMembers, final List<RoleInfo> roleInfos) {
        super.getDataSuccess(groupMembers, roleInfos);
        // The base has already copied the full list, self included, into mAllGroupMembersCopy, so
        // only the list shown loses the current user.
        filterSelf(groupMembers);
        mAdapter.refresh(groupMembers, mRoleInfos);
    }

    @Override
    public void getSearchResult(final List<GroupMember> rEMembers) {
        super.getSearchResult(rEMembers);
        // Search results go through the same self filter so the user can't find and @ themselves.
        filterSelf(rEMembers);
        mAdapter.refresh(rEMembers, mRoleInfos);
    }

    /**
     * Removes the current user from the given list in place; the list must be mutable.
     */
    private void filterSelf(final List<GroupMember> groupMembers){
        for (int i = 0, n = groupMembers.size(); i < n; i++) {
            if (groupMembers.get(i).getUri().equals(IMGlobalVariable.getCurrentUri())) {
                // The break matters: it stops after the first match, and it keeps the cached size
                // n from going stale after the removal shifts the elements down.
                groupMembers.remove(i);
                break;
            }
        }
    }

    /**
     * Opens the picker for group gid; the result comes back to the activity's onActivityResult
     * with requestCode.
     */
    public static void startActivity(final Activity activity, final long gid, final int requestCode) {

        Intent intent = new Intent(activity, GroupMemberAtActivity.class);
        intent.putExtra(GroupMemberBaseActivity.KEY_GID, gid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 待选择成员列表的Adapter
     */
    class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private SelectedAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // The item layout's root view is used as an ImageView in onBindViewHolder, so that
            // layout must have an ImageView as its root.
            View view = getLayoutInflater().inflate(R.layout.im_chat_item_selected_members, parent, false);
            return new SelectedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ObservableArrayList<GroupMember> listSelected = mAdapter.getSelectedMembers();
            assert listSelected != null;
            GroupMember member = listSelected.get(position);
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), (ImageView) holder.itemView, true);
            // Keeps the member on the view so onClick knows which one to remove without looking up
            // a position.
            holder.itemView.setTag(member);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            ObservableArrayList<GroupMember> listSelected = mAdapter.getSelectedMembers();
            // Treats a null selected list as empty so the strip shows nothing.
            return listSelected == null ? 0 : listSelected.size();
        }

        @Override
        public void onClick(final View view) {
            ObservableArrayList<GroupMember> listSelected = mAdapter.getSelectedMembers();
            assert listSelected != null;
            // Removes the tapped member from the shared selected list, which unselects it in the
            // main list as well.
            listSelected.remove((GroupMember) view.getTag());
            // Both adapters are refreshed so the member's row checkbox and the avatar strip agree.
            mAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * 待选择成员列表Adapter的ViewHolder
     */
    private class SelectedViewHolder extends RecyclerView.ViewHolder {

        public SelectedViewHolder(final View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    @NonNull
    protected GroupMemberListAdapter getGroupMemberAdapter() {
        // Passes a change observer into the member adapter so that every change to the selection
        // keeps the all-checkbox and the strip in step.
        return new GroupMemberListAdapter(this, new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                ObservableArrayList<GroupMember> listSelected = mAdapter.getSelectedMembers();
                if (listSelected != null) {
                    // The copy still holds the current user, who can't be selected, so "all" means
                    // one fewer than its size; for example, 5 members with self means 4 picks
                    // check the box.
                    List<GroupMember> copy = getAllGroupMembersCopy();
                    mAllCheckBox.setChecked((listSelected.size() == copy.size() - 1));
                }

                //更新选中列表
                mSelectedAdapter.notifyDataSetChanged();
            }
        }, mGroupId);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }
}
