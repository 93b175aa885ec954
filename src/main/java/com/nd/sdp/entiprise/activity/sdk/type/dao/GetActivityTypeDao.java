/*
 * Fetches one page of activity types over REST by extending RestDao. The resource URI carries
 * ${offset}, ${limit} and ${count} placeholders, and get() passes the values that were fixed in
 * the constructor. The response comes back as a GetActivityTypeResult.
 */
package com.nd.sdp.entiprise.activity.sdk.type.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * @className: GetActivityTypeDao
 * @packageName: com.nd.sdp.entiprise.activity.sdk.type.dao
 */

public class GetActivityTypeDao extends RestDao<GetActivityTypeResult> {
    @Override
    protected String getResourceUri() {
        // The URI is rebuilt from ActSdkCfg's base URL on every call, so a changed base URL
        // applies to later requests.
        return ActSdkCfg.getInstance().getBaseUrl() + "activityTypes"
                + "?$offset=${offset}&$limit=${limit}&$count=${count}";
    }
    private final boolean mCount;
    private final int mOffset;
    private final int mLimit;
    public GetActivityTypeDao(boolean count, int offset, int limit) {
        this.mCount = count;
        this.mOffset = offset;
        this.mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public GetActivityTypeResult get() throws DaoException {
        // The keys must match the placeholder names in getResourceUri. For example, new
        // GetActivityTypeDao(true, 0, 20) puts limit=20, offset=0 and count=true.
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", mLimit);
        map.put("offset",mOffset);
        map.put("count", mCount);
        return super.get(map);
    }
}
