package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The interface of goods tags service
 */
public interface IGoodsTagsService {
    /**
     * Get the Tags list of the application.
     * @return
     * @throws DaoException
     */
    TagsInfoList getTagsList() throws DaoException;
}
