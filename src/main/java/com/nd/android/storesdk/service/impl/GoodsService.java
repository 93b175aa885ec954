/*
 * Serves goods listings, searches and details through one GoodsDao created with the service,
 * filling in the extra string arguments the DAO expects. The plain and tag listings pass empty
 * strings in the slots they do not use, while search builds a condition from the keyword. The
 * paging list DAOs are built on each call and never touch mGoodsDao.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.GoodsAdditionList;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.dao.goods.GoodsDao;
import com.nd.android.storesdk.dao.goods.GoodsListDao;
import com.nd.android.storesdk.service.IGoodsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class GoodsService implements IGoodsService {

    private GoodsDao mGoodsDao;

    public GoodsService() {
        mGoodsDao = new GoodsDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GoodsSummaryList getGoodsSummaryList(long offset, int size) throws DaoException {
        return mGoodsDao.getGoodsSummaryList(offset, size, "");
    }

    @Override
    public GoodsListDao getGoodsListDao(long offset, int size, String cacheKey) {
        return new GoodsListDao(offset, size, "", cacheKey);
    }



    @Override
    public GoodsSummaryList getGoodsSummaryListByTag(long tagId, long offset, int size) throws DaoException {
        // The numeric tag id is sent as text, e.g. 42 becomes "42", with empty strings for the
        // condition and order.
        return mGoodsDao.getGoodsSummaryListByTag(String.valueOf(tagId), offset, size, "", "");
    }

    @Override
    public GoodsSummaryList getGoodsSummaryListBySearch(long tagId, long offset, int size, String filter, String orderby) throws DaoException {
        // The keyword is appended as given, so filter "phone" yields the condition name like
        // phone; orderby is forwarded unchanged.
        String condition = "name like " + filter;
        return mGoodsDao.getGoodsSummaryListByTag(String.valueOf(tagId), offset, size, condition, orderby);
    }


    @Override
    public GoodsListDao getGoodsListByCategoryDao(long categoryId, long offset, int size, String cacheKey) {
        // Unlike getGoodsListDao, which passes an empty string in this third slot, this method
        // puts the category id here as text, e.g. 7 becomes "7".
        return new GoodsListDao(offset, size, String.valueOf(categoryId), cacheKey);
    }


    @Override
    public GoodsDetailInfo getGoodsDetail(String productId) throws DaoException {
        return mGoodsDao.getGoodsDetail(productId);
    }


    @Override
    public GoodsAdditionList getGoodsAdditionList(List<String> skuIdList) throws DaoException {
        return mGoodsDao.getGoodsAdditionList(skuIdList);

    }


}
