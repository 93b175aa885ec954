/*
 * Fetches a user's realm-specific record from the users/${user_id}?realm=${realm} endpoint through
 * the cache framework, keyed by user_id. The convenience get builds the parameter map that the
 * template needs and calls the overridden get. Both the list and get overrides report any
 * DaoException with the trace id, then rethrow it.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户Realm信息数据访问类
 */
public final class UserRealmCacheDao extends CacheDao<UserRealm> {
    private static final String TAG = "UserCacheDao";

    public UserRealmCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     *
     * @param pubId    对象Id
     */
    public UserRealmCacheDao(String pubId) {
        super(pubId);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${UCBaseUrl}users/${user_id}?realm=${realm}")
                .withKeyField("user_id")
                .withExpire(60 * 60 * 24);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    public UserRealm get(long uid, String realm, boolean needRemote) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        // The map keys must match the ${user_id} and ${realm} placeholders in the detail API
        // template.
        param.put("user_id", uid);
        param.put("realm", realm);
        UserRealm user = get(getDefaultDetailDataLayer(), param, needRemote);
        return user;
    }


    @Override
    protected List<UserRealm> list(ListDataLayer<UserRealm> remote, Map<String, Object> paramsMap, boolean isForceRemote) throws DaoException {
        List<UserRealm> list = null;
        try {
            list= super.list(remote, paramsMap, isForceRemote);
        } catch (DaoException e) {
            // Reporting does not swallow the exception; rethrowing it keeps the failure visible to
            // callers such as UserIncrementCacheDao.get.
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
        return list;
    }

    @Override
    public UserRealm get(DetailDataLayer<UserRealm> remote, Map<String, Object> paramsMap, boolean isForceRemote) throws DaoException {
        UserRealm user = null;
        try {
            user = super.get(remote, paramsMap, isForceRemote);
        } catch (DaoException e) {
            // As in list, the failure is reported with the trace id and then rethrown unchanged.
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
        return user;
    }
}
