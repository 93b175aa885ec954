package com.nd.sdf.activity.service.interactions.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.interactions.IActInteractionsHttpDao;
import com.nd.sdf.activity.service.interactions.IActInteractionsService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动的互动：经互动 DAO 访问服务端
 */
public class ActInteractionsService implements IActInteractionsService {

    private IActInteractionsHttpDao dao() {
        return ActDaoFactory.getInstance().getActInteractionsHttpDao();
    }

    @Override
    public String addInteractions(String actionId, String sourceType, String sourceId) throws DaoException {
        return dao().addInteractions(actionId, sourceType, sourceId);
    }

    @Override
    public String deleteInteractions(String actionId, String sourceType, String sourceId) throws DaoException {
        return dao().deleteInteractions(actionId, sourceType, sourceId);
    }

    @Override
    public <T> T getInteractionsUserList(Class<T> clazz, String actionId, String sourceType, String sourceId)
            throws DaoException {
        return dao().getInteractionsUserList(clazz, actionId, sourceType, sourceId);
    }

    @Override
    public <T> T getInteractionsObjectList(Class<T> clazz, String actionId, String uid) throws DaoException {
        return dao().getInteractionsObjectList(clazz, actionId, uid);
    }
}
