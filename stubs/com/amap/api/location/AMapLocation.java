// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.location;

import android.location.Location;

/**
 * A located position with its address parts; error code 0 means a valid position.
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String errorInfo = "";
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String road = "";
    private String cityCode = "";
    private String adCode = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    /** Fills the address parts from a place service's "regeocode" answer. */
    void describe(org.json.JSONObject regeocode) {
        org.json.JSONObject parts = regeocode.optJSONObject("addressComponent");
        if (parts != null) {
            country = parts.optString("country");
            province = parts.optString("province");
            city = parts.optString("city");
            district = parts.optString("district");
            road = parts.optString("street");
            cityCode = parts.optString("citycode");
            adCode = parts.optString("adcode");
        }
        org.json.JSONArray pois = regeocode.optJSONArray("pois");
        if (pois != null && pois.length() > 0 && pois.optJSONObject(0) != null) {
            poiName = pois.optJSONObject(0).optString("name");
        }
        if (!regeocode.optString("formatted_address").isEmpty()) {
            address = regeocode.optString("formatted_address");
        }
    }
}
