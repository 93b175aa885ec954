/*
 * Describes where a page of threads under one post is fetched from. The constructor captures the
 * paging, filter and ordering options. getDefaultDetailDefine turns them into a detail definition
 * whose API is the threads URL that getApiWithKey builds.
 */
package com.nd.android.cmtirt.dao.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.File;

public class CmtIrtThreadCacheDao extends CacheDao<CmtIrtThreadList>
{
    private String postId;
    private int limit;
    private int offset;
    private String filter;
    private String orderby;
    private boolean isNeedCount;
    private boolean needUtIds;

    public CmtIrtThreadCacheDao(String postId, int limit, int offset, String filter, String orderby,
            boolean isNeedCount, boolean needUtIds)
    {
        this.postId = postId;
        this.limit = limit;
        this.offset = offset;
        this.filter = filter;
        this.orderby = orderby;
        this.isNeedCount = isNeedCount;
        this.needUtIds = needUtIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        return CmtIrtRequireUrl.THREADS;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine()
    {
        return super.getDefaultDetailDefine().withApi(getApiWithKey());
    }

    private String getApiWithKey()
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // File.separator is '/' on Android, so the path is threads/posts/{postId}. Example: postId
        // "p1", limit 20, offset 0, count true and ut_ids false give
        // ${CmtIrtUrl}threads/posts/p1?$limit=20&$offset=0&$count=true&ut_ids=false. The postId is
        // not encoded, and the numbers are written without checks.
        url.append(File.separator).append(UrlKeyConst.POSTS)
                .append(File.separator).append(this.postId).append("?")
                .append(UrlKeyConst.$LIMIT).append("=").append(this.limit).append("&")
                .append(UrlKeyConst.OFFSET).append("=").append(this.offset).append("&")
                .append(UrlKeyConst.$COUNT).append("=").append(this.isNeedCount).append("&")
                .append(UrlKeyConst.UT_IDS).append("=").append(this.needUtIds);

        // Filter and order are optional and are percent-encoded with Uri.encode, so a filter of "a
        // eq 1" is sent as $filter=a%20eq%201. Null or empty values are left out.
        if (!TextUtils.isEmpty(filter))
        {
            url.append("&").append(UrlKeyConst.FILTER).append("=").append(Uri.encode(filter));
        }
        if (!TextUtils.isEmpty(orderby))
        {
            url.append("&").append(UrlKeyConst.ORDER_BY).append("=").append(Uri.encode(orderby));
        }
        return url.toString();
    }

}
