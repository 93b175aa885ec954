/*
 * Implements ILotteryService over one LotteryDao. The narrower queries fill unused filters with 0,
 * which the DAO treats as absent, so each reaches the general filtered lookup; the per-prize,
 * counter and marquee calls pass straight through.
 */
package com.nd.android.lottery.sdk.service.impl;

import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.dao.LotteryDao;
import com.nd.android.lottery.sdk.service.ILotteryService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * ILotteryService的实现类
 * 
 *
 */
public class LotteryServiceImpl implements ILotteryService {

	private LotteryDao mDao;

	public LotteryServiceImpl() {
		mDao = new LotteryDao();
	}

	@Override
	public LotteryRecordGroup getLotteryRecordByUser(long turnid, int offset, int limit, long uid,
			int time) throws DaoException {
		// Rank 0 is left out of the query, leaving turn, user, time and paging as the only
		// filters.
		return mDao.getLotteryRecord(turnid, uid, time, 0, offset, limit);
	}

	@Override
	public LotteryRecordGroup getLotteryRecordByRank(long turnid, int offset,
			int limit, int rank) throws DaoException {
		// uid and time are passed as 0 so only turn, rank and paging can be sent.
		return mDao.getLotteryRecord(turnid, 0, 0, rank, offset, limit);
	}
	@Override
	public LotteryRecordGroup getLotteryRecordByRank(long turnid, long cateId, long prizeId,
			int offset, int limit) throws DaoException {
		// Forwards to the DAO's per-prize overload, where the ids become path segments rather than
		// optional filters.
		return mDao.getLotteryRecord(turnid, cateId, prizeId, offset, limit);
	}

	@Override
	public LotteryRecordGroup getLotteryRecord(long turnid, long uid,
			int time, int rank, int offset, int limit) throws DaoException {
		return mDao.getLotteryRecord(turnid, uid, time, rank, offset, limit);
	}

	@Override
	public LotteryRecordGroupWrapper getRecentLotteryRecord(long turnid) throws DaoException {
	    return mDao.getRecentLotteryRecord(turnid);
	}

	@Override
	public LotteryRecordGroup getLotteryRecordInMarquee(long turnid) throws DaoException {
	    return mDao.getLotteryRecordInMarquee(turnid);
	}
}
