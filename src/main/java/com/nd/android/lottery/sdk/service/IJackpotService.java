package com.nd.android.lottery.sdk.service;

import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.lottery.sdk.bean.PrizeList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 关于Jackpot的操作
 * 
 *
 */
public interface IJackpotService {
   
	/**
	 * 抽奖操作
	 * @return 抽奖结果
	 * @throws DaoException 操作过程抛出的异常
	 */
   public abstract LotteryResult lottery(long turnid,int lotteryType) throws DaoException;
   
   /**
    * Picks one prize for a turn; sid is sent as "id" in the body.
    */
   public abstract Prize pickPrize(long turnId, long sid, long cateId, long prizeId) throws DaoException;
   
   /**
    * 获取奖池的信息
    * @return Jackpot记录对象列表
    * @throws DaoException 操作过程抛出的异常
    */
   public abstract JackpotList getJackpot(int pLotteryType) throws DaoException;
   
   /**
    * 获取每个奖池中奖品信息
    * @return Prize记录对象列表
    * @throws DaoException 操作过程抛出的异常
    */
    public abstract PrizeList getPrizeListInJackPot(long turnid) throws DaoException ;
    
   
}
