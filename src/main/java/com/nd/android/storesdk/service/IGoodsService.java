package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.GoodsAdditionList;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.dao.goods.GoodsListDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Interface for goods operations.
 *
 */
public interface IGoodsService {
    /**
     * Get the goods summary list.
     *
     * @param offset  : the page offset
     * @param size    : the page size
     * @return goods list returned and total count of goods.
     * @throws DaoException
     */
    GoodsSummaryList getGoodsSummaryList(long offset, int size) throws DaoException;

    /**
     * Get the goods list Dao.
     *
     * @param offset   : page offset
     * @param size     : page size
     * @param cacheKey : cacheKey
     * @return the object of product list cache.
     */
    GoodsListDao getGoodsListDao(long offset, int size, String cacheKey);


    /**
     * Get the goods summary list by tag.
     *
     * @param tagId  : tag id to filter the goods
     * @param offset : the page offset
     * @param size   : the page size
     * @return the product list of the tag and total count.
     * @throws DaoException
     */
    GoodsSummaryList getGoodsSummaryListByTag(long tagId, long offset, int size) throws DaoException;


    /**
     * Get the goods summary list by search. Search the goods under the current tag with the filter and order.
     *
     * @param tagId  : tag id to filter the goods
     * @param offset : the page offset
     * @param size   : the page size
     * @param filter : search keyword matched against the goods name.
     * @param orderby: searching order.
     * @return the product list of the tag and total count.
     * @throws DaoException
     */
    GoodsSummaryList getGoodsSummaryListBySearch(long tagId, long offset, int size, String filter, String orderby)
        throws DaoException;

    /**
     * Get the goods list Dao by category id.
     *
     * @param categoryId : the category id to get the goods of the current category.
     * @param offset     : page offset
     * @param size       : page size
     * @param cacheKey   : extra cache key.
     * @return the object of product list cache.
     */
    GoodsListDao getGoodsListByCategoryDao(long categoryId, long offset, int size, String cacheKey);


    /**
     * Get the detail info of the goods.
     *
     * @param productId : the unique product id used to get the goods detail.
     * @return the detail info of the product.
     * @throws DaoException
     */
    GoodsDetailInfo getGoodsDetail(String productId) throws DaoException;

    /**
     * Fetches addition info for the given SKU ids in a single call.
     */
    GoodsAdditionList getGoodsAdditionList(List<String> skuIdList) throws DaoException;
}
