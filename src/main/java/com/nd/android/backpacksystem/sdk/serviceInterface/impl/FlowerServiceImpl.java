/*
 * Implements the flower service by handing each call to a DAO and returning its result unchanged.
 * Sending, balance and recent-count calls share one lazily created FlowerDao, and the three rank
 * lists share one lazily created FlowerRankDao, both kept per service instance. The ask and thanks
 * message calls and the recommendation call build a new FlowerDao each time, while batch sending
 * and clearing the give-back list use their own DAO types. Any DaoException passes straight to the
 * caller.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.FlowerRankList;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.dao.CleanGiveBackListDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerRankDao;
import com.nd.android.backpacksystem.sdk.dao.MulSendFlowerDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class FlowerServiceImpl implements IFlowerService {
    /**
     * Stays null until getFlowerDao first runs, so read it only through that getter.
     */
    private FlowerDao flowerDao;
    /**
     * Filled on first use by getFlowerRankDao, under the same rule as flowerDao.
     */
    private FlowerRankDao flowerRankDao;

    public FlowerServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the FlowerDao on the first call and returns that same instance on every later call;
     * being protected, a subclass can override it to supply another DAO to every method that calls
     * it.
     */
    protected FlowerDao getFlowerDao() {
        if (null == flowerDao) {
            flowerDao = new FlowerDao();
        }
        return flowerDao;
    }

    /**
     * Same lazy pattern as getFlowerDao, for the rank-list DAO.
     */
    protected FlowerRankDao getFlowerRankDao() {
        if (null == flowerRankDao) {
            flowerRankDao = new FlowerRankDao();
        }
        return flowerRankDao;
    }

    @Override
    public int sendFlower(int range, long circle, int item_id) throws DaoException {
        return this.getFlowerDao().send(range, circle, item_id);
    }

    @Override
    public String sendFlower2(int range, long circle, int item_id) throws DaoException {
        return this.getFlowerDao().send2(range, circle, item_id);
    }

    @Override
    public FlowerSendResult sendFlower2NoGami(int range, long circle, int item_id, String flowerId, String source)
            throws DaoException {
        return this.getFlowerDao().send2NoGami(range, circle, item_id, flowerId, source);
    }

    @Override
    public FlowerSendResult sendFlower2NoGami(int range, long circle, int item_id)
            throws DaoException {
        // Passes null for both the operation id and the source, so it matches the five-argument
        // overload called with those two left empty.
        return this.getFlowerDao().send2NoGami(range, circle, item_id,null,null);
    }

    @Override
    public int getFlowerAmount(int itemTypeId, long cid) throws DaoException {
        return this.getFlowerDao().getAmount(itemTypeId, cid);
    }

    @Override
    public FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long cid) throws DaoException {
        return this.getFlowerDao().getFlowerValidCount(itemTypeId, cid);
    }

    @Override
    public FlowerRankList getReceiveAmountRankList(int itemTypeId, int limit, int page) throws DaoException {
        // Arguments go to the DAO in interface order: type id, then limit, then page.
        return this.getFlowerRankDao().getReceiveAmountRankList(itemTypeId, limit, page);
    }

    @Override
    public FlowerRankList getReceiveTimeRankList(int itemTypeId, int limit, int page) throws DaoException {
        return this.getFlowerRankDao().getReceiveTimeRankList(itemTypeId, limit, page);
    }

    @Override
    public FlowerRankList getSendAmountRankList(int itemTypeId, int limit, int page) throws DaoException {
        return this.getFlowerRankDao().getSendAmountRankList(itemTypeId, limit, page);
    }

    @Override
    public String setAskMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException {
        // Unlike the send and balance calls, this and the following message and recommendation
        // methods use a new FlowerDao per call, not the cached one.
        return new FlowerDao().setAskMessage(itemTypeId, message, voiceDentryId);
    }

    @Override
    public String getAskMessage(int itemTypeId, long cid) throws DaoException {
        return new FlowerDao().getAskMessage(itemTypeId, cid);
    }

    @Override
    public String setThanksMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException {
        return new FlowerDao().setThanksMessage(itemTypeId, message, voiceDentryId);
    }

    @Override
    public String getThanksMessage(int itemTypeId) throws DaoException {
        return new FlowerDao().getThanksMessage(itemTypeId);
    }

    @Override
    public SendTargetUsers getRecommendationList(int itemTypeId, int limit) throws DaoException {
        return new FlowerDao().getRecommendationList(itemTypeId, limit);
    }

    @Override
    public String mulSendFlower(String pItemTypeId, SendFlowerPostData pPostData) throws DaoException {
        // Batch sending has its own DAO type, created per call, and keeps the item type id as a
        // String.
        return new MulSendFlowerDao().mulSendFlower(pItemTypeId, pPostData);
    }

    @Override
    public String cleanGiveBackList(String pItemTypeId) throws DaoException {
        return new CleanGiveBackListDao().cleanGiveBackList(pItemTypeId);
    }
}
