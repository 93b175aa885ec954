/*
 * Holds static constants for the location module: string keys naming the fields of a location
 * record, the two location-type codes stored under LBS_TYPE, analytics event names, share-type
 * codes, a multi-category POI filter and the search radius. Nothing here holds state; classes read
 * these values directly.
 */
package com.nd.social.lbs.config;

import com.nd.sdp.imapp.fix.Hack;

public class LbsConfig {

    public static final float DEFUAL_LEVEL = 18;
    public static final int LBS_TYPE_MYLOCATION = 1;// 当前位置类型
    public static final int LBS_TYPE_LATLONG = 2;
    /**
     * The keys from LBS_PROVINCE to LBS_LOCATION_DETAIL name the fields of one location record,
     * and the writing and reading sides must use the same strings, so changing a value breaks any
     * reader that still expects the old key.
     */
    public static final String LBS_PROVINCE = "province";
    public static final String LBS_CITY = "city";
    public static final String LBS_CITY_CODE = "city_code";
    public static final String LBS_DISTRICT = "district";
    public static final String LBS_ROAD = "road";
    public static final String LBS_ADDRESS = "address";
    public static final String LBS_LNG = "longitude";
    public static final String LBS_TITLE = "title";
    public static final String LBS_LAT = "latitude";
    public static final String LBS_KEYWORD = "keyword";
    public static final String LBS_TYPE = "lbs_type";//当前位置类型；值为：LBS_TYPE_LATLONG，LBS_TYPE_MYLOCATION
    public static final String LBS_ISEDIT = "isEdit";
    public static final String LBS_COUNTRY_CODE = "countryCode";
    public static final String LBS_COUNTRY = "country";
    public static final String LBS_LOCATION_NAME = "lbs_location_name";
    public static final String LBS_LOCATION_DETAIL = "lbs_address_detail";


    /** 关闭 */
    public static final String LBS_UNSHOW_CELL_CLICK = "social_LBS_SearchLocation_unShowCell_click";
    /** 点击搜索框 */
    public static final String LBS_SEARCH_SEARCHBAR_CLICK = "social_LBS_SearchLocation_searchBar_click";
    /** 搜索页面 */
    public static final String LBS_SEARCH_PAGE = "social_LBS_SearchLocation_view";
    /**
     * 搜索地图页面,老版本的获取当前位置请求页面
     */
    public static final String LBS_SEARCHMAP_VIEW = "social_LBS_SearchMapLocation_view";
    /**
     * 搜索地图页面的点击地图功能
     */
    public static final String LBS_SEARCH_POINT_USER_LOCATION = "social_LBS_SearchMapLocation_mapUserLocation_Click";
    /**
     * 搜索地图页面的点击搜索框功能
     */
    public static final String LBS_SEARCH_POINT_SEARCHBAR_CLCIK = "social_LBS_SearchMapLocation_searchBar_click";
    /**
     * 搜索结果cell点击
     */
    public static final String LBS_SEARCH_POINT_CELL = "social_LBS_SearchMapLocation_cell_click";
    /**
     * 点击发送
     */
    public static final String LBS_SEARCH_POINT_SEND = "social_LBS_SearchMapLocation_send_click";

    /**
     * 搜索关键字
     */
    public static final String LBS_SEARCH = "social_LBS_LbsSearch";
    /**
     * 位置标注地图页面
     */
    public static final String LBS_LOCATION_MAP = "social_LBS_LbsLocation_map";
    /**
     * 选中位置标注地图页面，当前地图页面
     */
    public static final String LBS_LOCATION_MAP_PAGE = "social_LBS_LatLngLocation_Map_view";
    /**
     * 搜索后选中一个位置标注
     */
    public static final String LBS_SEARCH_POINT = "social_LBS_LbsLocationPoint";

    /**
     * 搜索结果cell点击
     */
    public static final String LBS_SEARCH_CELL_CLICK = "social_LBS_SearchLocation_cell_click";

    /**
     * The value lacks the LBS_ prefix and the social_LBS_ form used by the analytics names above,
     * so code must match on the string value and not on the constant name.
     */
    public static final String LBS_EVENTBUS_EXIST_SHARE = "EVENTBUS_EXIST_SHARE";
    // 位置共享原model中recordID的值为0
    public static final String LBS_SHARE_TYPE_PERSONAL = "0";
    // 群位置共享原model中recordID的值为1
    public static final String LBS_SHARE_TYPE_GROUP = "1";

    /**
     * A single string of POI category names joined by '|', the separator AMap uses to pass several
     * categories in one query; adding a category means appending '|' and its name.
     */
    public static final String DEF_NEAR_KEY="汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";

    //搜索的距离
    public static final int LBS_SEARCH_ROUND = 1000;

    //当用户选择位置发生改变时广播事件
    public static final String LBS_GET_LOCATION = "social_LBS_getlocation_event";

    public LbsConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
