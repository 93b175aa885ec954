/*
 * Adapts the pinyin comparator to SortUtil's boolean contract, comparing the adapter's nameOf keys
 * of two users.
 */
package com.nd.module_im.friend.adapter;

import com.nd.module_im.common.utils.SortUtil;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class UserNameComparator implements SortUtil.ICompare {
    final PinyinComparator collator;

    UserNameComparator(UserListAdapter adapter, PinyinComparator collator) {
        this.adapter = adapter;
        this.collator = collator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final UserListAdapter adapter;

    @Override
    public boolean compare(Object o, Object o2) {
        User u1 = (User) o;
        User u2 = (User) o2;

        // True only when the first key orders strictly before the second; equal keys give false.
        return collator.compareByPinyin(adapter.nameOf(u1), adapter.nameOf(u2)) < 0;
    }
}
