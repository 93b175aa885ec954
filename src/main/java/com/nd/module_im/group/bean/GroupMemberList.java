/*
 * Holds a list of member ids together with a mode and a member cap. It publishes each real add or
 * removal as an event and uses the mode to decide whether the current user's group role may act.
 * Adding and removing keep the list free of duplicates. Each change emits a Pair whose first value
 * is 1 for an add or 2 for a removal, and whose second value is the member id. The cap is only
 * stored and returned here.
 */
package com.nd.module_im.group.bean;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GroupMemberList {
    private int mode = 0;
    private List<String> members = new ArrayList<>();
    private int maxMembers;
    /**
     * A PublishSubject replays nothing, so an observer only sees changes made after it subscribes.
     */
    private PublishSubject<Pair<Integer, String>> changes = PublishSubject.create();

    public GroupMemberList(int mode, List<String> members,
                           int maxMembers) {
        this.mode = mode;
        // The ids are copied into this object's own list, so later edits to the caller's list are
        // not seen here; a null list throws.
        this.members.addAll(members);
        this.maxMembers = maxMembers;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Pair<Integer, String>> observeChanges() {
        return changes;
    }

    public boolean hasMember(String memberId) {
        return members.contains(memberId);
    }

    public void addMember(String memberId) {
        // Adding an id that is already present changes nothing and emits no event.
        if (!members.contains(memberId)) {
            members.add(memberId);
            changes.onNext(Pair.create(1, memberId));
        }
    }

    public void removeMember(String memberId) {
        // Removing an absent id is likewise silent, so every emitted removal matches an id that
        // really left the list.
        if (members.contains(memberId)) {
            members.remove(memberId);
            changes.onNext(Pair.create(2, memberId));
        }
    }

    /**
     * Returns the live list, so edits made through it emit no change events.
     */
    public List<String> getMembers() {
        return members;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode 0 always passes. Mode 1 needs the owner role or the group-operate flag, and mode 2
     * needs the owner role. Any other mode, or a missing role, fails. Example: mode 1, not the
     * owner, flag set, gives true.
     */
    public boolean checkPermission(Group group, Context context) {
        boolean checkStatus = true;
        // only check mode != 0
        if (getMode() != 0) {
            RoleInfo roleInfo = group.getMyRoleInfo();
            if (roleInfo == null) {
                checkStatus = false;
            } else {
                if (getMode() == 1) { // mode == 1
                    // only the group owner or a member allowed to operate the group passes
                    if (!roleInfo.isOwner() && !roleInfo.isAllowOperateGroupAD()) {
                        checkStatus = false;
                    }
                } else if (getMode() == 2) { // mode == 2
                    // only the group owner passes
                    if (!roleInfo.isOwner()) {
                        checkStatus = false;
                    }
                } else {
                    checkStatus = false;
                }
            }
        }
        return checkStatus;
    }

    public int getMaxMembers() {
        return maxMembers;
    }
}
