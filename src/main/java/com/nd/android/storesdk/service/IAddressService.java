package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.dao.AddressCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The address service.
 *
 */
public interface IAddressService {

    /**
     * add the address info.
     * 
     * @param addressInfo
     *            : the new address
     * @return
     */
    ReceiptAddressInfo addAddress(ReceiptAddressInfo addressInfo) throws DaoException;

    /**
     * Update address info using put method.
     * 
     * @param addressInfo
     *            : the new address
     * @return
     * @throws DaoException
     */
    ReceiptAddressInfo modifyAddressByPut(ReceiptAddressInfo addressInfo) throws DaoException;

    /**
     * Update address info using patch method.
     * 
     * @param addressInfo
     *            : the new address
     * @return
     * @throws DaoException
     */
    ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo addressInfo) throws DaoException;

    /**
     * get the detail info of the address.
     * 
     * @param addressId
     *            : the only id that represents the address.
     * @return
     * @throws DaoException
     */
    ReceiptAddressInfo getAddressDetail(String addressId) throws DaoException;

    /**
     * Get the default address.
     * 
     * @return
     * @throws DaoException
     */
    ReceiptAddressInfo getDefaultAddress() throws DaoException;

    /**
     * delete the address.
     * 
     * @param addressId
     *            : the only id that represents the address.
     * @return
     * @throws DaoException
     */
    ReceiptAddressInfo deleteAddress(String addressId) throws DaoException;

    /**
     * Get the address list.
     * 
     * @param offset
     *            : page offset
     * @param size
     *            : page size
     * @return
     * @throws DaoException
     */
    ReceiptAddressInfoList getAddressList(long offset, int size) throws DaoException;

    /**
     * get district list from current district id.
     * 
     * @param districtId
     * @return
     * @throws DaoException
     */
    DistrictList getDistrictList(String districtId) throws DaoException;
    
    /**
     * get Address Cache dao.
     * @param cacheKey
     * @return
     */
    AddressCacheDao getAddressCacheDao(String cacheKey);
}
