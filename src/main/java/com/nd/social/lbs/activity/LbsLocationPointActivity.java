/*
 * Lets the user pick a place on a map and hands it back to the calling screen as result extras.
 * Once the fine-location permission is granted, a one-shot position fix centres the camera, drops
 * an animated marker and starts a nearby POI search whose pages fill the lower list. Tapping a
 * row, dragging the map or picking a keyword result from the toolbar search view moves the map to
 * that point; a drag or a keyword pick also restarts the nearby search. The selected POI is kept
 * in mCurrentItem, and the send menu item packs it into the result Intent. Vertical swipes over
 * the list slide the map and the list upward to give the list more room, and slide them back when
 * the list is scrolled to its top.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.adapter.LbsMapSeacherAdapter;
import com.nd.social.lbs.adapter.LbsQueryAdapter;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.service.LbsSearchHelper;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

public class LbsLocationPointActivity extends SocialBaseCompatActivity{
    private MapView mMapView;
    private AMap mMap;
    private Toolbar mToolbar;
    /**
     * Last successful fix, or null before the first fix and again after the location source
     * activates; the locate button and setLocatBtnBg compare against it.
     */
    private LatLng currentLatLng;
    /**
     * Latest target handed to changeCamera or taken from a fix; the locate button compares it with
     * currentLatLng to decide whether a new fix is needed.
     */
    private double currentLat;
    private double currentLng;
    /**
     * POI returned by the send item; it is set from the first row of a fresh nearby page or by a
     * row click, and cleared by any map touch or keyword pick.
     */
    private PoiItem mCurrentItem;

    /**
     * Shared options for every marker this screen adds; the bottom-centre anchor puts the tip of
     * the pin icon on the coordinate.
     */
    private MarkerOptions mOption;
    private Marker iconMarker;
    private AMapLocationClient mClient;
    private AMapLocationClientOption mLocationOption;

    private PullToRefreshListView mListView;
    private Button mBtnLocation;
    /**
     * searchHelper runs the nearby search that feeds mListView through callBack; mQueryHelper runs
     * the keyword search that feeds mQueryList through mQueryCallBack.
     */
    private LbsSearchHelper searchHelper,mQueryHelper;
    private ProgressDialog progressDialog;
    private LbsMapSeacherAdapter mAdapter;
    /**
     * mIsFirst makes only the first camera move use zoom 18. mIsEmpty is set true whenever a list
     * is cleared for a new search, and the nearby callback then takes the first row of the next
     * non-empty page as mCurrentItem.
     */
    private boolean mIsFirst,mIsEmpty = true;
    private List<PoiItem> datas = new ArrayList<>(),mQueryDatas = new ArrayList<>();
    private PullToRefreshListView mQueryList;
    private LbsQueryAdapter mQueryAdapter;
    /**
     * Keyword result the user picked; the next nearby page puts it in first place and then clears
     * it.
     */
    private PoiItem mQueryItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_map_point_activity);
        EventAspect.statisticsEvent(this, "social_LBS_SearchMapLocation_view", null);

        init();
        initView(savedInstanceState);

        // The map and the location client are built only after permission is granted, so mClient
        // stays null otherwise. Opening settings or cancelling closes the screen, while a failure
        // leaves it open with the base behaviour.
        PermissionUtil.request(this, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                initMap();
                initData();
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                LbsLocationPointActivity.this.finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                LbsLocationPointActivity.this.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lbs_point_location,menu);
        setMenuIconFromSkin(menu.findItem(R.id.point_location),R.drawable.general_top_icon_search_android);
        SkinSearchView searchView = (SkinSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.point_location));

        final MenuItem search = menu.findItem(R.id.point_location);
        // Send item added in code and always shown; tapping it does nothing while mCurrentItem is
        // null.
        final MenuItem item = menu.add(R.string.lbs_map_search_send_address);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mCurrentItem != null) {
                    EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_send_click", null);

                    Intent intent = new Intent();
                    // Coordinates are passed as strings and country fields as empty strings;
                    // address joins province, city, district name and snippet with no separator.
                    intent.putExtra("latitude", String.valueOf(mCurrentItem.getLatLonPoint().getLatitude()));
                    intent.putExtra("longitude", String.valueOf(mCurrentItem.getLatLonPoint().getLongitude()));
                    intent.putExtra("country", "");
                    intent.putExtra("countryCode", "");
                    intent.putExtra("province", mCurrentItem.getProvinceName());
                    intent.putExtra("city", mCurrentItem.getCityName());
                    intent.putExtra("district", mCurrentItem.getAdName());
                    intent.putExtra("road", mCurrentItem.getSnippet());
                    intent.putExtra("address", mCurrentItem.getProvinceName() + mCurrentItem.getCityName() + mCurrentItem.getAdName() + mCurrentItem.getSnippet());
                    setResult(RESULT_OK, intent);

                    finish();
                }
                return false;
            }
        });

        // The send item is disabled while the search view is expanded and re-enabled when it
        // collapses, including the collapse done after a keyword pick.
        MenuItemCompat.setOnActionExpandListener(search,new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_searchBar_click", null);
                item.setEnabled(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                item.setEnabled(true);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
                                 public boolean onQueryTextSubmit(String s) {
                                     return false;
                                 }

                                 @Override
                                 public boolean onQueryTextChange(String s) {
                                     // Each non-empty text change clears the accumulated keyword
                                     // results and starts a new keyword search, whose pages append
                                     // in mQueryCallBack. Clearing the text only hides the list;
                                     // its items stay until the next search.
                                     if (!TextUtils.isEmpty(s)){
                                         mQueryDatas.clear();
                                         mIsEmpty = true;
                                         mQueryHelper.doSearch(s, 10, 0);
                                     }else {
                                         mQueryList.setVisibility(View.GONE);
                                     }
                                     return false;
                                 }
                             }
        );
        return true;
    }

    /**
     * Only shows the progress dialog; completeUI dismisses it when either search callback returns.
     */
    private void initData(){
        progressDialog.show();
    }

    /**
     * Must run before initView and before the menu is built, because the listeners set up there
     * use these helpers and adapters.
     */
    private void init(){
        mIsFirst = true;
        searchHelper = new LbsSearchHelper(this, callBack);
        mQueryHelper = new LbsSearchHelper(this, mQueryCallBack);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lbs_search_data_loading));
        mAdapter = new LbsMapSeacherAdapter(this);
        mQueryAdapter = new LbsQueryAdapter(this);
    }

    private void initView(Bundle savedInstanceState){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.lbs_location_search_title);
        mMapView = (MapView) findViewById(R.id.map_point);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mQueryList = (PullToRefreshListView) findViewById(R.id.list_view_search);
        mBtnLocation = (Button) findViewById(R.id.btn_location);

        // The keyword list stays hidden until a keyword search returns rows.
        mQueryList.setVisibility(View.GONE);

        // Pull gestures are disabled; paging is driven instead by the last-item-visible listeners,
        // each calling nextPage on its own helper.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mQueryList.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

            @Override
            public void onLastItemVisible() {
                searchHelper.nextPage();
            }
        });

        mQueryList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
            @Override
            public void onLastItemVisible() {
                mQueryHelper.nextPage();
            }
        });

        // MapView needs its lifecycle forwarded: onCreate here, and onResume, onPause and
        // onSaveInstanceState in the overrides below.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mMap = mMapView.getMap();
        mMap.setOnMapTouchListener(listener);

        mListView.setAdapter(mAdapter);
        mQueryList.setAdapter(mQueryAdapter);

        mListView.setOnItemClickListener(onItemClickListener);
        mQueryList.setOnItemClickListener(mQueryOnItemClickListener);

        mBtnLocation.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A new fix is requested only when there is none yet or the map was moved away
                // from it. The old marker is removed first because each fix adds a fresh one in
                // jumpPoint.
                if (currentLatLng == null || currentLat != currentLatLng.latitude || currentLng != currentLatLng.longitude){
                    EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_mapUserLocation_Click", null);

                    if (iconMarker != null) {
                        iconMarker.remove();
                    }
                    mClient.startLocation();
                }
            }
        });
    }

    /**
     * setOnceLocation makes each startLocation deliver a single result, which is why the locate
     * button calls startLocation again for every new fix. setNeedAddress asks for an address with
     * the fix.
     */
    private void initGpsMap() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(5000);
        mClient.setLocationOption(mLocationOption);
        mClient.startLocation();
    }

    /**
     * The client must exist before initGpsMap configures it, and the marker options before the
     * first fix uses them. The camera then jumps to the position saved by an earlier fix, and the
     * location layer is switched on.
     */
    private void initMap(){
        mClient = new AMapLocationClient(this);
        mOption = new MarkerOptions()
                .anchor(0.5f, 1f)
                .draggable(true)
                .period(100)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.lbs_map_search_point)));

        initGpsMap();
        mClient.setLocationListener(mAMapLocationManager);
        CameraUpdateFactory.zoomTo(18);
        // When no earlier fix was saved, changeCamera moves nothing and only enables the location
        // layer.
        changeCamera(GlobalData.lastPosition, false);
        locationNow();
    }

    /**
     * Records the target in currentLat/currentLng, and moves the camera only once a fix has been
     * saved in GlobalData. It keeps the current zoom except on the first move, which uses 18, with
     * tilt 0 and bearing 30.
     */
    private void changeCamera(LatLng latLng,boolean isAnim) {
        if (latLng != null) {
            currentLat = latLng.latitude;
            currentLng = latLng.longitude;
        }
        if (null == GlobalData.lastPosition){
            /**
             * 如果还没有定位继续在定位
             */
            locationNow();
        }else {  //地图缩放
            float zoom = mMap.getCameraPosition().zoom;
            if (mIsFirst){
                mIsFirst = false;
                zoom = 18;
            }

            // Animated moves take 1000 ms; the others jump at once.
            if (isAnim){
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        latLng, zoom, 0, 30)), 1000, null);
            }else {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        latLng, zoom, 0, 30)));
            }
        }
    }

    /**
     * Enabling the layer makes the map call locationSource.activate, which stores the map's
     * listener in mListener; fixes are handled only while mListener is non-null.
     */
    private void locationNow(){
        mMap.setLocationSource(locationSource);//设置定位资源
        mMap.setMyLocationEnabled(true);//设置为true表示显示定位层，并可以触发定位，false表示隐藏定位层并不可以触发定位，默认是false
    }

    /**
     * Main-thread handler that drives the marker drop frames and the delayed refresh-complete
     * calls.
     */
    private Handler handler = new Handler();
    /**
     * Adds a new marker and animates it from 60 px above the target down onto it over 500 ms, one
     * step every 16 ms. For example, at 250 ms the fraction is 0.5, the accelerate curve gives
     * 0.25, so the marker is a quarter of the way down, 45 px above the target.
     */
    private void jumpPoint(final double lat,final double lng) {
        iconMarker = mMap.addMarker(mOption);
        final LatLng targetLatLng = new LatLng(lat,lng);
        Point end = mMap.getProjection().toScreenLocation(targetLatLng);
        Point startPoint = new Point();
        startPoint.set(end.x, end.y - 60);
        final LatLng startLatLng = mMap.getProjection().fromScreenLocation(startPoint);
        final long startTime= SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator();
        final long duration = 500;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis()
                        - startTime;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lat = t * targetLatLng.latitude + (1 - t)
                        * startLatLng.latitude;
                double lng = t * targetLatLng.longitude + (1 - t)
                        * startLatLng.longitude;
                // The interpolated value reaches 1 once elapsed time passes the duration; the
                // final step snaps exactly to the target and stops posting.
                if (t < 1.0) {
                    iconMarker.setPosition(new LatLng(lat, lng));
                    handler.postDelayed(this, 16);
                } else {
                    iconMarker.setAnchor(0.5f, 1f);
                    iconMarker.setPosition(targetLatLng);
                }
                mMap.invalidate();
            }
        });
    }

    /**
     * Creates a marker from mOption only when none exists yet, then shows its info window.
     */
    private void drawIcon(LatLng latLng,String address){
        if (iconMarker == null){
            iconMarker = mMap.addMarker(mOption);
        }
        iconMarker.showInfoWindow();
    }

    /**
     * On error code 0 it records the fix, also in GlobalData so later visits start there, passes
     * it to the map's location layer, animates the camera there, drops the marker and restarts the
     * nearby search with the first row selected. Non-zero codes are only logged.
     */
    private AMapLocationListener mAMapLocationManager = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (mListener != null && aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    currentLat = currentLatLng.latitude;
                    currentLng = currentLatLng.longitude;
                    GlobalData.lastPosition = currentLatLng;
                    mListener.onLocationChanged(aMapLocation);
                    drawIcon(currentLatLng, aMapLocation.getAddress());// 定位成功回调信息，设置相关消息
                    changeCamera(currentLatLng, true);
                    jumpPoint(currentLatLng.latitude,currentLatLng.longitude);

                    // Clearing datas and setting mIsEmpty before the search makes the first page
                    // replace the list and choose its first POI as mCurrentItem.
                    datas.clear();
                    mIsEmpty = true;
                    mAdapter.setSelectIndex(0);
                    searchHelper.doSearchLatLng(currentLatLng.latitude, currentLatLng.longitude, 10, 0);
                    mBtnLocation.setBackgroundResource(R.drawable.lbs_map_search_location);
                } else {
                    Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
                }
            }
        }
    };

    /**
     * No-op default, so fixes are handled even before the map calls activate, which replaces it.
     */
    private LocationSource.OnLocationChangedListener mListener = new LocationSource.OnLocationChangedListener(){
        @Override
        public void onLocationChanged(Location location) {

        }
    };

    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
            // Resetting currentLatLng keeps the locate button's condition true until a new fix
            // arrives.
            mListener = onLocationChangedListener;
            currentLatLng = null;
            mClient.setLocationListener(mAMapLocationManager);
        }

        @Override
        public void deactivate() {
            // Called from onDestroy; it stops and destroys the client, and later fixes are ignored
            // because mListener is null.
            mListener = null;
            if (mClient != null) {
                mClient.stopLocation();
                mClient.onDestroy();
            }
            mAMapLocationManager = null;
        }
    };

    /**
     * Appends each nearby page to datas. A pending keyword pick goes first, after one equal copy
     * is removed from the page. For example, with pick A and page [A, B, C], datas becomes [A, B,
     * C] with A taken as mCurrentItem when the list was just cleared.
     */
    private LbsSearchCallBack callBack = new LbsSearchCallBack() {
        @Override
        public void onSuc(List<PoiItem> poiItems) {
            if (poiItems != null && poiItems.size() > 0){
                if (poiItems.contains(mQueryItem)){
                    poiItems.remove(mQueryItem);
                }
                if (mQueryItem != null){
                    datas.add(mQueryItem);
                    mQueryItem = null;
                }
                datas.addAll(poiItems);

                if (mIsEmpty){
                    mCurrentItem = datas.get(0);
                    mIsEmpty = false;
                }
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();
            }else {
                // An empty page, whether first or later, only shows a no-more-data toast and
                // leaves the list as it is.
                CommonUtil.showToast(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }
            completeUI(mListView);
        }

        @Override
        public void onErr(String err) {
            CommonUtil.showToast(LbsLocationPointActivity.this, err);
            completeUI(mListView);
        }
    };

    /**
     * Keyword pages append to mQueryDatas and reveal the keyword list; mQueryDatas is cleared only
     * on a text change, so paging keeps appending.
     */
    private LbsSearchCallBack mQueryCallBack = new LbsSearchCallBack() {
        @Override
        public void onSuc(List<PoiItem> poiItems) {
            if (poiItems != null && poiItems.size() > 0){
                mQueryList.setVisibility(View.VISIBLE);

                mQueryDatas.addAll(poiItems);
                mQueryAdapter.setData(mQueryDatas);
                mQueryAdapter.notifyDataSetChanged();
            }else {
                CommonUtil.showToast(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }
            completeUI(mQueryList);
        }

        @Override
        public void onErr(String err) {
            CommonUtil.showToast(LbsLocationPointActivity.this, err);
            completeUI(mQueryList);
        }
    };

    /**
     * Dismisses the progress dialog and ends the list's refresh state 200 ms later; any exception
     * here is printed and not rethrown.
     */
    private void completeUI(final PullToRefreshListView listView) {
        try {
            progressDialog.dismiss();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 200);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Helpers are destroyed only when mClient exists, that is, after the permission path ran
        // initMap.
        if (mClient != null){
            locationSource.deactivate();
            searchHelper.destroy();
            mQueryHelper.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Analytics session and page are ended here and begun again in onResume, so the two
        // overrides must stay paired.
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsLocationPoint");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocationPoint");
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0){
                // Click positions count header views of the wrapped ListView, so they are
                // subtracted; with one header, position 3 gives index 2. The map moves to the row
                // without restarting the search.
                int index = (position - ((ListView)mListView.getRefreshableView()).getHeaderViewsCount());
                if (index >=0 && index < mAdapter.getData().size()){
                    mCurrentItem = mAdapter.getData().get(index);
                    location(mCurrentItem,false);
                    mAdapter.setSelectIndex(index);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener mQueryOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mQueryAdapter != null && mQueryAdapter.getData() != null && mQueryAdapter.getData().size() > 0){
                // Clears the selection, hides the keyboard and collapses the search view, then
                // stores the pick in mQueryItem; the nearby search started by location puts it
                // first and selects it again.
                mCurrentItem = null;
                hideKeyboard();
                getSupportActionBar().collapseActionView();

                int index = (position - ((ListView)mQueryList.getRefreshableView()).getHeaderViewsCount());
                if (index >=0 && index < mQueryAdapter.getData().size()){
                    mQueryItem = mQueryAdapter.getData().get(index);
                    location(mQueryItem, true);
                    mQueryList.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Moves the map to the POI and updates the locate button. When isSearch is true, it also
     * clears the nearby list and starts a fresh search there with the first row selected.
     */
    private void location(PoiItem item, boolean isSearch) {
        EventAspect.statisticsEvent(this, "social_LBS_SearchMapLocation_cell_click", null);
        int width = mMapView.getWidth();
        int height = mMapView.getHeight();
        LatLonPoint point = item.getLatLonPoint();
        double lat = point.getLatitude();
        double lng = point.getLongitude();

        LatLng latLng = new LatLng(lat,lng);
        setLocatBtnBg(latLng);
        changeCamera(latLng, true);
        // Keeps the marker pinned at the map's pixel center while the camera moves beneath it;
        // there is none until a first fix has placed it.
        if (iconMarker != null) {
            iconMarker.setPositionByPixels(width / 2, height / 2);
        }

        if (isSearch){
            datas.clear();
            mIsEmpty = true;
            searchHelper.doSearchLatLng(lat, lng, 10, 0);
            mAdapter.setSelectIndex(0);
        }

    }

    /**
     * Shows the located icon only when the point equals the last fix exactly, compared as doubles,
     * and the other icon otherwise; before the first fix it changes nothing.
     */
    private void setLocatBtnBg(LatLng pointLatLng){
        if (currentLatLng == null){
            return;
        }
        if (currentLatLng.latitude == pointLatLng.latitude && currentLatLng.longitude == pointLatLng.longitude){
            mBtnLocation.setBackgroundResource(R.drawable.lbs_map_search_location);
        }else {
            mBtnLocation.setBackgroundResource(R.drawable.lbs_map_search_no_location);
        }
    }

    private void hideKeyboard(){
        View view = getWindow().peekDecorView();//一般的界面用这个，decorView总能获取到，不管window里面是什么自定义View
        // The decor view is null before the window content is created; in that case there is no
        // token to hide the keyboard with.
        if (null != view) {
            InputMethodManager inputmanger = null;
            inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Compares the event coordinates with the list's on-screen rectangle, edges included. For
     * example, a list at y 800 with height 900 contains y 800 and y 1700 but not y 1701.
     */
    private boolean inRangeOfView(MotionEvent ev) {
        int location[] = new int[2];
        mListView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return ev.getX() >= x
                && !(ev.getX() > (x + mListView.getWidth())) && ev.getY() >= y
                && !(ev.getY() > (y + mListView.getHeight()));
    }

    AMap.OnMapTouchListener listener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Any map touch drops the selection and keeps the marker (once a fix has placed one)
            // at the center. On ACTION_UP the center point starts a fresh nearby search.
            mCurrentItem = null;
            int width = mMapView.getWidth();
            int height = mMapView.getHeight();
            if (iconMarker != null) {
                iconMarker.setPositionByPixels(width / 2, height / 2);
            }
            // Other actions, such as moves, only re-pin the marker and clear the selection.
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_UP:
                    datas.clear();
                    mIsEmpty = true;
                    Point mCurrentCenterPoint=new Point(width / 2, height / 2);
                    // The centre pixel is converted through the current projection; changeCamera
                    // then records it, without animation, as the target the locate button compares
                    // with the fix.
                    LatLng mCurrentCenterLatLng=mMap.getProjection().fromScreenLocation(mCurrentCenterPoint);

                    changeCamera(mCurrentCenterLatLng, false);
                    searchHelper.doSearchLatLng(mCurrentCenterLatLng.latitude, mCurrentCenterLatLng.longitude, 10, 0);
                    mAdapter.setSelectIndex(0);
                    setLocatBtnBg(mCurrentCenterLatLng);
                    break;
            }
        }
    };

    /**
     * mViewIsNormal is true while the map is at rest, y holds the ACTION_DOWN height, the map
     * shifts by offset pixels and the list by twice that, mIsAnimation blocks a new slide while
     * one runs, and each slide lasts duration ms.
     */
    boolean mViewIsNormal = true;
    float y = 0.0f;
    float offset = 120;
    boolean mIsAnimation = false;
    long duration = 200;

    /**
     * Direction is measured against the ACTION_DOWN height, so it reflects the whole gesture.
     * Slides start only over the list and when the scroll estimate is 0, and the event always
     * continues to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            y = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = ev.getY();
            if (inRangeOfView(ev)) {
                if (currentY > y) {
                    // 手指向下滑动
                    if (getScollYDistance() == 0 && !mViewIsNormal && !mIsAnimation) {
                        mIsAnimation = true;
                        startViewBig();
                        startRecycleSmall();
                    }
                } else if (currentY < y) {
                    // 手指向上滑动
                    if (getScollYDistance() ==0 && mViewIsNormal && !mIsAnimation ) {
                        mIsAnimation = true;
                        startViewSmall();
                        startRecycleBig();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    Animator.AnimatorListener ViewBig = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            if (params == null){
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // After sliding back down, the list loses the 2 × offset height it gained; with offset
            // 120 that is 240 px.
            params.height = mListView.getHeight() - (int) (2 * offset);
            mListView.setLayoutParams(params);
            mViewIsNormal = true;
            mIsAnimation = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    Animator.AnimatorListener ViewSmall = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            if (params == null){
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Before sliding up, the list grows by 240 px so that its bottom stays filled once it
            // moves up by the same amount.
            params.height = mListView.getHeight() + (int) (2 * offset);
            mListView.setLayoutParams(params);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mViewIsNormal = false;
            mIsAnimation = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private void startViewSmall(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mMapView,"translationY",0.0f,-offset).setDuration(duration);

        objectAnimator.addListener(ViewSmall);
        objectAnimator.start();
    }

    /**
     * Estimates scroll from the first child view of mListView: minus its top plus the first
     * visible position times its height, assuming equal rows. For example, position 2, rows 100 px
     * and top -30 give 230. The result is 0 when there are no children.
     */
    public int getScollYDistance() {
        int position;
        int top;
        int scollYDistance = 0;

        View c = mListView.getChildAt(0);
        if (c != null){
            position = mListView.getRefreshableView().getFirstVisiblePosition();
            top = c.getTop();
            scollYDistance = -top + position * c.getHeight();
        }

        return scollYDistance;
    }

    /**
     * The map slides from -offset back to 0, and ViewBig restores the list height and flags when
     * it ends.
     */
    private void startViewBig(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mMapView,"translationY",-offset,0.0f).setDuration(duration);

        objectAnimator.addListener(ViewBig);
        objectAnimator.start();
    }

    /**
     * Runs alongside startViewBig, moving the list from -2 × offset back to its resting place.
     */
    private void startRecycleSmall(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mListView,"translationY",-2 * offset,0.0f).setDuration(duration);
        objectAnimator.start();
    }

    private void startRecycleBig(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mListView,"translationY",0.0f,-2 * offset).setDuration(duration);
        objectAnimator.start();
    }
}
