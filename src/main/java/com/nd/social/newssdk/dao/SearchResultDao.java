/*
 * REST DAO for news search: it turns the search arguments into a query string on
 * ${trade_baseURL}news/search and issues a GET that maps the reply to SearchResultDetail. The
 * placeholder takes the value NewsConfigManager binds.
 */
package com.nd.social.newssdk.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.bean.SearchResultDetail;
import com.nd.social.newssdk.common.UrlQueryUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 搜索dao
 */
public class SearchResultDao extends RestDao<SearchResultDetail> {

    public SearchResultDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * dao的资源uri，不同的rest资源有不同的uri，
     * 在{@link com.nd.smartcan.frame.dao.RestDao#getResourceUri()}定义
     *
     * @return 获取uri
     */
    @Override
    protected String getResourceUri() {
        return "${trade_baseURL}news";
    }

    /**
     * 搜索接口
     */
    public SearchResultDetail search(String keyword, String objType, long index, int pageSize)
            throws DaoException {
        // ConcurrentHashMap rejects null values, so a null keyword throws NullPointerException
        // before any request; objType is sent only when non-empty.
        Map<String, String> query_params = new ConcurrentHashMap<String, String>();
        query_params.put("keyword", keyword);
        if (!TextUtils.isEmpty(objType)) {
            query_params.put("objecttype", objType);
        }
        // $count=true asks for a total count, while $limit and $offset carry pageSize and index
        // unchanged.
        query_params.put("$count", "true");
        query_params.put("$limit", String.valueOf(pageSize));
        query_params.put("$offset", String.valueOf(index));

        String path = UrlQueryUtils.appendQuery(getResourceUri() + "/search", query_params);
        return get(path, null, SearchResultDetail.class);
    }
}
