package com.nd.social.newssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.bean.SearchResultDetail;

public interface NewsSearchService {

    /**
     * 搜索接口
     * @param offset 位置
     * @param keyword  搜索keyword
     * @param objType  搜索的范围
     * @param pageSize 每页大小
     * @return 搜索结果
     */
    SearchResultDetail search(String keyword, String objType, long offset, int pageSize) throws DaoException;
}
