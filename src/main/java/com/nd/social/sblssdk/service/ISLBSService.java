package com.nd.social.sblssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

import java.util.List;

/**
 * 位置共享服务
 */
public interface ISLBSService {

    /** 会话 imId 里位置共享的状态 */
    ShareStatus getShareStatus(String imId, String type) throws DaoException;

    /** 加入（或发起）位置共享，带本机位置；isForce 时顶替本人在别处的共享 */
    ShareInfo joinShareLocation(String imId, String type, List<String> users, LocationPoint point, boolean isForce)
            throws DaoException;

    /** 上报本机位置；isFetch 时同时取回成员位置 */
    ShareLocationInfo uploadShareLocation(String imId, boolean isFetch, LocationPoint point) throws DaoException;

    /** 取成员位置 */
    ShareLocationInfo getShareLocation(String imId) throws DaoException;

    /** 退出位置共享 */
    UserStatus exitShareLocation(String imId) throws DaoException;
}
