/*
 * Works like the single-object counter DAO, but for a batch of object ids. The URL names only the
 * biz and object types, and the ids decide whether any URL is built at all.
 */
package com.nd.android.cmtirt.dao.cache;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;

public class CmtIrtObjectCounterListCacheDao extends CacheDao<CmtIrtObjectCounterList>
{
    private String bizType;

    private String objectType;

    private CmtIrtObjectIds ids;

    private String field;

    public CmtIrtObjectCounterListCacheDao(String bizType, String objectType, CmtIrtObjectIds ids, String field)
    {
        this.bizType = bizType;
        this.objectType = objectType;
        this.ids = ids;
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
        // The API comes from getApiWithKey, so when there are no ids the definition carries an
        // empty API.
        return super.getDefaultDetailDefine().withApi(getApiWithKey());
    }

    /**
     * @return 主键与api
     */
    private String getApiWithKey()
    {
        String url;
        // A null holder, a null list or an empty list yields an empty API string instead of a
        // counters URL.
        if (ids == null || ids.getObjectIds() == null || ids.getObjectIds().isEmpty())
        {
            url = "";
            CmtIrtObjectCounterList objectCounterList = new CmtIrtObjectCounterList();
            objectCounterList.setItems(new ArrayList<>());
        }
        else
        {
            // The ids are not written into the URL; this method only checks that at least one is
            // present. Example: bizType "b", objectType "t" and a null field give
            // ${CmtIrtUrl}counters/object/b/t.
            StringBuilder builder = new StringBuilder(getResourceUri());
            builder.append("/").append(bizType).append("/").append(objectType);

            if (!TextUtils.isEmpty(field))
            {
                builder.append("?").append(UrlKeyConst.$SELECT).append("=").append(field);
            }

            url = builder.toString();
        }

        return url;
    }
}
