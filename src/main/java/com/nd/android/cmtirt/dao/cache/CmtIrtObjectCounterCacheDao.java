/*
 * Describes where a single object's counters are fetched from. The constructor stores four path
 * and query parts. getDefaultDetailDefine then gives the framework a detail definition whose API
 * is the URL built from those parts.
 */
package com.nd.android.cmtirt.dao.cache;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class CmtIrtObjectCounterCacheDao extends CacheDao<CmtIrtObjectCounter>
{
    private String bizType;
    private String objectType;
    private String objectId;
    private String field;

    public CmtIrtObjectCounterCacheDao(String bizType, String objectType, String objectId, String field)
    {
        this.bizType = bizType;
        this.objectType = objectType;
        this.objectId = objectId;
        this.field = field;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        return CmtIrtRequireUrl.COUNTER + "/object";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine()
    {
        // Reuses the base class definition and replaces only its API, so every other setting comes
        // from CacheDao.
        return super.getDefaultDetailDefine().withApi(getApiWithKey());
    }

    /**
     * @return 主键与api
     */
    private String getApiWithKey()
    {
        // Example: bizType "b", objectType "t", objectId "1" and field "praise" give
        // ${CmtIrtUrl}counters/object/b/t/1?$select=praise. A null path part is appended as the
        // text null, and an empty or null field leaves out the query.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(bizType).append("/").append(objectType)
                .append("/").append(objectId);

        if (!TextUtils.isEmpty(field))
            url.append("?").append(UrlKeyConst.$SELECT).append("=").append(field);

        return url.toString();
    }
}
