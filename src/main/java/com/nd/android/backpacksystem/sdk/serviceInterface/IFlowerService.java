package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.FlowerRankList;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Contract for sending flowers, reading balances and rankings, and setting or reading the ask and
 * thanks messages.
 */
public interface IFlowerService {
    /**
     * 送花
     *
     * @param range   0-推荐列表送花;1-圈子成员送花,除了圈主;2-圈子评论送花...
     * @param circle  圈子id
     * @param item_id 道具id
     * @return 送花造成的后果
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    int sendFlower(int range, long circle, int item_id) throws DaoException;

    /**
     * 送花2
     *
     * @param range   0-圈子/班级成员送花 1-评论送花 2-推荐送花
     * @param circle  评论:帖子id; 班级或圈子:圈主id
     * @param item_id 道具id
     * @return 送花造成的后果
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    String sendFlower2(int range, long circle, int item_id) throws DaoException;

    /**
     * 送花2(无游戏化)
     *
     * @param range    0-圈子/班级成员送花 1-评论送花 2-推荐送花
     * @param circle   评论:帖子id; 班级或圈子:圈主id
     * @param item_id  道具id
     * @param flowerId 操作id
     * @param source   来源
     * @return 送花造成的后果
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    FlowerSendResult sendFlower2NoGami(int range, long circle, int item_id, String flowerId, String source)
            throws DaoException;
    /**
     * 送花2(无游戏化)
     *
     * @param range    0-圈子/班级成员送花 1-评论送花 2-推荐送花
     * @param circle   评论:帖子id; 班级或圈子:圈主id
     * @param item_id  道具id
     *
     * @return 送花造成的后果
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    FlowerSendResult sendFlower2NoGami(int range, long circle, int item_id)
            throws DaoException;
    /**
     * 批量送花
     *
     * @throws DaoException
     */
    String mulSendFlower(String pItemTypeId, SendFlowerPostData pPostData) throws DaoException;

    /**
     * 清除回赠人员
     *
     * @throws DaoException
     */
    String cleanGiveBackList(String pItemTypeId) throws DaoException;

    /**
     * 查看当前用户指定鲜花余额
     *
     * @param itemTypeId 道具组id
     * @return 当前用户指定鲜花余额
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    int getFlowerAmount(int itemTypeId, long cid) throws DaoException;

    /**
     * 获取鲜花数量近期变化情况
     *
     * @throws DaoException
     */
    FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long cid) throws DaoException;

    /**
     * 获取收花排行榜
     *
     * @param itemTypeId 道具id
     * @param limit      偏移限制
     * @param page       页码 0起始
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    FlowerRankList getReceiveTimeRankList(int itemTypeId, int limit, int page) throws DaoException;

    /**
     * 获取收花排行榜
     *
     * @param itemTypeId 道具id
     * @param limit      偏移限制
     * @param page       页码 0起始
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    FlowerRankList getReceiveAmountRankList(int itemTypeId, int limit, int page) throws DaoException;

    /**
     * 获取送花排行榜
     *
     * @param itemTypeId 道具id
     * @param limit      偏移限制
     * @param page       页码 0起始
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    FlowerRankList getSendAmountRankList(int itemTypeId, int limit, int page) throws DaoException;

    /**
     * 设置讨鲜花的文字消息及语音消息
     *
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    String setAskMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException;

    /**
     * 获取讨鲜花的文字消息及语音消息
     *
     * @param itemTypeId 道具id
     * @param cid        圈子id,可以为班级id
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    String getAskMessage(int itemTypeId, long cid) throws DaoException;

    /**
     * 设置讨鲜花的温馨提示：感谢文字，及配音
     *
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    String setThanksMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException;

    /**
     * 获取讨鲜花的温馨提示：感谢文字，及配音
     *
     * @param itemTypeId 道具id
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    String getThanksMessage(int itemTypeId) throws DaoException;

    /**
     * 获取推荐送花列表
     *
     * @param itemTypeId 道具组id
     * @param limit      偏移限制
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    SendTargetUsers getRecommendationList(int itemTypeId, int limit) throws DaoException;
}
