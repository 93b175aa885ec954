package com.nd.sdf.activity.service.invitations.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.invitations.IActInvitationsHttpDao;
import com.nd.sdf.activity.service.invitations.IActInvitationsService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动邀请：经邀请 DAO 访问服务端
 */
public class ActInvitationsService implements IActInvitationsService {

    private IActInvitationsHttpDao dao() {
        return ActDaoFactory.getInstance().getActInvitationsHttpDao();
    }

    @Override
    public <T> T sendActInvite(Class<T> clazz, String receiverUid, String actId, String expiredTime) throws DaoException {
        return dao().sendActInvite(clazz, receiverUid, actId, expiredTime);
    }

    @Override
    public String approveActInvite(String actInviteId, int status) throws DaoException {
        return dao().approveActInvite(actInviteId, status);
    }

    @Override
    public String cancelActInvite(String actInviteId) throws DaoException {
        return dao().cancelActInvite(actInviteId);
    }

    @Override
    public <T> T getSendActInviteList(Class<T> clazz, String uid) throws DaoException {
        return dao().getSendActInviteList(clazz, uid);
    }

    @Override
    public <T> T getReceiveActInviteList(Class<T> clazz, String uid) throws DaoException {
        return dao().getReceiveActInviteList(clazz, uid);
    }
}
