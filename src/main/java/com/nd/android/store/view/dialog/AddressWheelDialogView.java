/*
 * Reports the district chosen on each of three wheels, province, city and county, by looking up
 * the wheel's current item index in the adapter paired with it. getAreaHeight derives a pixel
 * height from the wheel item height resource.
 */
package com.nd.android.store.view.dialog;

import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.view.adapter.AddressWheelAdapter;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.social.wheelview.wheel.WheelView;

public class AddressWheelDialogView extends LinearLayout {

	private AddressWheelAdapter cityAdapter;
	private AddressWheelAdapter countyAdapter;
	private WheelView mCityWheel;
	private WheelView mCountyWheel;	
	private AddressWheelAdapter provinceAdapter;
	private WheelView provinceWheel;

	/**
	 * Five item heights plus 3 pixels: with an item height of 40 px this gives 203.
	 */
	private int getAreaHeight() {
		return 3 + 5 * getResources().getDimensionPixelOffset(R.dimen.store_wheel_view_item_height);
	}

	/**
	 * Each getter relies on the wheel and adapter of one level indexing the same district list.
	 */
	public DistrictInfo getCity() {
		return this.cityAdapter.getDistrict(this.mCityWheel.getCurrentItem());
	}

	public DistrictInfo getCounty() {
		return this.countyAdapter.getDistrict(this.mCountyWheel.getCurrentItem());
	}

	public DistrictInfo getProvince() {
		return this.provinceAdapter.getDistrict(this.provinceWheel.getCurrentItem());
	}

	protected AddressWheelDialogView() {
		super(null);
	}
}
