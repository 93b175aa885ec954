/*
 * Declares keyword search of microblogs, paged by page, count and isNextPage, returning a
 * MicroblogSearchList.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.smartcan.frame.exception.DaoException;

public interface IMicroblogSearchService {

	public abstract MicroblogSearchList getSearchMicroblogList(String keyword,
			boolean isMixed, int page, int count, boolean isNextPage)
			throws DaoException;

}
