/*
 * Sorts VerticalViewPager.PageInfo2 entries by ascending offset. compare delegates to
 * compareItems, which returns a negative value when the left entry's offset is smaller.
 */
package com.nd.android.store.view.widget;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator<VerticalViewPager.PageInfo2> {
    ItemInfoComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(VerticalViewPager.PageInfo2 lhs, VerticalViewPager.PageInfo2 rhs) {
        return compareItems(lhs, rhs);
    }

    public int compareItems(VerticalViewPager.PageInfo2 lhs, VerticalViewPager.PageInfo2 rhs) {
        return lhs.offset - rhs.offset;
    }
}
