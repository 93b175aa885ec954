package com.nd.sdf.activity.service.interactions;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动的互动（如赞、关注）
 */
public interface IActInteractionsService {

    String addInteractions(String actionId, String sourceType, String sourceId) throws DaoException;

    String deleteInteractions(String actionId, String sourceType, String sourceId) throws DaoException;

    <T> T getInteractionsUserList(Class<T> clazz, String actionId, String sourceType, String sourceId) throws DaoException;

    <T> T getInteractionsObjectList(Class<T> clazz, String actionId, String uid) throws DaoException;
}
