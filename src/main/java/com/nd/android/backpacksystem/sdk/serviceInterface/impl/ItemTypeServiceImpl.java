/*
 * Looks up item types, either by last-update time or by item group, through a new ItemTypeDao
 * created for each call.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.dao.ItemTypeDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemTypeService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ItemTypeServiceImpl implements IItemTypeService {
    public ItemTypeServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ItemType> getItemTypeList(long pUpdated_at_ts, int page,
                                                 int perPage) throws DaoException {
        return new ItemTypeDao().getItemTypeList(pUpdated_at_ts, page, perPage);
    }

    @Override
    public List<ItemType> getItemTypeListByItemGroup(final int itemGroupId, int page, int perPage) throws DaoException{
        final ItemTypeDao itemTypeDao = new ItemTypeDao();
        // The DAO takes one more argument than the interface exposes; a fixed 0L is placed between
        // the group id and the paging values.
        return itemTypeDao.getItemTypeListByItemGroup(itemGroupId,0L,page,perPage);
    }

    @Override
    public ItemType getItemTypeByItemGroup(int itemGroupId, int page, int per_page) throws DaoException {
        // Unlike the list form, this returns a single ItemType built from the same group and
        // paging inputs.
        return new ItemTypeDao().getItemTypeByItemGroup(itemGroupId, page, per_page);
    }
}
