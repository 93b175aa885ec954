/*
 * Orders PriceInfo objects ascending by getNewPrice, using the difference scaled by 100 and cast
 * to int, so prices under 0.01 apart compare equal: 1.004 against 1.0 gives 0.4, cast to 0.
 */
package com.nd.android.store.view.commonView;

import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

class CombPriceComparator implements Comparator {

    final StorePriceView priceView;

    CombPriceComparator(StorePriceView view) {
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
