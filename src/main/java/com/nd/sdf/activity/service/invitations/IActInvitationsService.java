package com.nd.sdf.activity.service.invitations;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动邀请
 */
public interface IActInvitationsService {

    <T> T sendActInvite(Class<T> clazz, String receiverUid, String actId, String expiredTime) throws DaoException;

    String approveActInvite(String actInviteId, int status) throws DaoException;

    String cancelActInvite(String actInviteId) throws DaoException;

    <T> T getSendActInviteList(Class<T> clazz, String uid) throws DaoException;

    <T> T getReceiveActInviteList(Class<T> clazz, String uid) throws DaoException;
}
