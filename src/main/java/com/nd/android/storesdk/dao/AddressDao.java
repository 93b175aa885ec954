/*
 * Gives REST access to the user's receipt addresses under ADDRESS_URL, plus a region lookup. Most
 * methods append an id segment or a query string from ToolUtils.getParamString to ADDRESS_URL.
 * They then call the inherited post, put, patch, get or delete with the class the response is
 * mapped into. Errors surface as DaoException from those base calls.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import static com.nd.android.storesdk.common.RequireUrl.ADDRESS_URL;
import static com.nd.android.storesdk.common.RequireUrl.BASE_URL;

/**
 * 地址dao层
 */
public class AddressDao extends RestDao<ReceiptAddressInfo> {
    public AddressDao() {
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ADDRESS_URL;
    }

    /**
     * 创建地址
     * 
     * @param receiptAddressInfo
     *            创建的地址
     * @return 返回创建后的地址信息
     * @throws DaoException
     *             异常
     */
    public ReceiptAddressInfo addAddress(ReceiptAddressInfo receiptAddressInfo) throws DaoException {
        // Posts the whole object as the body to the collection URL ADDRESS_URL, with no id
        // segment, and maps the response to ReceiptAddressInfo.
        return post(receiptAddressInfo, null, ReceiptAddressInfo.class);
    }

    /**
     * 通过Put整体修改地址
     * 
     * @param receiptAddressInfo
     *            修改后的地址信息
     * @return 返回修改后的地址信息
     * @throws DaoException
     *             异常
     */
    public ReceiptAddressInfo modifyAddressByPut(ReceiptAddressInfo receiptAddressInfo)
        throws DaoException {
        ReceiptAddressInfo resultReceiptAddressInfo = null;
        // A null address sends no request and returns null; otherwise the full object is sent by
        // PUT to ADDRESS_URL/{id} as a complete update.
        if (receiptAddressInfo != null) {
            StringBuilder url = new StringBuilder(getResourceUri());
            url.append("/").append(receiptAddressInfo.getId());
            resultReceiptAddressInfo = put(url.toString(), receiptAddressInfo, null,
                ReceiptAddressInfo.class);
        }

        return resultReceiptAddressInfo;
    }

    /**
     * 通过Patch局部修改地址
     * 
     * @param receiptAddressInfo
     *            修改后的地址信息
     * @return 返回修改后的地址信息
     * @throws DaoException
     *             异常
     */
    public ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo receiptAddressInfo)
        throws DaoException {

        // A null address returns null without any request; otherwise only selected fields are sent
        // as a map in a PATCH to ADDRESS_URL/{id}.
        ReceiptAddressInfo resultReceiptAddressInfo = null;
        if (receiptAddressInfo != null) {
            Map<String, Object> map = new HashMap<String, Object>();

            // Text fields go into the map only when non-empty, so a blank consignee, mobile, area
            // name or street address is left out of the PATCH body instead of being sent as empty.
            if (!TextUtils.isEmpty(receiptAddressInfo.getConsignee())) {
                map.put("consignee", receiptAddressInfo.getConsignee());
            }

            if (!TextUtils.isEmpty(receiptAddressInfo.getMobile())) {
                map.put("mobile", receiptAddressInfo.getMobile());
            }

            // The four area codes are put whatever value the getters return, unlike the area names
            // below, which are skipped when empty.
            map.put("area_code0", receiptAddressInfo.getCountryCode());
            map.put("area_code1", receiptAddressInfo.getProvinceCode());
            map.put("area_code2", receiptAddressInfo.getCityCode());
            map.put("area_code3", receiptAddressInfo.getCountyCode());

            if (!TextUtils.isEmpty(receiptAddressInfo.getCountryName())) {
                map.put("area_name0", receiptAddressInfo.getCountryName());
            }

            if (!TextUtils.isEmpty(receiptAddressInfo.getProvinceName())) {
                map.put("area_name1", receiptAddressInfo.getProvinceName());
            }
            if (!TextUtils.isEmpty(receiptAddressInfo.getCityName())) {
                map.put("area_name2", receiptAddressInfo.getCityName());
            }
            if (!TextUtils.isEmpty(receiptAddressInfo.getCountyName())) {
                map.put("area_name3", receiptAddressInfo.getCountyName());
            }

            if (!TextUtils.isEmpty(receiptAddressInfo.getAddress())) {
                map.put("address", receiptAddressInfo.getAddress());
            }

            // is_default is sent on every patch, so it must hold the intended value even when the
            // caller changes only other fields.
            map.put("is_default", receiptAddressInfo.getIsDefault());// 是否默认地址

            StringBuilder url = new StringBuilder(getResourceUri());
            url.append("/").append(receiptAddressInfo.getId());
            resultReceiptAddressInfo = patch(url.toString(), map, null, ReceiptAddressInfo.class);
        }

        return resultReceiptAddressInfo;
    }

    /**
     * 获取收货地址详情
     * 
     * @param addressId
     *            需要获取地址的id
     * @return 获取收货地址信息
     * @throws DaoException
     *             异常
     */
    public ReceiptAddressInfo getAddressDetail(String addressId) throws DaoException {
        // Fetches ADDRESS_URL/{addressId}; the id is appended as given, so a null id becomes the
        // text "null".
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(addressId);
        return get(url.toString(), null, ReceiptAddressInfo.class);
    }

    /**
     * 获取默认收货地址
     * 
     * @return 获取默认收货地址详情
     * @throws DaoException
     *             异常
     */
    public ReceiptAddressInfo getDefaultAddress() throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/default");
        // The /default endpoint answers with a list rather than a single address.
        ReceiptAddressInfoList addressList = get(url.toString(), null, ReceiptAddressInfoList.class);
        // Returns the first item when the list has any, and null when items is null or empty, so
        // callers must handle a missing default.
        if (addressList.getItems() != null && addressList.getItems().size() != 0) {
            return addressList.getItems().get(0);
        } else {
            return null;
        }
    }

    /**
     * 删除收货地址
     * 
     * @param addressId
     *            需要删除的地址id
     * @return 返回删除的收货地址信息
     * @throws DaoException
     *             异常
     */
    public ReceiptAddressInfo deleteAddress(String addressId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(addressId);
        // Sends DELETE to ADDRESS_URL/{addressId} and maps the response body to the removed
        // address.
        return delete(url.toString(), null, ReceiptAddressInfo.class);
    }

    /**
     * 获取收货地址列表
     * 
     * @param offset
     *            查询的起始位置
     * @param limit
     *            一次查询条数
     * @return 返回收货地址列表
     * @throws DaoException
     *             异常
     */
    public ReceiptAddressInfoList getAddressList(long offset, int limit) throws DaoException {
        Map<String, String> map = new HashMap<String, String>();

        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        // count=true is sent together with offset and limit on every call; for example, offset 20
        // with limit 10 asks for the third page of ten.
        map.put("count", "true");

        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("?").append(ToolUtils.getParamString(map));

        return get(url.toString(), null, ReceiptAddressInfoList.class);
    }

    /**
     * 获取区域信息
     * 
     * @param id
     *            查询地区的id
     * @return 返回区域列表
     * @throws DaoException
     *             异常
     */
    public DistrictList getDistrictList(String id) throws DaoException {

        // Starts from BASE_URL and later appends "areas", producing the same path as the AREAS_URL
        // used by AddressCacheDao.
        StringBuilder url = new StringBuilder(BASE_URL);
        String parentId;
        if (!TextUtils.isEmpty(id)) {
            parentId = id;
        } else {
            // A null or empty id falls back to parent id "100000"; for example, id "12" gives the
            // filter "parent_id eq 12" with limit 100.
            parentId = "100000";
        }

        Map<String, String> map = new HashMap<String, String>();

        map.put("filter", "parent_id eq " + parentId);
        map.put("limit", "100");
        // No separator is added between BASE_URL and "areas", which matches how RequireUrl builds
        // AREAS_URL; at most 100 child regions are requested.
        url.append("areas").append("?").append(ToolUtils.getParamString(map));
        return get(url.toString(), null, DistrictList.class);
    }
}
