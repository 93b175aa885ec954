/*
 * Package-private wrapper that ItemDao passes as the response class, so list replies map into a
 * BaseDataList of Item carrying items and a count.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BaseDataList;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.sdp.imapp.fix.Hack;

class ItemList extends BaseDataList<Item> {
    ItemList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
