/*
 * Service implementation that forwards each search unchanged to the one SearchResultDao it owns,
 * letting any DaoException reach the caller. NewsServiceFactory hands out one shared instance of
 * it.
 */
package com.nd.social.newssdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.bean.SearchResultDetail;
import com.nd.social.newssdk.dao.SearchResultDao;
import com.nd.social.newssdk.service.NewsSearchService;

/**
 * service的实现
 */
public class NewsSearchServiceImpl implements NewsSearchService {

    private final SearchResultDao dao = new SearchResultDao();

    public NewsSearchServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchResultDetail search(String keyword, String objType, long offset, int pageSize) throws DaoException {
        return dao.search(keyword, objType, offset, pageSize);
    }
}
