/*
 * Filter predicate that passes only the group change events for the builder's group. It compares
 * each group's gid with the builder's id string parsed as a long.
 */
package com.nd.module_im.group.level;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.functions.Func1;

class GroupIdFilter implements Func1 {

    final LevelLabelBuilder builder;

    GroupIdFilter(LevelLabelBuilder builder) {
        this.builder = builder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object group) {
        return matchesGroupId((Group) group);
    }

    public Boolean matchesGroupId(Group group) {
        // Null groups are dropped; a non-numeric id string throws NumberFormatException.
        if (group != null && group.getGid() == Long.parseLong(builder.groupIdStr)) {
            return true;
        } else {
            return false;
        }
    }
}
