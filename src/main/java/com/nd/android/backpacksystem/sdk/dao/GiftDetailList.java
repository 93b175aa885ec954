/*
 * Wrapper type that GiftDao passes as the response class, so a reply maps into a BaseDataList of
 * GiftDetail whose getItems yields the list.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BaseDataList;
import com.nd.android.backpacksystem.sdk.bean.GiftDetail;
import com.nd.sdp.imapp.fix.Hack;

public class GiftDetailList extends BaseDataList<GiftDetail> {
    public GiftDetailList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
