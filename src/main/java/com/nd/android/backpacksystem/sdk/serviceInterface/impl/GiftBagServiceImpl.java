/*
 * Opens gift bags and lists their contents, using a new GiftDao for each call.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.GiftDetail;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ReturnItem;
import com.nd.android.backpacksystem.sdk.dao.GiftDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class GiftBagServiceImpl implements IGiftBagService {
    public GiftBagServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Item> openGiftBag(int gift_id, HashMap<String, Object> reqData)
            throws DaoException {

        GiftDao dao = new GiftDao();
        // The request body is a GiftDetail carrying only the bag id in its item id field; the
        // reply is read as a ReturnItem and only its item list is returned.
        GiftDetail item = new GiftDetail();
        item.setItemId(gift_id);
        ReturnItem returnItem = dao.post(item,reqData, ReturnItem.class);
        return returnItem.getItems();
    }

    @Override
    public List<GiftDetail> getItemsInGiftBag(int pGiftId)
            throws DaoException {
        GiftDao dao = new GiftDao();
        return dao.getGiftDetailList(pGiftId);
    }
}
