/*
 * Sends the jackpot REST calls: listing jackpots, listing a jackpot turn's prizes, drawing, and
 * choosing a prize. Each method builds a URI template on the current base URL, fills a map whose
 * keys match its ${...} placeholders, and hands both to the inherited get or post, which returns
 * the parsed bean or throws DaoException.
 */
package com.nd.android.lottery.sdk.dao;

import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.lottery.sdk.bean.PrizeList;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackpot相关操作实现
 *
 */
public class JackpotDao extends RestDao<Jackpot> {

    private static final String JACK_POT_RESOURCE = "/c/jackpots";
    
    @Override
    protected String getResourceUri() {
        // Read on every call, so a later LotterySdkConfig change applies to the next request
        // without rebuilding the DAO.
        return LotterySdkConfig.getEnvironmentUrl() + JACK_POT_RESOURCE;
    }
    
    /**
     * 获取奖池
     */
    public JackpotList getJackpot(int pLotterytype) throws DaoException {
        Map<String, Object> map = new HashMap<String, Object>();
        // A negative type leaves lotterytype out of the map; zero is still sent.
        if(pLotterytype >= 0){
        	map.put("lotterytype", pLotterytype);
        }
		return get(getResourceUri() + "?lotterytype=${lotterytype}", map, JackpotList.class);	
        
    }

    /**
     * 获取相应奖池的礼物信息
     */
    public PrizeList getPrizeListInJackPot(long turnid) throws DaoException {
        Map<String, Object> map = new HashMap<String, Object>();
       	map.put("turnid", turnid);
       	return get(getResourceUri() + "/${turnid}/prizes", map, PrizeList.class);
    }
    
    /**
     * 抽奖操作
     */
    public LotteryResult lottery(long turnid, int lotteryType) throws DaoException {
        Map<String, Object> pathParams = new HashMap<String, Object>(1);
        pathParams.put("turnid", turnid);
        
        JSONObject jo = null;
        // Only a positive type produces a body such as {"lottery_type":2}; zero or negative posts
        // a null body.
        if(lotteryType > 0){
	    	try {
				jo = new JSONObject();
				jo.put("lottery_type", lotteryType);
			} catch (JSONException e) {
				e.printStackTrace();
			}  
        }
    	String jsonBody = jo == null ? null : jo.toString();
        
    	return post(getResourceUri() + "/${turnid}/lottery", jsonBody, pathParams, LotteryResult.class);		
    }
    
    /**
     * 选择奖品
     */
    public Prize pickPrize(long turnId, long sid, long cateId, long prizeId) throws DaoException{
    	String uri = getResourceUri() + "/${turnid}/lottery/prize";
    	Map<String, Object> pathParams = new HashMap<String, Object>();
    	pathParams.put("turnid", turnId);
    	JSONObject jo = new JSONObject();
    	Prize prize = null;
    	try {
			jo.put("id", sid);
			jo.put("cate_id", cateId);
			jo.put("prize_id", prizeId);
        	// The post sits inside the try, so a JSONException skips it and the method returns
        	// null, while a DaoException from post still reaches the caller.
        	prize = post(uri, jo.toString(), pathParams, Prize.class);
    	} catch (JSONException je) {
    		je.printStackTrace();
    	}
    	return prize;
    }
    
}
