/*
 * Keeps a GroupMemberItem's member list and count in step with group membership events. Each
 * handler first drops events for other groups. A quit or a removal filters the current list into a
 * new list, which MemberListUpdateAction or RemovedMembersAction then installs. An addition passes
 * each member not yet in the list to AddedMemberAction. Errors in these streams are only logged,
 * and role changes and init events cause no update.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class MemberChangeObserver extends GroupMemberChangedObserverAdapter {

    final GroupMemberItem owner;

    MemberChangeObserver(GroupMemberItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupMemberQuit(long groupId, String uri) {
        // The null check skips quit events that arrive before the members have been loaded.
        if (groupId == this.owner.groupId && this.owner.members != null) {
            // Both scheduler calls name the main thread, so filtering, mapping and the update all
            // run there. toList emits one list only after every member has been checked.
            Observable.from(this.owner.members)
                    .filter(new NotQuitUserFilter(this, uri))
                    .map(new IdentityMapFunc(this))
                    .toList()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MemberListUpdateAction(this), new LogQuitErrorAction(this));
        }
    }

    @Override
    public void onGroupMemberInit(long groupId, List<GroupMember> members) {
        if (groupId == this.owner.groupId) {
        }
    }

    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> changedMember, RoleInfo rules) {
    }

    @Override
    public void onRemoveGroupMember(long groupId, List<String> removedMembers) {
        if (groupId == this.owner.groupId) {
            // If the current user is among those removed, the hosting activity is finished. The
            // list update below still runs.
            if (removedMembers.contains(IMSDKGlobalVariable.getCurrentUri())) {
                this.owner.activity.finish();
            }

            if (this.owner.members != null) {
                // Filtering runs on the io scheduler, and the pruned list is applied on the main
                // thread as a single list.
                Observable.from(this.owner.members)
                        .filter(new NotRemovedFilter(this, removedMembers))
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new RemovedMembersAction(this), new LogRemoveErrorAction(this));
            }
        }
    }

    @Override
    public void onAddGroupMember(long groupId, List<GroupMember> members) {
        if (groupId == this.owner.groupId) {
            // This path has no null check on the item's list, so NewMemberFilter needs members
            // loaded before any addition event. Each member that passes is delivered on its own,
            // so AddedMemberAction runs once per new member.
            Observable.from(members)
                    .filter(new NewMemberFilter(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddedMemberAction(this), new LogAddErrorAction(this));
        }
    }

}
