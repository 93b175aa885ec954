/*
 * Exposes the address operations by forwarding each call to one AddressDao created in the
 * constructor, returning its result as is and letting any DaoException pass through unchanged.
 * Only getAddressCacheDao bypasses that DAO, building a fresh AddressCacheDao on every call. The
 * service keeps no other state, so no call order is needed beyond construction.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.dao.AddressCacheDao;
import com.nd.android.storesdk.dao.AddressDao;
import com.nd.android.storesdk.service.IAddressService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class AddressService implements IAddressService {

    /**
     * The one DAO behind every forwarding method except getAddressCacheDao; it is set once in the
     * constructor and never reassigned here.
     */
    private AddressDao mAddressDao;

    public AddressService() {
        mAddressDao = new AddressDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ReceiptAddressInfo addAddress(ReceiptAddressInfo addressInfo) throws DaoException {
        return mAddressDao.addAddress(addressInfo);
    }

    @Override
    public ReceiptAddressInfo modifyAddressByPut(ReceiptAddressInfo addressInfo) throws DaoException {
        return mAddressDao.modifyAddressByPut(addressInfo);
    }
    
    @Override
    public ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo addressInfo) throws DaoException {
        return mAddressDao.modifyAddressByPatch(addressInfo);
    }

    @Override
    public ReceiptAddressInfo getAddressDetail(String addressId) throws DaoException {
        return mAddressDao.getAddressDetail(addressId);
    }
    
    @Override
    public ReceiptAddressInfo getDefaultAddress() throws DaoException {
        return mAddressDao.getDefaultAddress();
    }

    @Override
    public ReceiptAddressInfo deleteAddress(String addressId) throws DaoException {
        return mAddressDao.deleteAddress(addressId);
    }

    /**
     * The interface names the second argument size and this method names it limit, but the value
     * reaches the DAO unchanged, e.g. getAddressList(20, 10) forwards offset 20 and 10.
     */
    @Override
    public ReceiptAddressInfoList getAddressList(long offset, int limit) throws DaoException {
        return mAddressDao.getAddressList(offset, limit);
    }

    @Override
    public DistrictList getDistrictList(String districtId) throws DaoException {
        return mAddressDao.getDistrictList(districtId);
    }

    /**
     * Each call returns a new AddressCacheDao for the given key, built without mAddressDao, so two
     * calls with the same key give two separate objects.
     */
    @Override
    public AddressCacheDao getAddressCacheDao(String cacheKey) {
        return (new AddressCacheDao(cacheKey));
    }
}
