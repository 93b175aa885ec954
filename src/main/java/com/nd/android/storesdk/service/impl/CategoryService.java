/*
 * Serves category queries by forwarding list and detail requests to one CategoryDao held for the
 * service's lifetime, while cache accessors are built fresh on each call from the query
 * parameters. DaoException from the DAO propagates unchanged.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.android.storesdk.dao.CategoryCacheDao;
import com.nd.android.storesdk.dao.CategoryDao;
import com.nd.android.storesdk.service.ICategoryService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class CategoryService implements ICategoryService {

    private CategoryDao mCategoryDao;

    public CategoryService() {
        mCategoryDao = new CategoryDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first argument is named categoryId here but parentId in the interface; either way it is
     * passed straight through as the DAO's first argument.
     */
    @Override
    public CategoryInfoList getCategoryList(long categoryId, boolean getAllChildren) throws DaoException {
        return mCategoryDao.getCategoryList(categoryId, getAllChildren);
    }

    /**
     * Returns a new CategoryCacheDao carrying parentId, getAllChildren and extraKey, and does not
     * use mCategoryDao.
     */
    @Override
    public CategoryCacheDao getCategoryListDao(long parentId, boolean getAllChildren, String extraKey) {
        return (new CategoryCacheDao(parentId, getAllChildren, extraKey));
    }

    @Override
    public CategoryInfo getCategoryDetail(long categoryId) throws DaoException {
        return mCategoryDao.getCategoryDetail(categoryId);
    }
}
