/*
 * Serves item listing, lookup, counting and giving by forwarding every call, with its arguments
 * unchanged, to one ItemDao owned by the service instance.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.dao.ItemDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class ItemServiceImpl implements IItemService {
    /**
     * Created when the instance is built, before the constructor body runs, and shared by all five
     * methods, so any state the DAO keeps carries across calls on this service.
     */
    private final ItemDao itemDao = new ItemDao();

    public ItemServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Item> getItemList(int pItemTypeId, int pPage, int pPerPage) throws DaoException {
        return itemDao.getItemList(pItemTypeId, pPage, pPerPage);
    }

    @Override
    public List<Item> getItemList(int pItemTypeId, boolean pHasExpired, int pPage, int pPerPage) throws DaoException {
        return itemDao.getItemList(pItemTypeId, pHasExpired, pPage, pPerPage);
    }

    @Override
    public Item getItem(int pItemId) throws DaoException {
        return itemDao.getItemById(pItemId);
    }

    @Override
    public int getItemCountById(int pItemId) throws DaoException {
        return itemDao.getItemCountById(pItemId);
    }

    @Override
    public Item giveItem(int pItemId, long pTargetId, int pQty, String pTextMessage, String pVoiceMessage, HashMap<String, Object> pReqDataMap) throws DaoException {
        // The extra request map goes to the DAO as is, alongside the target, quantity and both
        // messages.
        return itemDao.giveItem(pItemId, pTargetId, pQty, pTextMessage, pVoiceMessage, pReqDataMap);
    }
}
