/*
 * Declares the winning-record queries offered to callers, from the per-turn counter and marquee
 * feed to paged record lists filtered by user, time, rank or a single prize.
 */
package com.nd.android.lottery.sdk.service;

import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 关于Lottery的操作
 * 
 *
 */
public interface ILotteryService {

	
	public abstract LotteryRecordGroup getLotteryRecordByUser(long turnid, int offset, int limit, long uid, int time) throws DaoException;
	
	public abstract LotteryRecordGroup getLotteryRecordByRank(long turnid, int offset, int limit, int rank) throws DaoException;
	
	/**
	 * Same name as the rank query above but selects a category and prize; the parameter types
	 * decide which overload runs.
	 */
	public abstract LotteryRecordGroup getLotteryRecordByRank(long turnid, long cateId, long prizeId, int offset, int limit) throws DaoException;
	
	public abstract LotteryRecordGroup getLotteryRecord(long turnid, long uid, int time, int rank, int offset, int limit) throws DaoException;
   
	/**
	 * 获取近期的中奖记录
	 * @return Lottey记录对象列表
	 * @throws DaoException 操作过程抛出的异常
	 */
   public abstract LotteryRecordGroupWrapper getRecentLotteryRecord(long turnid) throws DaoException;
   
   
   /**
    * 获取记录中要在走马灯跑的数据
    */
   public abstract LotteryRecordGroup getLotteryRecordInMarquee(long turnid) throws DaoException;
   
   
}
