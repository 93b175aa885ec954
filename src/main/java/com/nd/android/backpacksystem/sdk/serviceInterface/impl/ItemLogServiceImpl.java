/*
 * Fetches the current user's item acquisition log by handing the item type id array and paging
 * values straight to a new ItemLogDao on each call, returning its list unchanged.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.dao.ItemLogDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ItemLogServiceImpl implements IItemLogService {
    public ItemLogServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ItemLog> getMyItemAddLogList(String[] itemTypeIds, int page,
                                                    int perPage) throws DaoException {
        return new ItemLogDao().getItemLogList(itemTypeIds, page, perPage);
    }
}
