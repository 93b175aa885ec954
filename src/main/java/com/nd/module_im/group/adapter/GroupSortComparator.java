/*
 * Orders Group objects by comparing their adapter-derived sort keys with the pinyin comparator, as
 * GroupPinnedAdapter needs when it builds sections.
 */
package com.nd.module_im.group.adapter;

import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.sdk.group.Group;

class GroupSortComparator implements Comparator {
    final GroupPinnedAdapter adapter;
    final PinyinComparator collator;

    GroupSortComparator(GroupPinnedAdapter adapter, PinyinComparator collator) {
        this.adapter = adapter;
        this.collator = collator;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator; both arguments must be Group instances, or the casts throw.
        return compareGroups((Group) lhs, (Group) rhs);
    }

    public int compareGroups(Group lhs, Group rhs) {
        // Sort keys come from the adapter, so groups without a full sequencer are ordered by their
        // gid string.
        return this.collator.compareByPinyin(adapter.getSortKey(lhs), adapter.getSortKey(rhs));
    }
}
