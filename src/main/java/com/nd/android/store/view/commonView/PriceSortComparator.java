/*
 * Sorts PriceInfo objects by new price, lowest first, comparing (difference × 100) cast to int. A
 * TreeSet built with it treats prices less than 0.01 apart as duplicates and keeps the first
 * added.
 */
package com.nd.android.store.view.commonView;

import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

class PriceSortComparator implements Comparator {

    final StorePriceView priceView;

    PriceSortComparator(StorePriceView view) {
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
