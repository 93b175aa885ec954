/*
 * Holds a delivery address that Jackson maps to and from JSON: an id, the receiver's name and
 * phone, an address line, and four area levels, each stored as a code and a name. The JSON keys
 * numbered 0 to 3 map to the country, province, city and county fields, and each field has a plain
 * getter and setter.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiptAddressInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("consignee")
    private String consignee;

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("address")
    private String address;

    /**
     * area_code0 to area_code3 map to country, province, city and county in that order; as ints,
     * missing codes read as 0.
     */
    @JsonProperty("area_code0")
    private int countryCode;

    @JsonProperty("area_code1")
    private int provinceCode;

    @JsonProperty("area_code2")
    private int cityCode;

    @JsonProperty("area_code3")
    private int countyCode;

    /**
     * Names use the same numbering as the codes, so area_name2 pairs with area_code2 as the city.
     */
    @JsonProperty("area_name0")
    private String countryName;

    @JsonProperty("area_name1")
    private String provinceName;

    @JsonProperty("area_name2")
    private String cityName;

    @JsonProperty("area_name3")
    private String countyName;

    /**
     * An int flag, not a boolean, so a missing key reads as 0.
     */
    @JsonProperty("is_default")
    private int isDefault;

    /**
     * The empty constructor lets Jackson create the object and lets code build an address through
     * the setters.
     */
    public ReceiptAddressInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(int countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
