/*
 * Orders friends for Collections.sort by comparing the adapter's nameOf keys with the pinyin
 * comparator, so sort order matches the keys used for sections and search.
 */
package com.nd.module_im.friend.adapter;

import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.sdk.friend.Friend;

class FriendNameComparator implements Comparator {
    final PinyinComparator collator;

    FriendNameComparator(FriendListAdapter adapter, PinyinComparator collator) {
        this.adapter = adapter;
        this.collator = collator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final FriendListAdapter adapter;

    @Override
    public int compare(Object o, Object o2) {
        // Raw Comparator: any element that is not a Friend fails here with ClassCastException.
        Friend f1 = (Friend) o;
        Friend f2 = (Friend) o2;

        return compareFriends(f1, f2);
    }

    public int compareFriends(Friend u1, Friend u2) {
        return collator.compareByPinyin(adapter.nameOf(u1), adapter.nameOf(u2));
    }
}
