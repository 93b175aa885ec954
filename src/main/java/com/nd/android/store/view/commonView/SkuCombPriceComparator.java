/*
 * Compares PriceInfo objects by new price in ascending order through (difference × 100) cast to
 * int. Prices 2.005 and 2.0 give 0.5, truncated to 0, so they count as equal.
 */
package com.nd.android.store.view.commonView;

import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

class SkuCombPriceComparator implements Comparator {

    final StorePriceView priceView;

    SkuCombPriceComparator(StorePriceView view) {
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
