/*
 * Holds a microblog's location, bound by Jackson to the "longtitude", "latitude", "city" and
 * "address" strings. The address is itself JSON. getGeoExtInfo parses it into a GeoExtInfo on the
 * first call and caches the result, which Jackson neither reads nor writes.
 */
package com.nd.android.weibo.bean.microblog.attach;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述 微博的地理位置信息
 * */
public class MicroblogGeographyInfo  extends MicroblogBaseType{

	private static final long serialVersionUID = 1306943540655570104L;
	/**
	 * The JSON key is spelled "longtitude", and changing the spelling would stop the value from
	 * binding.
	 */
	@JsonProperty("longtitude")
	private String mLongtitude;
	@JsonProperty("latitude")
	private String mLatitude;
	@JsonProperty("city")
	private String mCity;
	@JsonProperty("address")
	private String mAddress;
	
	@JsonIgnore
	private GeoExtInfo mGeoExtInfo;
	
	public MicroblogGeographyInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getLongtitude() {
		return mLongtitude;
	}
	public void setLongtitude(String longtitude) {
		this.mLongtitude = longtitude;
	}
	public String getLatitude() {
		return mLatitude;
	}
	public void setLatitude(String latitude) {
		this.mLatitude = latitude;
	}
	public String getCity() {
		return mCity;
	}
	public void setCity(String city) {
		this.mCity = city;
	}
	public String getAddress() {
		return mAddress;
	}
	public void setAddress(String address) {
		this.mAddress = address;
	}
	
	/**
	 * Ignored so Jackson does not treat this lazy getter as a property and write a "geoExtInfo"
	 * field.
	 */
	@JsonIgnore
	public GeoExtInfo getGeoExtInfo() {
	    // The result is cached after the first call, so a later setAddress does not refresh it. A
	    // null address still yields an object, with null fields.
	    if(null == mGeoExtInfo){
	        mGeoExtInfo = new GeoExtInfo(mAddress);
	    }
	    return mGeoExtInfo;
	}
}
