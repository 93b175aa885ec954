/*
 * Declares the counter lookups an implementation must serve, each returning a counter bean or
 * throwing DaoException. Every query except getObjectLevelCounterList comes in two forms, one of
 * which adds trailing uId and role arguments.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface ICmtIrtCounterService {
    /**
     * objectType, objectId and sceneName are all Strings, so swapping them still compiles. The
     * list form below takes sceneName before the id list.
     */
    CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String sceneName) throws DaoException;

    /**
     * In this variant, a scene category id plus a list of scene names replaces the single
     * sceneName.
     */
    CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String sceneCatId, List<String> sceneNames) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String sceneName, List<String> objectId) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String sceneCatId, List<String> objectId, List<String> sceneNames) throws DaoException;

    /**
     * Only this lookup takes a count flag and returns per-level counters, and it has no uId and
     * role overload.
     */
    CmtIrtObjectLevelCounterList getObjectLevelCounterList(String objectType, String sceneCatId, List<String> objectId, List<String> sceneNames, boolean count) throws DaoException;

    CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String sceneName, long uId, long role) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String sceneName, List<String> objectId, long uId, long role) throws DaoException;

    CmtIrtUnreadCounter getObjectUnreadCounter(String objectType, long uId, long role) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String sceneCatId, List<String> objectId, List<String> sceneName, long uId, long role) throws DaoException;

    CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String sceneCatId, List<String> sceneName, long uId, long role) throws DaoException;

    CmtIrtUnreadCounter getObjectUnreadCounter(String objectType) throws DaoException;
}
