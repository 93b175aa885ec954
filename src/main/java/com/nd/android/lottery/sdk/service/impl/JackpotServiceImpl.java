/*
 * Implements IJackpotService by forwarding every call unchanged to one JackpotDao, so results,
 * null returns and DaoException all come straight from that DAO.
 */
package com.nd.android.lottery.sdk.service.impl;

import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.lottery.sdk.bean.PrizeList;
import com.nd.android.lottery.sdk.dao.JackpotDao;
import com.nd.android.lottery.sdk.service.IJackpotService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * IJackpotService的实现类
 * 
 *
 */
public class JackpotServiceImpl implements IJackpotService {

    private JackpotDao mDao;
    
    /**
     * Each service instance owns its DAO; since the DAO reads the base URL per request, the
     * service needs no rebuilding after the environment changes.
     */
    public JackpotServiceImpl() {
        mDao = new JackpotDao();
    }

    
	@Override
	public LotteryResult lottery(long turnid, int lotteryType) throws DaoException  {
		// A lotteryType of zero or less makes the DAO post without a body.
		return mDao.lottery(turnid, lotteryType);
	}



	@Override
	public Prize pickPrize(long turnId, long sid, long cateId, long prizeId) throws DaoException  {
		return mDao.pickPrize(turnId, sid, cateId, prizeId);
	}



	@Override
	public JackpotList getJackpot(int pLotteryType) throws DaoException   {
		return mDao.getJackpot(pLotteryType);
	}



	@Override
	public PrizeList getPrizeListInJackPot(long turnid)  throws DaoException {
		return mDao.getPrizeListInJackPot(turnid);
	}

}
