package com.nd.sdf.activity.dao.http.invitations;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * Contract for activity invitations. Failures from every method are reported as DaoException.
 */
public interface IActInvitationsHttpDao {
    /**
     * 发出活动邀请
     * @param clazz 返回结果的类型
     * @param receiverUid 活动邀请接收者ID
     * @param actId  活动ID
     * @param expiredTime 邀请过期时间
     * @return 活动邀请实体类
     * @throws DaoException
     */
    public <T> T sendActInvite(Class<T> clazz, String receiverUid, String actId, String expiredTime) throws DaoException;

    /**
     * 处理收到的邀请
     * @param actInviteId 活动邀请ID
     * @param status 活动邀请状态
     * @return  服务端响应内容
     * @throws DaoException
     */
    public String approveActInvite(String actInviteId, int status) throws DaoException;

    /**
     * 取消已经发出的邀请
     * @param actInviteId 活动邀请ID
     * @return  服务端响应内容
     * @throws DaoException
     */
    public String cancelActInvite(String actInviteId) throws DaoException;

    /**
     * 查询已发送的邀请
     * @param clazz 返回结果的类型
     * @param uid 邀请发送者ID
     * @return 邀请列表
     * @throws DaoException
     */
    public <T> T getSendActInviteList(Class<T> clazz, String uid) throws DaoException;

    /**
     * 查询收到的邀请
     * @param clazz 返回结果的类型
     * @param uid 邀请接收者ID
     * @return 邀请列表
     * @throws DaoException
     */
    public <T> T getReceiveActInviteList(Class<T> clazz, String uid) throws DaoException;
}
