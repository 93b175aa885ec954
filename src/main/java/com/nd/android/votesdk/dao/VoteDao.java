/*
 * Sends vote requests through RestDao: a POST to cast a vote, and GETs that read a paged item list
 * or one item's raw JSON. Each method first writes the full URL into the url field that
 * getResourceUri returns, so that field reflects the latest request on this instance. Responses
 * parse into VoteItemList or stay as a String, and any DaoException passes to the caller.
 */
package com.nd.android.votesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteResList;
import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票相关
 *
 */
public class VoteDao extends RestDao<VoteResList> {
    
    /**URL*/
    private String url;
    
    public VoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected String getResourceUri() {
        return url;
    }
    
    /**
     * 投票
     * @param voteId
     * @param voteItemIds
     * @return
     * @throws DaoException
     */
    public VoteItemList doVote(String voteId, List<Long> voteItemIds) throws DaoException {
        
        // The vote ID is joined into the path as given.
        url = VoteRequireUrl.BASE_URL + "votes/" + voteId;
        
        // The POST body is this object serialized to JSON: the chosen IDs under "it_ids", the vote
        // ID, the client accept language, an empty addition and platform "android".
        ItemIds itemIds = new ItemIds(voteItemIds);
        itemIds.acceptLanguage = ClientResourceUtils.getMafAcceptLanguage();
        itemIds.voteId = voteId;
        return post(url, itemIds, null, VoteItemList.class);
    }
    
    /**
     * 获取投票选项列表
     * @param voteId
     * @param needTotalNum
     * @param offset
     * @param limit
     * @param attrId
     * @param attrName
     * @param orderby
     * @return
     * @throws DaoException
     */
    public VoteItemList getVoteItemList(String voteId, boolean needTotalNum, int offset, int limit, 
            String attrId, String attrName, String orderby) throws DaoException {
        
        
        // The ${...} placeholders are filled from gparam by key; the map keys leave out the $ that
        // the query names carry.
        StringBuffer sb = new StringBuffer(VoteRequireUrl.BASE_URL);
        sb.append("votes/items_list/");
        sb.append(voteId).append("?");
        sb.append("$count=${count}&$offset=${offset}&$limit=${limit}");
        
        Map<String, Object> gparam = new HashMap<String, Object>();
        gparam.put("count", needTotalNum);
        gparam.put("limit", limit);
        gparam.put("offset", offset);
        
        // Each optional filter adds its placeholder and its map entry together, and empty or null
        // values add neither. Example: attrId "3" and orderby null give
        // "...?$count=${count}&$offset=${offset}&$limit=${limit}&attr_id=${attr_id}".
        if(!TextUtils.isEmpty(attrId)){
        	sb.append("&attr_id=${attr_id}");
        	gparam.put("attr_id", attrId);
        }
        if(!TextUtils.isEmpty(attrName)){
        	sb.append("&attr_name=${attr_name}");
        	// Only the attribute name is percent-encoded; attrId and orderby go in unchanged.
        	gparam.put("attr_name", Uri.encode(attrName));
        }
        
        if(!TextUtils.isEmpty(orderby)){
        	sb.append("&$orderby=${orderby}");
        	gparam.put("orderby", orderby);        	
        }
        
        url = sb.toString();
        
        return get(url, gparam, VoteItemList.class);
    }
    
    /**
     * 取得投票选项信息
     * @param voteId
     * @param itemId
     * @return
     * @throws DaoException
     */
    public String getVoteItemJson(String voteId, long itemId) throws DaoException {
        // Both IDs are concatenated directly into the URL, and the body comes back as unparsed
        // text.
        url = VoteRequireUrl.BASE_URL + "votes/items_info/" + itemId + "?vote_id=" + voteId;
        return get(url, null, String.class);
    }
    
    /**
     * JSON body for doVote. Its constructor is package-private, so only code in this package
     * creates it.
     */
    public static class ItemIds {
        @JsonProperty("voteId")
        public String voteId;
        
        @JsonProperty("addition")
        public String addition = "";
        
        @JsonProperty("platform")
        public String platform = "android";
        
        @JsonProperty("accept_language")
        public String acceptLanguage;
        
        @JsonProperty("it_ids")
        public List<Long> itemIds;
        
        ItemIds( List<Long> itemIds ){
            this.itemIds = itemIds;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
