package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.android.storesdk.dao.CategoryCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Interface of Category service
 */
public interface ICategoryService {
    
    /**
     * Get all categories information.
     * 
     * @param parentId
     *            : the parent category id for get the child categories.
     * @param getAllChildren
     *            : whether get the all the child categories.
     * @return the list of category information @throws DaoException
     */
    CategoryInfoList getCategoryList(long parentId, boolean getAllChildren) throws DaoException;
    
    /**
     * Get the cache access object for categories' information.
     * @param parentId
     *            : the parent category id for get the child categories.
     * @param getAllChildren
     *            : whether get the all the child categories.
     * @param extraKey
     * @return the object of category cache access object.
     */
    CategoryCacheDao getCategoryListDao(long parentId, boolean getAllChildren, String extraKey);
    
    /**
     * Get detail of current category.
     * 
     * @param categoryId
     *            : the unique id to represent the category. @throws DaoException @return detail information of the
     *            current category.
     */
    CategoryInfo getCategoryDetail(long categoryId) throws DaoException;
    
}
