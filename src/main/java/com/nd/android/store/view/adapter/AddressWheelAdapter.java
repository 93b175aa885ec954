/*
 * Supplies a wheel with district names from a list copied at construction, so later changes to the
 * caller's list do not show. getItemText goes through the bounds-checked getDistrict, so an index
 * outside the list shows as empty text.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;

import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市或县的选择滚轮的数据：显示行政区名称。
 */
public class AddressWheelAdapter extends AbstractWheelTextAdapter {

    private final List<DistrictInfo> districts = new ArrayList<>();

    public AddressWheelAdapter(Context context, List<DistrictInfo> list) {
        super(context);
        // A null list gives an empty wheel.
        if (list != null) {
            districts.addAll(list);
        }
    }

    /** The district at the wheel position; null when the position is out of range. */
    public DistrictInfo getDistrict(int index) {
        return index >= 0 && index < districts.size() ? districts.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        return districts.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        DistrictInfo info = getDistrict(index);
        return info == null ? "" : info.getName();
    }
}
