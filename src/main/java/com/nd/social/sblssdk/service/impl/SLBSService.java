/*
 * Forwards each location-sharing call to a new SLBSDao, built per call, with its arguments
 * unchanged. The class keeps no state between calls, so calls can come in any order, and any
 * DaoException reaches the caller as is.
 */
package com.nd.social.sblssdk.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.dao.SLBSDao;
import com.nd.social.sblssdk.service.ISLBSService;

import java.util.List;

/**
 * 位置共享服务：经 SLBSDao 访问服务端
 */
public class SLBSService implements ISLBSService {

    @Override
    public ShareStatus getShareStatus(String imId, String type) throws DaoException {
        return new SLBSDao().getShareStatus(imId, type);
    }

    @Override
    public ShareInfo joinShareLocation(String imId, String type, List<String> users, LocationPoint point,
                                       boolean isForce) throws DaoException {
        // isForce is passed through untouched; what it changes is decided inside SLBSDao.
        return new SLBSDao().joinShareLocation(imId, type, users, point, isForce);
    }

    @Override
    public ShareLocationInfo uploadShareLocation(String imId, boolean isFetch, LocationPoint point)
            throws DaoException {
        // isFetch is forwarded next to the point without being read here.
        return new SLBSDao().uploadShareLocation(imId, isFetch, point);
    }

    @Override
    public ShareLocationInfo getShareLocation(String imId) throws DaoException {
        return new SLBSDao().getShareLocation(imId);
    }

    @Override
    public UserStatus exitShareLocation(String imId) throws DaoException {
        return new SLBSDao().exitShareLocation(imId);
    }
}
