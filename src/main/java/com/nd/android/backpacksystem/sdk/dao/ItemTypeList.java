/*
 * Package-private wrapper that ItemTypeDao passes as the response class, so replies map into a
 * BaseDataList of ItemType.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BaseDataList;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.sdp.imapp.fix.Hack;

class ItemTypeList extends BaseDataList<ItemType> {
    ItemTypeList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
