/*
 * Shows an AMap map that either follows the device's live location or displays a coordinate passed
 * in the intent, with one marker labelled by an address. onCreate reads the intent extras, builds
 * the views and asks for fine location permission. Only when permission is granted does initMap
 * create the location client and choose the mode. Location fixes, map taps, reverse-geocode
 * results and POI results all write the shared currentLatLng and currentAddress fields, then
 * redraw the marker with drawIcon and move the view with changeCamera. Fixes and passed
 * coordinates are also stored in GlobalData.lastPosition, which changeCamera reads to choose
 * between moving the camera and starting location.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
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
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

/**
 * Implements LocationSource and AMapLocationListener itself, but the map and client are wired to
 * the inner locationSource and mAMapLocationManager objects instead.
 */
public class LbsLocationActivity extends CommonBaseCompatActivity
        implements LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    private AMap aMap;
    private MapView mapView;
    private Marker iconMarker;
    private TextView mAddressDetailTv;
    private TextView mAddressNameTv;
    private String mAddressDetail;
    private String mAddressName;
    private Toolbar mToolbar;
    private GeocodeSearch aMapGeocodeSearch;
    /**
     * Display mode from the lbs_type extra. Mode 1 follows the live location and mode 2 shows the
     * latitude and longitude extras; any other value starts the client but sets no camera or
     * marker.
     */
    private int mapType;
    /**
     * Marker point and address, written by fixes, taps, reverse-geocode results and the POI
     * callback; an empty address means none is known yet.
     */
    private LatLng currentLatLng;
    private String currentAddress;
    /**
     * Set only while the map has activated locationSource; location updates are ignored while it
     * is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * When true, tapping the map moves the marker to the tapped point and reverse-geocodes it.
     */
    private boolean isEdit;
    /**
     * Makes the first camera move use zoom 18; later moves keep whatever zoom the map currently
     * has.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so only the layout draws behind the map.
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this, "social_LBS_LatLngLocation_Map_view", null);
        init();
        initView(savedInstanceState);
        PermissionUtil.request(this, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                // The location client is created only here, so mClient stays null whenever
                // permission is not granted; the lifecycle methods check for that.
                initMap(mapType);
            }

            @Override
            public void onFailure(Activity activity) {
                // Stays on screen with the map and any passed-in name and address, but with no
                // location.
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void init() {
        context = this;
        // Without an lbs_type extra the screen falls back to mode 1 and follows the live location.
        mapType = getIntent().getIntExtra("lbs_type", 1);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mAddressName = getIntent().getStringExtra("lbs_location_name");
        mAddressDetail = getIntent().getStringExtra("lbs_address_detail");
        isFirst = true;
    }

    private void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lbs_map_acitivity_layout);
        mapView = (MapView)findViewById(R.id.map);
        mAddressDetailTv = (TextView)findViewById(R.id.tv_map_address_detail);
        mAddressNameTv = (TextView)findViewById(R.id.tv_map_address_name);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.lbs_main_activity_title);
        // Forwards onCreate to MapView before reading its map, so saved map state is restored
        // first.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if (!TextUtils.isEmpty(mAddressName)) {
            mAddressNameTv.setText(mAddressName);
        }
        if (!TextUtils.isEmpty(mAddressDetail)) {
            mAddressDetailTv.setText(mAddressDetail);
        }
        String language = CommonUtil.getSystemLanguage(context);
        // A system language of zh selects Chinese for both geocoding results and map labels; every
        // other language gets English.
        if ("zh".equals(language)) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
            aMap.setMapLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
            aMap.setMapLanguage("en");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initMap(int mapType) {
        mClient = new AMapLocationClient(this);
        initGpsMap();
        mClient.setLocationListener(mAMapLocationManager);
        CameraUpdateFactory.zoomTo(18.0f);
        switch (mapType) {
            case 1:
                // If no position was saved earlier, changeCamera starts location instead of moving
                // the camera.
                changeCamera(GlobalData.lastPosition, false);
                aMap.getUiSettings().setMyLocationButtonEnabled(true);
                locationNow();
                break;
            case 2:
                double latitude = getIntent().getDoubleExtra("latitude", 0.0);
                double longitude = getIntent().getDoubleExtra("longitude", 0.0);
                // Only strictly positive values are accepted, so the 0.0 defaults for missing
                // extras show an error toast. For example, 39.9 and 116.4 pass, while a latitude
                // of -33.8 is rejected.
                if (latitude > 0 && longitude > 0) {
                    currentLatLng = new LatLng(latitude, longitude);
                    // Saving the point first guarantees changeCamera moves to it rather than
                    // starting location.
                    GlobalData.lastPosition = currentLatLng;
                    changeCamera(currentLatLng, false);
                    searchAddr(latitude, longitude);
                } else {
                    CommonUtil.showToast(context, R.string.lbs_lat_lgt_err);
                }
                break;
        }
        if (isEdit) {
            setRightBtn();
            aMap.setOnMapClickListener(onMapClickListener);
        }
    }

    private void initGpsMap() {
        mLocationOption = new AMapLocationClientOption();
        // Continuous high-accuracy fixes every 5000 ms. Each fix includes an address, which
        // becomes the marker title, and mock locations are turned off.
        mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(5000);
        mClient.setLocationOption(mLocationOption);
        mClient.startLocation();
    }

    private void setRightBtn() {
    }

    private void locationNow() {
        // Registering locationSource makes the map call its activate, which sets mListener and so
        // lets fixes through.
        aMap.setLocationSource(locationSource);// 设置定位监听
        aMap.setMyLocationEnabled(true);
    }

    private void drawIcon(LatLng currentLatLng, String address) {
        // Removing the old marker first keeps at most one marker on the map.
        if (iconMarker != null) {
            iconMarker.remove();
            iconMarker = null;
        }
        // The marker is centred on its point, uses the default marker at hue 0 and can be dragged.
        iconMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker(0.0f)).draggable(true).period(10));
        if (!TextUtils.isEmpty(address)) {
            iconMarker.setTitle(address);
        }
        iconMarker.setPosition(currentLatLng);
        iconMarker.showInfoWindow();
    }

    private void changeCamera(LatLng currentLatLng, boolean isAnim) {
        // With no saved position there is nowhere to move, so location is started instead.
        if (GlobalData.lastPosition == null) {
            locationNow();
        } else {
            // For example, the first move uses zoom 18; if the user then zooms to 15, later moves
            // stay at 15.
            float zoom = aMap.getCameraPosition().zoom;
            if (isFirst) {
                isFirst = false;
                zoom = 18.0f;
            }
            if (isAnim) {
                // Animated moves take 1000 ms; both paths use the same fixed 0 and 30 camera
                // angles.
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(currentLatLng, zoom, 0, 30)), 1000, null);
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, zoom,
                        0, 30)));
            }
        }
    }

    private void searchAddr(double latitude, double longitude) {
        // Asks for the address of this point with a radius of 0 in the autonavi coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 0, "autonavi");
        // The search object is created once and reused, with the result listener attached.
        if (aMapGeocodeSearch == null) {
            aMapGeocodeSearch = new GeocodeSearch(context);
            aMapGeocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        }
        // The result arrives asynchronously in onRegeocodeSearched.
        aMapGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // mClient is still null here until permission has been granted.
        if (mClient != null) {
            mClient.startLocation();
        }
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping here pauses the client and keeps the listener, so live updates resume after
        // onResume.
        if (mClient != null) {
            mClient.stopLocation();
        }
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_SearchMapLocation_view");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are torn down only when the client was created, that is, after permission was
        // granted.
        if (mapView != null && mClient != null) {
            mapView.onDestroy();
            mClient.onDestroy();
        }
    }

    private LocationSource locationSource = new LocationSource() {

        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            Logger.d("test2", "activate location");
            mListener = listener;
            // Clearing the point and address lets the next fix define them.
            currentAddress = "";
            currentLatLng = null;
            mClient.setLocationListener(mAMapLocationManager);
        }

        @Override
        public void deactivate() {
            Logger.d("test2", "deactivate location");
            // With mListener null, later fixes are ignored; the client is then stopped, destroyed
            // and its listener reference dropped.
            mListener = null;
            if (mClient != null) {
                mClient.stopLocation();
                mClient.onDestroy();
            }
            mAMapLocationManager = null;
        }
    };

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Same handling as mAMapLocationManager below: only successful fixes (error code 0) while
        // the map source is active are used.
        if (mListener != null && location != null) {
            if (location.getErrorCode() == 0) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                GlobalData.lastPosition = currentLatLng;
                currentAddress = location.getAddress();
                if (mapType == 1) {
                    drawIcon(currentLatLng, location.getAddress());
                }
                changeCamera(currentLatLng, false);
            } else {
                Logger.e("AmapErr", "Location ERR:" + location.getErrorCode());
            }
        }
    }

    private AMapLocationListener mAMapLocationManager = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (mListener != null && location != null) {
                if (location.getErrorCode() == 0) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Saves the fix for other screens and for changeCamera's null check.
                    GlobalData.lastPosition = currentLatLng;
                    currentAddress = location.getAddress();
                    if (mapType == 1) {
                        // Only mode 1 marks the live position; mode 2 keeps the marker on the
                        // passed coordinate.
                        drawIcon(currentLatLng, location.getAddress());
                    }
                    // Because lastPosition was just set, this always moves the camera, without
                    // animation.
                    changeCamera(currentLatLng, false);
                } else {
                    Logger.e("AmapErr", "Location ERR:" + location.getErrorCode());
                }
            }
        }
    };

    private AMap.OnMapClickListener onMapClickListener = new AMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng latLng) {
            // The address is cleared so a stale one is never shown for the new point before
            // geocoding returns.
            currentLatLng = latLng;
            currentAddress = "";
            searchAddr(latLng.latitude, latLng.longitude);
        }
    };

    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // 1000: success
            if (rCode == 1000) {
                // When no formatted address is returned, the previous address stays; after a tap
                // that is an empty string, so the marker gets no title.
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    currentAddress = result.getRegeocodeAddress().getFormatAddress();
                }
                drawIcon(currentLatLng, currentAddress);
                // Animates to the geocoded point, which is currentLatLng as set by the tap or by
                // the passed coordinates.
                changeCamera(currentLatLng, true);
            } else if (rCode == 1002) {
                // key error
                CommonUtil.showToast(context, R.string.lbs_key_err);
            } else if (rCode == 1804
                    || rCode == 1806
                    || rCode == 1802) {
                // network errors
                CommonUtil.showToast(context, R.string.lbs_net_err);
            } else {
                // Any other code gets a generic error toast and leaves the marker unchanged.
                CommonUtil.showToast(context, R.string.lbs_unknow_err);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    private LbsSearchCallBack callBack = new LbsSearchCallBack() {
        @Override
        public void onSuc(List<PoiItem> infoList) {
            // Only the first POI of a non-empty result is used.
            if (infoList != null && infoList.size() > 0) {
                PoiItem item = infoList.get(0);
                // Builds the address by joining province, city, district and snippet with no
                // separators.
                currentAddress = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
                String title;
                // Falls back to the built address when the POI has no title.
                if (TextUtils.isEmpty(item.getTitle())) {
                    title = currentAddress;
                } else {
                    title = item.getTitle();
                }
                currentLatLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint()
                        .getLongitude());
                drawIcon(currentLatLng, title);
            }
            // Runs even for an empty list, animating back to the last known currentLatLng.
            changeCamera(currentLatLng, true);
        }

        @Override
        public void onErr(String err) {
            CommonUtil.showToast(context, err);
        }
    };
}
