/*
 * Command that loads the user's roles from the given URL through AppRolesDao.
 */
package com.nd.android.sdp.extend.appbox_ui;

import com.nd.android.appbox.dao.AppRolesDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * RolesCommand 获取用户角色
 */
public class RolesCommand extends RetrieveDataCommand {
    private final String rolesUrl;

    public RolesCommand(String rolesUrl) {
        super();
        this.rolesUrl = rolesUrl;
    }

    @Override
    public void retrieveData(Object listener, Map params, boolean iForceCleanCacheAndReLoad) {
        fetchRoles((IDataRetrieveListener) listener, params, iForceCleanCacheAndReLoad);
    }

    /**
     * Creates a DAO for the URL on every call with a fixed expiry of 7200 and passes the force
     * flag through.
     */
    public void fetchRoles(IDataRetrieveListener listener, Map<String, Object> params, boolean iForceCleanCacheAndReLoad) {
        AppRolesDao dao = new AppRolesDao(rolesUrl);
        dao.setExpireTime(7200);
        dao.get(listener, params, iForceCleanCacheAndReLoad);
    }
}
