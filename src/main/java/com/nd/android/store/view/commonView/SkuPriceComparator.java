/*
 * Ranks PriceInfo objects by the integer part of (new price difference × 100). A TreeSet using it
 * keeps one entry per such rank, dropping later prices that compare equal to an earlier one.
 */
package com.nd.android.store.view.commonView;

import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * 不同规格比价，正序，价格最低优先
 */
class SkuPriceComparator implements Comparator {

    final StorePriceView priceView;

    SkuPriceComparator(StorePriceView view) {
        this.priceView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        PriceInfo p1 = (PriceInfo) o1;
        PriceInfo p2 = (PriceInfo) o2;
        return (int) ((p1.getNewPrice() - p2.getNewPrice()) * 100);
    }
}
