package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The self-takes service.
 *
 */
public interface ISelfTakesService {
    /**
     * Get the detail info of the self-takes id.
     *
     * @param selfTakesId : the unique id of the current self-takes.
     * @return detail info of the current self-take.
     * @throws DaoException
     */
    SelfTakesInfo getSelfTakeInfo(String selfTakesId) throws DaoException;

    /**
     * Get the self take list.
     *
     * @param productId      : used to filter the self takes link with the current product.
     * @param offset         : page offset of the result.
     * @param limit          : limit of the result.
     * @param needCount      : whether to return total count of the self takes in the result.
     * @param fiterCondition : the filter condition used for filtering.
     * @return the list of the self takes returned.
     * @throws DaoException
     */
    SelfTakesInfoList getSelfTakeInfoList(String productId, int offset, int limit, boolean needCount, String fiterCondition) throws DaoException;

    /**
     * Same as the five-argument form, with the total count requested and only enabled self-takes
     * returned.
     */
    SelfTakesInfoList getSelfTakeInfoList(String productId, int offset, int limit) throws DaoException;

    /**
     * Get the last infomation of the self-take.
     *
     * @return
     * @throws DaoException
     */
    SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException;

    /**
     * Get the notices of the current selftake.
     * @return
     * @throws DaoException
     */
    SelfTakesNotice getSelfTakeNotice() throws DaoException;
}
