/*
 * Serves self-take queries by forwarding them to one SelfTakesDao created with the service. The
 * shorter list overload supplies fixed values for the count flag and the filter before calling the
 * same DAO method as the full overload. Results and any DaoException are returned unchanged.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.android.storesdk.dao.SelfTakesDao;
import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class SelfTakesService implements ISelfTakesService {

    private SelfTakesDao mSelfTakeDao;

    public SelfTakesService() {
        mSelfTakeDao = new SelfTakesDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public SelfTakesInfo getSelfTakeInfo(String selfTakesId) throws DaoException {
        return mSelfTakeDao.getSelfTakeInfo(selfTakesId);
    }

    /**
     * The filter string is passed on untouched; this layer adds no condition of its own.
     */
    @Override
    public SelfTakesInfoList getSelfTakeInfoList(String productId, int offset, int limit, boolean needCount, String fiterCondition) throws DaoException {
        return mSelfTakeDao.getSelfTakeInfoList(productId, offset, limit, needCount, fiterCondition);
    }

    @Override
    public SelfTakesInfoList getSelfTakeInfoList(String productId, int offset, int limit) throws DaoException {
        // Fills in needCount true and the filter "enabled eq 1", so getSelfTakeInfoList("p1", 0,
        // 20) is the same as the five-argument call with those two values added.
        return mSelfTakeDao.getSelfTakeInfoList(productId, offset, limit, true, "enabled eq 1");
    }


    @Override
    public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
        return mSelfTakeDao.getSelfTakeLastInfo();
    }

    @Override
    public SelfTakesNotice getSelfTakeNotice() throws DaoException {
        return mSelfTakeDao.getSelfTakeNotice();
    }
}
