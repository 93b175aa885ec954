/*
 * Reads vote details through RestDao: paged lists from votes or from votes/user_votes, and a
 * single vote, either parsed into VoteInfo or as raw JSON. As in VoteDao, every method stores its
 * URL in the url field returned by getResourceUri before calling get.
 */
package com.nd.android.votesdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票信息
 */
public class VoteInfoDao extends RestDao<VoteInfo>{
    
    /**URL*/
    private String url;
    
    public VoteInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected String getResourceUri() {
        return url;
    }
    
    //---------------------votes----------------------------

    /**
     * 获取所有投票信息列表
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public List<VoteInfo> getVoteInfoList( int offset, int limit ) throws DaoException {
    	// $count=true is fixed in the URL, while offset and limit are placeholders filled from
    	// gParam. The reply is read as Items and only its list is returned, so count is dropped. A
    	// null reply gives null rather than an empty list.
    	url = VoteRequireUrl.BASE_URL + "votes?$count=true&$offset=${offset}&$limit=${limit}";
    	Map<String, Object> gParam = new HashMap<String, Object>(2);
        gParam.put("offset", offset);
        gParam.put("limit", limit);
        Items items = get(url, gParam, Items.class);
        return items == null ? null : items.items;
    }
    
    public List<VoteInfo> getUsersVoteInfoList(int offset, int limit) throws DaoException {
    	// Same paging and unwrapping as getVoteInfoList, on the votes/user_votes path.
    	url = VoteRequireUrl.BASE_URL + "votes/user_votes?$count=true&$offset=${offset}&$limit=${limit}";
    	Map<String, Object> gParam = new HashMap<String,Object>(2);
        gParam.put("offset", offset);
        gParam.put("limit", limit);
        Items items = get(url, gParam, Items.class);
        return items == null ? null : items.items;
    }
    
    /**
     * 获取一条投票信息
     * @param voteId
     * @return
     * @throws DaoException
     */
    public VoteInfo getVoteInfo( String voteId ) throws DaoException {
       url = VoteRequireUrl.BASE_URL + "votes/" + voteId;
       return get(url, null, VoteInfo.class);
    }
    
    public String getVoteInfoJson( String voteId ) throws DaoException {
    	
        // Same URL as getVoteInfo, but the body is returned as unparsed text.
        url = VoteRequireUrl.BASE_URL + "votes/" + voteId;
        return get(url, null, String.class);
     }
    
    
    
    //-------------------------classes---------------------------------

    public static class Items {
        
        /**
         * Matches the list response shape, {"items": [...], "count": n}; callers in this class
         * read only items.
         */
        @JsonProperty("items")
        public List<VoteInfo> items;
        
        @JsonProperty("count")
        public int count;

        public Items() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
