/*
 * Fetches, with caching, the child regions under one parent region as a DistrictList. The
 * constructor stores the region id, and the CacheDao framework calls getDefaultDetailDefine to get
 * the request URL and expiry. The query matches the one AddressDao.getDistrictList sends through
 * RestDao.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

import static com.nd.android.storesdk.common.RequireUrl.AREAS_URL;

/**
 * 地址 缓存dao层
 *
 */
public class AddressCacheDao extends CacheDao<DistrictList> {
    /**
     * 地区的id
     */
    private String mId;

    public AddressCacheDao(String id) {
        mId = id;
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return AREAS_URL;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        StringBuilder url = new StringBuilder(getResourceUri());
        String parentId;
        if (!TextUtils.isEmpty(mId)) {
            parentId = mId;
        } else {
            // This fallback parent id is used when mId is null or empty;
            // AddressDao.getDistrictList uses the same value.
            parentId = "100000";
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("filter", "parent_id eq " + parentId);
        map.put("limit", "100");
        url.append("?").append(ToolUtils.getParamString(map));
        // The expiry is 86400 * 10 = 864000, ten times the number of seconds in a day.
        return super.getDefaultDetailDefine()
            .withApi(url.toString())
            .withExpire(86400 * 10);
    }
}
