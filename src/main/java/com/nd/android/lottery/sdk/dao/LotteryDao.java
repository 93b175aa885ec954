/*
 * Queries winning records under the plogs resource: a per-turn counter, the marquee feed, and
 * filtered or per-prize record pages. Each method builds a URI template on the current base URL,
 * puts matching placeholder values in a map, and passes both to the inherited get, which returns
 * the parsed group bean or throws DaoException.
 */
package com.nd.android.lottery.sdk.dao;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Lottery相关操作实现
 *
 */
public class LotteryDao extends RestDao<LotteryRecord> {

    private static final String PLOGS_RESOURCE = "/c/plogs";
    
    @Override
    protected String getResourceUri() {
        return LotterySdkConfig.getEnvironmentUrl() + PLOGS_RESOURCE;
    }
    
    /**
     * 获取近期获奖人的中奖记录
     */
    public LotteryRecordGroupWrapper getRecentLotteryRecord(long turnid) throws DaoException {
        Map<String , Object> pathParams = new HashMap<String,Object>();
        pathParams.put("turnid", turnid);
        return get(getResourceUri() + "/${turnid}/counter?rank=${rank}&log_size=${log_size}", pathParams, LotteryRecordGroupWrapper.class);
    }
    
    /**
     * 获取记录中要在走马灯跑的数据
     */
    public LotteryRecordGroup getLotteryRecordInMarquee(long turnid) throws DaoException {
        Map<String , Object> pathParams = new HashMap<String,Object>();
        pathParams.put("turnid", turnid);
        // Paging is fixed in the template at offset 0 and limit 100 rather than taken from
        // arguments.
        return get(getResourceUri() + "/marquee?turnid=${turnid}&$offset=0&$limit=100", pathParams, LotteryRecordGroup.class);
    }
    

	/**
	 * 获取lottery记录
	 * 不大于0的参数不加入查询条件
	 */
    public LotteryRecordGroup getLotteryRecord(long turnid, long uid, int time, int rank, int offset, int limit) throws DaoException {
		StringBuilder uri = new StringBuilder();
    	Map<String , Object> pathParams = new HashMap<String,Object>();
    	// Each filter is added only when positive, both to the query string and the map, so a zero
    	// or negative value drops that condition entirely.
    	if(turnid > 0){
    		uri.append("turnid=${turnid}&");
    		pathParams.put("turnid", turnid);
    	}
    	if(uid > 0){
    		uri.append("uid=${uid}&");
    		pathParams.put("uid", uid);
    	}
    	if(time >0){
    		uri.append("time=${time}&");
    		pathParams.put("time", time);
    	}
    	
    	if(rank >0){
    		uri.append("rank=${rank}&");
    		pathParams.put("rank", rank);
    	}
    	if(offset > 0){
    		uri.append("$offset=${offset}&");
    		pathParams.put("offset", offset);
    	}
    	if(limit > 0){
    		uri.append("$limit=${limit}");
    		pathParams.put("limit", limit);
    	}
    	
    	// Worked case: turnid 5, rank 2, limit 20 and the rest 0 gives the resource URI plus
    	// "?turnid=${turnid}&rank=${rank}&$limit=${limit}"; with no positive filter, no "?" is
    	// added.
    	if(uri.length() > 0){
    		uri.insert(0, "?");
    	}
    	uri.insert(0, getResourceUri());
	    return get(uri.toString(), pathParams, LotteryRecordGroup.class);
	    
    }
    
	/**
	 * 获取某一turnid下的某个奖品的中奖记录
	 */
    public LotteryRecordGroup getLotteryRecord(long turnid, long cateId, long prizeId, int offset, int limit) throws DaoException {
		StringBuilder uri = new StringBuilder();
    	Map<String , Object> pathParams = new HashMap<String,Object>();
    	// Here turnid, cateId and prizeId are path segments and are always sent, whatever their
    	// value; only paging is optional.
    	uri.insert(0, getResourceUri());
    	uri.append("/${turnid}/category/${cateId}/prize/${prizeId}");
    	pathParams.put("turnid", turnid);
    	pathParams.put("cateId", cateId);
    	pathParams.put("prizeId", prizeId);
    	
    	// The "?" is written once, before either paging pair, so it appears only when at least one
    	// of them will follow.
    	if(offset > 0 || limit > 0){
    		uri.append("?");
    	}
    	
    	if(offset > 0){
    		uri.append("$offset=${offset}&");
    		pathParams.put("offset", offset);
    	}
    	if(limit > 0){
    		uri.append("$limit=${limit}");
    		pathParams.put("limit", limit);
    	}
    	
	    return get(uri.toString(), pathParams, LotteryRecordGroup.class);
    }
    
}
