/*
 * Shows a single marked location on an AMap 2D map. newInstance packs coordinates, name and
 * address into the arguments, and the setArguments override copies them into fields. onCreateView
 * then places a marker at that point and centres the camera there at zoom 15.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * <p>Description:高德地图展示定位结果</p>
 */
public class ActGdMapFragment extends SupportMapFragment{
    /**
     * 纬度
     */
    private double mLatitude;
    /**
     * 经度
     */
    private double mLongitude;
    
    private static final String PARAM_LAT = "lat";
    private static final String PARAM_LON = "lon";
    private static final String PARAM_NAME = "mame";
    private static final String PARAM_ADDR = "addr";
    /**
     * Zoom level used for the initial camera position.
     */
    private static final float ZOOM = 15;
    /**
     * 地图显式
     */
    private AMap mMapView = null;
    /**
     * 地点名称
     */
    private String mName;
    /**
     * 地点详解地址
     */
    private String mAddr;
    
    public ActGdMapFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static ActGdMapFragment newInstance(double lat, double lon, String name, String addr){
        ActGdMapFragment map = new ActGdMapFragment();
        Bundle b = new Bundle();
        b.putString(PARAM_NAME, name);
        b.putString(PARAM_ADDR, addr);
        b.putDouble(PARAM_LAT, lat);
        b.putDouble(PARAM_LON, lon);
        map.setArguments(b);
        return map;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  super.onCreateView(inflater, container, savedInstanceState);
        // The map comes from the view the superclass just created, so it is fetched only after
        // super.onCreateView. Marker title and snippet use the address; for example, address "A"
        // at 30.5, 114.3 gives the snippet "A:30.5,114.3".
        mMapView = getMap();
        //设置定位点的位置
        mMapView.addMarker(new MarkerOptions()
        .anchor(0.5f, 0.5f)
        .position(new LatLng(mLatitude,mLongitude))
        .title(mAddr)
        .snippet(mAddr+":"+mLatitude+","+mLongitude)
        .draggable(true));
        
        mMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude,mLongitude), ZOOM));
        
        return v;
    }
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#setArguments(android.os.Bundle)
	 */
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Missing keys leave latitude and longitude at 0.0 and name and address null. Without any
		// arguments, the marker and camera go to 0,0.
		this.mLatitude = args.getDouble(PARAM_LAT);
		this.mLongitude = args.getDouble(PARAM_LON);
		this.mName = args.getString(PARAM_NAME);
		this.mAddr = args.getString(PARAM_ADDR);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
}
