/*
 * Package-private wrapper that ItemLogDao passes as the response class, so replies map into a
 * BaseDataList of ItemLog.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BaseDataList;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.sdp.imapp.fix.Hack;

class ItemLogList extends BaseDataList<ItemLog> {
    ItemLogList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
