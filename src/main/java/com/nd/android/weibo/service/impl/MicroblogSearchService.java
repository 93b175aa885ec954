/*
 * Runs keyword searches over microblogs by passing the query to a new MicroblogDao on each call
 * and returning its MicroblogSearchList unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.service.IMicroblogSearchService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogSearchService implements IMicroblogSearchService {

	public MicroblogSearchService() {
		// Never true; keeps a reference to Hack for the hotfix framework
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MicroblogSearchList getSearchMicroblogList(String keyword,
			boolean isNeedUserInfo, int limit, int offset, boolean isNeedTotalNumber) throws DaoException {
		// keyword, limit and offset are forwarded unchecked together with both flags, so an empty
		// keyword or zero limit reaches the DAO as is.
		return new MicroblogDao().getSearchMicroblogList(keyword, isNeedUserInfo, limit, offset, isNeedTotalNumber);
	}

}
