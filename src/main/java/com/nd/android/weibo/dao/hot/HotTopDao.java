/*
 * Reads and manages hot-microblog data: pinned top entries, the earliest batch, a user's hot
 * history and its counts, and hot lists filtered by range, page and time. Each method builds a URL
 * string from MicroblogRequireUrl paths and hands it, along with the result class to parse into,
 * to the get or delete inherited from RestDao. Short overloads fill in defaults and call the
 * longer ones, passing -1 for orgId and vOrgId when no organization is given. Scope filters are
 * added only when scopeType is non-empty, and scopeId is added only together with it.
 */
package com.nd.android.weibo.dao.hot;

import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.common.MicroblogConstDefine;
import com.nd.android.weibo.common.MicroblogRequireUrl;
import com.nd.android.weibo.common.ToolUtils;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * The type argument names HotWbTopInfos, matching the top-info resource; the other methods pass
 * their own result class to each call.
 */
public class HotTopDao extends RestDao<HotWbTopInfos> {
    @Override
    protected String getResourceUri() {
        return MicroblogRequireUrl.HOT_TOP;
    }
    
    /**
     * 获取热微博置顶信息
     */
    public HotWbTopInfos getTopInfo() throws DaoException {
         // Passes -1 for both organization ids, the same default every delegating overload here
         // uses.
         return getTopInfo(-1, -1);
    }
    
    /**
     * 获取热微博置顶信息
     */
    public HotWbTopInfos getTopInfo(long orgId, long vOrgId) throws DaoException {
        // No query string is built here, so addVirtualOrg receives the bare top-info path.
        return get(VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, vOrgId), null, HotWbTopInfos.class);
    }

    /**
     * 获取热微博置顶信息
     */
    public HotWbTopInfos getTopInfo(String scopeType, String scopeId) throws DaoException {
         return getTopInfo(scopeType, scopeId, -1, -1);
    }
    
    /**
     * 获取热微博置顶信息
     */
    public HotWbTopInfos getTopInfo(String scopeType, String scopeId, 
            long orgId, long vOrgId) throws DaoException {
        StringBuilder sbUrl = new StringBuilder(getResourceUri());
        // The scope pair is written as ?scope_type=X&scope_id=Y; scope_id is ignored when
        // scope_type is empty, and both values are appended exactly as passed.
        if (!TextUtils.isEmpty(scopeType)) {
            sbUrl.append("?").append(MicroblogConstDefine.UrlKeyConst.SCOPE_TYPE)
                .append("=").append(scopeType);
            if (!TextUtils.isEmpty(scopeId)) {
                sbUrl.append("&").append(MicroblogConstDefine.UrlKeyConst.SCOPE_ID)
                .append("=").append(scopeId);                
            }
         }
         // The builder, with or without the scope query, goes to addVirtualOrg together with the
         // organization ids.
         return get(VirtualOrgHelper.addVirtualOrg(sbUrl, orgId, vOrgId), null, HotWbTopInfos.class);
    }
    
    /**
     * 热微博置顶信息删除
     */
    public HotWbTopInfo cancelTopInfo(String id) throws DaoException {
        return cancelTopInfo(id, -1, -1);        
    }
    
    /**
     * 热微博置顶信息删除
     */
    public HotWbTopInfo cancelTopInfo(String id, long orgId, long vOrgId) throws DaoException {
        StringBuilder sbUrl = new StringBuilder(getResourceUri());
        // The id becomes a path segment, so id "42" yields "${MicroBlogUrl}hotlists/top_info/42",
        // and the request uses delete rather than get.
        sbUrl.append("/").append(id);        
        return delete(VirtualOrgHelper.addVirtualOrg(sbUrl, orgId, vOrgId), null, HotWbTopInfo.class);
    }
    
    /**
     * Requests hotlists/history with no query and, unlike the top-info methods, without
     * organization ids.
     */
    public HotEarliestList getHotEarliest() throws DaoException{
    	StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
    	url.append("/history");
    		return get(url.toString(),null, HotEarliestList.class);
    }
    
    /**
     * 最早一批
     */
    public HotEarliestList getHotEarliest(String scopeType, String scopeId) throws DaoException{
    	StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
    	url.append("/history");
    	
    	// Follows the same scope rule as getTopInfo: without scopeType the plain history path is
    	// requested.
    	if (!TextUtils.isEmpty(scopeType)){
    		url.append("?").append(MicroblogConstDefine.UrlKeyConst.SCOPE_TYPE)
    		.append("=").append(scopeType);
    		
    		if (!TextUtils.isEmpty(scopeId)) {
    			url.append("&").append(MicroblogConstDefine.UrlKeyConst.SCOPE_ID)
                		.append("=").append(scopeId);        		
    		}    		    	
    	}
    	
    	return get(url.toString(),null, HotEarliestList.class);
    }

    public HotEarliestList getUsrHotHistory(String userId, String resourceType, long offset, int limit) throws DaoException {
        StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
        url.append("/history/").append(userId);
        
        // getParamString turns offset, limit and count into $offset, $limit and $count, so offset
        // 0 and limit 20 give $offset=0, $limit=20 and $count=true in the map's order, plus type
        // when resourceType is non-empty.
        Map<String, String> map = new HashMap<String, String>();
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("count", "true");
        if (!TextUtils.isEmpty(resourceType)) {
            map.put("type", resourceType);
        }
        // The query always has at least three pairs, so "?" is always followed by content.
        url.append("?").append(ToolUtils.getParamString(map));

        return get(url.toString(),null, HotEarliestList.class);
    }
    
    /**
     * 获取用户热微博历史列表
     */
    public HotEarliestList getUsrHotHistory(String userId, String resourceType, long offset, int limit,
            String scopeType, String scopeId) throws DaoException {
        StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
        url.append("/history/").append(userId);
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("count", "true");
        if (!TextUtils.isEmpty(resourceType)) {
            map.put("type", resourceType);
        }
        
        // The scope keys go into the same map, so their values are URL-encoded, unlike the scope
        // values appended directly in the other methods.
        if (!TextUtils.isEmpty(scopeType)) {
            map.put(MicroblogConstDefine.UrlKeyConst.SCOPE_TYPE, scopeType);
            if (!TextUtils.isEmpty(scopeId)) {
                map.put(MicroblogConstDefine.UrlKeyConst.SCOPE_ID, scopeId);        
            }        
        }
        
        url.append("?").append(ToolUtils.getParamString(map));
        return get(url.toString(), null, HotEarliestList.class);
    }

    /**
     * Requests hotlists/history_count/{userId} without scope or organization ids.
     */
    public HotHistoryCountList getHotHistoryCountList(String userId) throws DaoException{
        StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
        url.append("/history_count/").append(userId);
        return get(url.toString(),null, HotHistoryCountList.class);
    }

    /**
     * 获取用户热微博历史数量统计列表
     */
    public HotHistoryCountList getHotHistoryCountList(String userId, String scopeType, 
            String scopeId) throws DaoException{
        StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
        url.append("/history_count/").append(userId);

        // Only scopeType decides whether a query string starts; a scopeId on its own is dropped.
        if (!TextUtils.isEmpty(scopeType)){
            url.append("?").append(MicroblogConstDefine.UrlKeyConst.SCOPE_TYPE)
            .append("=").append(scopeType);
            
            if (!TextUtils.isEmpty(scopeId)) {
                url.append("&").append(MicroblogConstDefine.UrlKeyConst.SCOPE_ID)
                        .append("=").append(scopeId);               
            }                   
        }
        
        return get(url.toString(),null, HotHistoryCountList.class);
    }
    
    /**
     * With neither scope nor organization, this delegates with -1, -1 for the ids.
     */
    public HotMicroblogInfos getHotMicroblogInfos(int range, long startTime, int page, int pageSize) throws DaoException {
        return getHotMicroblogInfos(range, startTime, page, pageSize, -1, -1);
    }
    
    /**
     * 根据不同的筛选条件得到热微博列表
     */
    public HotMicroblogInfos getHotMicroblogInfos(int range, long startTime, int page, int pageSize,
            String scopeType, String scopeId) throws DaoException {
        return getHotMicroblogInfos(range, startTime, page, pageSize, scopeType, scopeId, -1, -1);
    }

    public HotMicroblogInfos getHotMicroblogInfos(int range, long startTime, int page, int pageSize,
            long orgId, long vOrgId) throws DaoException {
        // page is always the first query pair, so every later pair starts with &. For range 1,
        // page 2, startTime 0 and pageSize 20 the URL is
        // "${MicroBlogUrl}hotlists/1?page=2&size=20".
        StringBuilder sbUrl = new StringBuilder(MicroblogRequireUrl.HOT_MICROBLOG);
        sbUrl.append("/").append(range)
            .append("?").append(MicroblogConstDefine.UrlKeyConst.PAGE)
            .append("=").append(page);
        // start_time and size are sent only when positive; zero or a negative value leaves them
        // out.
        if (startTime > 0) {
            sbUrl.append("&").append(MicroblogConstDefine.UrlKeyConst.START_TIME)
                    .append("=").append(startTime);
        }
        if (pageSize > 0) {
            sbUrl.append("&").append(MicroblogConstDefine.UrlKeyConst.SIZE)
                    .append("=").append(pageSize);
        }
        return get(VirtualOrgHelper.addVirtualOrg(sbUrl.toString(), orgId, vOrgId), null, HotMicroblogInfos.class);
    }
    
    public HotMicroblogInfos getHotMicroblogInfos(int range, long startTime, int page, int pageSize,
            String scopeType, String scopeId, long orgId, long vOrgId) throws DaoException {
        StringBuilder sbUrl = new StringBuilder(MicroblogRequireUrl.HOT_MICROBLOG);
        sbUrl.append("/").append(range)
            .append("?").append(MicroblogConstDefine.UrlKeyConst.PAGE)
            .append("=").append(page);
        if (startTime > 0) {
            sbUrl.append("&").append(MicroblogConstDefine.UrlKeyConst.START_TIME)
                    .append("=").append(startTime);
        }
        if (pageSize > 0) {
            sbUrl.append("&").append(MicroblogConstDefine.UrlKeyConst.SIZE)
                    .append("=").append(pageSize);
        }
        
        // The scope pairs follow the paging pairs with &, since page has already opened the query.
        if (!TextUtils.isEmpty(scopeType)) {
            sbUrl.append("&").append(MicroblogConstDefine.UrlKeyConst.SCOPE_TYPE)
                    .append("=").append(scopeType);
            if (!TextUtils.isEmpty(scopeId)) {
                sbUrl.append("&").append(MicroblogConstDefine.UrlKeyConst.SCOPE_ID)
                        .append("=").append(scopeId);                
            }        
        }
        // The query, built from page, the optional time and size, and the scope, is passed whole
        // to addVirtualOrg.
        return get(VirtualOrgHelper.addVirtualOrg(sbUrl.toString(), orgId, vOrgId), null, HotMicroblogInfos.class);
    }
}
