/*
 * Orders group members by the pinyin of the names returned by the adapter's getDisplayName2.
 */
package com.nd.module_im.group.adapter;

import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.sdk.group.GroupMember;

class MemberComparator implements Comparator<GroupMember> {
    final GroupMemberListAdapter adapter;
    final PinyinComparator sorter;

    MemberComparator(GroupMemberListAdapter adapter1,PinyinComparator sorter1) {
        this.adapter = adapter1;
        this.sorter = sorter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(GroupMember lhs, GroupMember rhs) {
        // Names are computed afresh on every comparison, so one sort calls getDisplayName2 many
        // times for each member.
        return sorter.compareByPinyin(adapter.getDisplayName2(lhs), adapter.getDisplayName2(rhs));
    }
}
