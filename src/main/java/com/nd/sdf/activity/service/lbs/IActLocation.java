package com.nd.sdf.activity.service.lbs;

/**
 * 定到的位置：经纬度与所在地域
 */
public interface IActLocation {

    double getLatitude();

    double getLongitude();

    String getCountry();

    String getProvince();

    String getCity();

    String getDistrict();

    /** 地址描述（无地址服务时为经纬度） */
    String getAddress();
}
