/*
 * Plain serializable holder, with public fields, of a chosen place: latitude, longitude, city
 * code, address and title.
 */
package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * 发微博时选择的位置：经纬度、城市编码、地址和地点名称。
 */
public class GeoInfo implements Serializable {

    private static final long serialVersionUID = 2607117804420986131L;

    public double latitude;

    public double longitude;

    public String cityCode;

    public String address;

    public String title;
}
