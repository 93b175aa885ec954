/*
 * Fetches a user's realm record for the current virtual organization from the same detail endpoint
 * that UserCacheDao uses, cached by user_id for a day.
 */
package com.nd.android.smartcan.vorg.dao;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public final class UserRealmCacheDao extends CacheDao<UserRealm> {
    
    private static final String TAG = "UserCacheDao";

    public UserRealmCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public UserRealmCacheDao(String objId) {
        super(objId);
    }
    
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}?realm=${realm}")
                .withKeyField("user_id")
                .withExpire(86400); // 1 day
    }

    @Override
    protected String getResourceUri() {
        // No single resource URI; the detail define carries the API.
        return null;
    }

    /**
     * The realm is passed through unnormalized; UserCacheDao calls this only after normalizing it,
     * and only for non-default realms. Whatever the detail layer yields, including null, is
     * returned.
     */
    public UserRealm get(long uid, String realm, boolean dataOnly) throws DaoException {
        Map<String, Object> stringObjectMap = new HashMap<String, Object>();
        stringObjectMap.put("user_id", uid);
        stringObjectMap.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        stringObjectMap.put("realm", realm);
        UserRealm user = get(getDefaultDetailDataLayer(), stringObjectMap, dataOnly);
        return user;
    }


}
