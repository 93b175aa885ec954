/*
 * Wraps the AMap location client and POI search behind LbsSearchCallBack. doSearch needs a cached
 * fix with a city; without one it starts a one-shot fix through doLocationInner, whose listener
 * caches the first usable fix, publishes it to GlobalData and OnLocatCurrentCallback, then reruns
 * doSearch. Searches run asynchronously and report through onPoiSearchListener, which ignores
 * results for any query but the latest and turns AMap error codes into localized messages.
 * nextPage reuses the last query and PoiSearch, so a search must have succeeded before paging
 * works; destroy stops and releases the location client.
 */
package com.nd.social.lbs.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.config.LbsConfig;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.List;

/**
 * LBS搜索助手
 */
public class LbsSearchHelper implements LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener {

    private static LbsSearchHelper instance;
    private LbsSearchCallBack callBack;
    /**
     * Last accepted result; nextPage reads its page count and does nothing while it is null.
     */
    private PoiResult poiResult; // poi返回的结果
    /**
     * Zero-based index of the page nextPage last requested; every new search resets it to 0.
     */
    private int currentPage;
    /**
     * The query of the most recent search; results carrying any other query are dropped.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Kept so the location listener can rerun doSearch with the same keyword once a fix arrives.
     */
    private String keyWord;
    private AMap aMap;

    private Context mContext; // 上下文对象

    //定位所需类：
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * The context supplies resources and the application context; the callback may be null, since
     * every use checks it first.
     */
    public LbsSearchHelper(Context context, LbsSearchCallBack cb) {
        this.mContext = context;
        callBack = cb;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 定位初始化
     *
     * @param context
     * @param isOnceLocation 是否单次发送定位（有异曾）
     */
    public void doLocation(Context context, AMapLocationListener listener, boolean isOnceLocation) {
        // Releases any earlier client first so two clients never report at once. Fixes go to the
        // caller's listener rather than aMapLocationListener, so this path never starts a POI
        // search.
        destroy();
        mLocationClient = null;
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(listener);
        initGpsState(context, isOnceLocation);
    }

    /**
     * 定位-自动搜索--所处位置
     */
    private void doLocationInner() {
        // Like doLocation this calls destroy first, so a client started earlier is released.
        destroy();
        // Always one-shot, and the fix goes to aMapLocationListener, which runs the pending
        // search.
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(aMapLocationListener);
        initGpsState(mContext, true);
    }

    /**
     * 初始化config
     *
     * @param isOnceLocation 是否单次发送定位（有异曾）
     */
    private void initGpsState(Context context, boolean isOnceLocation) {
        // Requires mLocationClient to exist already. The 5000 ms interval only matters when
        // isOnceLocation is false.
        mLocationOption = new AMapLocationClientOption();
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(isOnceLocation);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔
        mLocationOption.setInterval(5000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }


    /**
     * 开始查询
     *
     * @param keyWord 查询关键字
     */
    public void doSearch(final String keyWord, final int pageSize, final int pageNum) {
        // Stored before the city check so that a search deferred until a fix arrives can be
        // retried with this keyword.
        this.keyWord = keyWord;
        // POI searches are scoped to a city, so without a cached fix that has a city the request
        // is deferred to doLocationInner. The retry then uses page size 10 and page 0, not the
        // values passed here.
        if (null != currentAmapLoc && !TextUtils.isEmpty(currentAmapLoc.getCity())) {
            // nextPage counts on from here, so its first call asks for page 1.
            currentPage = 0;
            //关键字为空时，限定在当前位置周边范围内搜索
            boolean bound = false;
            if (!TextUtils.isEmpty(keyWord)) {
                query = new PoiSearch.Query(keyWord, "", currentAmapLoc.getCity());
            } else {
                // An empty or null keyword becomes a keyword-less city query, narrowed below to a
                // LBS_SEARCH_ROUND circle around the fix.
                bound = true;
                query = new PoiSearch.Query("", "", currentAmapLoc.getCity());
            }
            query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
            query.setPageNum(pageNum);// 设置查询页码

            // Each call replaces the previous PoiSearch, and nextPage reuses this one.
            poiSearch = new PoiSearch(mContext.getApplicationContext(), query);
            //同步SDK语言
            CommonUtil.syncSDKLanuage(mContext.getApplicationContext());
            LatLonPoint lp = new LatLonPoint(currentAmapLoc.getLatitude(), currentAmapLoc.getLongitude());
            if (bound) {
                // The true flag asks AMap to sort results by distance from the fix.
                poiSearch.setBound(new PoiSearch.SearchBound(lp, LbsConfig.LBS_SEARCH_ROUND, true));
            }
            poiSearch.setOnPoiSearchListener(onPoiSearchListener);
            // Asynchronous; the result arrives in onPoiSearchListener.
            poiSearch.searchPOIAsyn();
        } else {
            doLocationInner();
        }

    }

    /**
     * 开始查询-根据经纬度搜索
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public void doSearchLatLng(double lat, double lng, int pageSize, int pageNum) {

        currentPage = 0;
        // No keyword, type or city, so only the circle set below limits the search. Unlike
        // doSearch it needs no prior fix and does not sort by distance.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        poiSearch = new PoiSearch(mContext.getApplicationContext(), query);
        //同步SDK语言
        CommonUtil.syncSDKLanuage(mContext.getApplicationContext());
        LatLonPoint lp = new LatLonPoint(lat, lng);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, LbsConfig.LBS_SEARCH_ROUND));
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIAsyn();
    }


    /**
     * Set only by aMapLocationListener and cleared nowhere in this class, so after the first fix
     * with a city every doSearch goes straight to the POI search.
     */
    private AMapLocation currentAmapLoc;


    public AMapLocation getCurrentAmapLoc() {
        return currentAmapLoc;
    }

    /**
     * Does nothing until a search has returned a matching result. At the last page it reports
     * onSuc(null) as the end marker.
     */
    public void nextPage() {
        if (null != query && null != poiSearch && null != poiResult) {
            // 如果当前页小于查询页数
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage); // 设置查后一页
                // 开始查询
                poiSearch.searchPOIAsyn();
            } else {
                if (null != callBack) {
                    callBack.onSuc(null);
                }
            }
        }
    }

    private OnLocatCurrentCallback mLocatCurrentCallback;
    //自动定位回调
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Only the first successful fix with a city is used; later fixes from a continuous client
                    // are ignored and trigger no new POI search.
                    if (null != currentAmapLoc && !TextUtils.isEmpty(currentAmapLoc.getCity())) {//防止反复请求poi列表
                        return;
                    }

                    // Mirrored into GlobalData so other screens can read the last known position.
                    LatLng currentPoint = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    GlobalData.lastPosition = currentPoint;
                    currentAmapLoc = aMapLocation;
                    if (null != mLocatCurrentCallback) {
                        // Builds an item with an empty id and empty region names; only the POI
                        // name, address, coordinates and city code come from the fix.
                        PoiItem poiItem = new PoiItem("", new LatLonPoint(currentAmapLoc.getLatitude(), currentAmapLoc.getLongitude()), currentAmapLoc.getPoiName(), currentAmapLoc.getAddress());
                        poiItem.setAdName("");
                        poiItem.setCityName("");
                        poiItem.setProvinceName("");
                        poiItem.setCityCode(currentAmapLoc.getCityCode());
                        mLocatCurrentCallback.onLocatCurrent(poiItem);
                    }

                } else {
                    Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
                }
            }
            // Error fixes and null fixes also reach this check, so with a city already cached they
            // still rerun doSearch. Later successful fixes return earlier and start no search.
            if (null != currentAmapLoc && !TextUtils.isEmpty(currentAmapLoc.getCity())) {
                doSearch(keyWord, 10, 0);
            } else {
                if (null != callBack) {
                    callBack.onErr(mContext.getResources().getString(R.string.lbs_search_hit_err));
                }
            }
        }
    };

    //搜索回调
    private PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {

            // 1000 is the only code treated as success; every other code goes to the error branch.
            if (rCode == 1000) {// 返回1000
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    // The equality check stops a late result from an older search replacing a
                    // newer one. poiResult changes only on a match, so nextPage always pages the
                    // current query.
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        poiResult = result;
                        List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        if (null != callBack) {
                            callBack.onSuc(poiItems);
                        }
                    }
                }
            } else {
                // 1804, 1806 and 1802 give the network message, 1002 the key message, and any
                // other code the generic one. Unlike success, errors are reported no matter which
                // query produced them.
                String err = "";
                // 网络相关错误码
                if (rCode == 1804
                        || rCode == 1806
                        || rCode == 1802
                        ) {
                    err = mContext.getResources().getString(R.string.lbs_net_err);
                } else if (rCode == 1002) {
                    err = mContext.getResources().getString(R.string.lbs_key_err);
                } else {
                    err = mContext.getResources().getString(R.string.lbs_unknow_err);
                }
                if (null != callBack) {
                    callBack.onErr(err);
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int code) {

        }
    };

    /**
     * 停止定位并释放定位资源
     */
    public void destroy(){
        // Leaves the field set; doLocation and doLocationInner assign a new client right after
        // calling this.
        if(mLocationClient!=null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * These interface methods are empty; fixes arrive through aMapLocationListener or the listener
     * passed to doLocation.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * 定位所处位置回调
     */
    public interface OnLocatCurrentCallback {
        void onLocatCurrent(PoiItem poiItem);
    }

    /**
     * 定位回调-定位所处的地点
     *
     * @param callback
     */
    public void setOnLocatCurrentCallback(OnLocatCurrentCallback callback) {
        // Must be set before the first successful fix, because only the first fix with a city
        // invokes it.
        this.mLocatCurrentCallback = callback;
    }
}
