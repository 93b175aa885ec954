/*
 * Sort comparator that gets each account's display name from the list adapter and compares the two
 * names by pinyin through the given helper. Display names are the full name sequence or, when that
 * is empty, the account id. Both arguments are cast, so the sorted list may hold only
 * OfficialAccountDetail values.
 */
package com.nd.module_im.psp.ui.adapter;

import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Orders accounts by their display names.
 */
class OfficialAccountComparator implements Comparator {
    final OfficialAccountListAdapter outer;
    final PinyinComparator sortHelper;

    OfficialAccountComparator(OfficialAccountListAdapter outer, PinyinComparator sortHelper) {
        this.outer = outer;
        this.sortHelper = sortHelper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDetails((OfficialAccountDetail)lhs, (OfficialAccountDetail)rhs);
    }

    public int compareDetails(OfficialAccountDetail lhs,
                               OfficialAccountDetail rhs) {
        // Uses the adapter's naming so sort order matches the names used for section headers.
        String name1 = outer.getDisplayName(lhs);
        String name2 = outer.getDisplayName(rhs);
        return sortHelper.compareByPinyin(name1, name2);
    }
}
