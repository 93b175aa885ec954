package com.nd.sdf.activity.dao.http.Model;

import android.text.TextUtils;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动缓存Dao
 */
public class ActivityModelCacheDao extends CacheDao<ActivityModel> {

    /**
     * May be null or empty, in which case no cacheExtraKey is put into the map.
     */
    private String mExtraKey;

    public ActivityModelCacheDao(String key) {
        mExtraKey = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "models";
    }

    /*
     * (non-Javadoc)
     * @see com.nd.smartcan.frame.dao.CacheDao#getDefaultDetailDefine()
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The map goes into the api as its query, as ContactCacheDao does with its cache key, so
        // each extra key has its own cache entry.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(mExtraKey)) {
            map.put("cacheExtraKey", mExtraKey);
        }
        // Expiry of 864000, which is ten days if the unit is seconds.
        return super.getDefaultDetailDefine().withApi(getResourceUri() + "/default" + ActParamUtils.mapToString(map)).withExpire(864000);
    }
}
