/*
 * Backs a list of districts in which each row shows only the district's name. setDistricts stores
 * the given list reference as is, so getCount, getDistrict and getView all read the caller's list,
 * and changes made to it later appear after the next notify. Row views are reused through a holder
 * kept in each view's tag.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.address.DistrictInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域地址adapter
 */
public class DistrictAdapter extends BaseAdapter {

    private List<DistrictInfo> districts;
    private Context context;

    public DistrictAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return districts != null ? districts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getDistrict(position);
    }

    public DistrictInfo getDistrict(int position) {
        DistrictInfo info = null;
        // Returns null for a negative position or an unset or empty list; any other position goes
        // straight to get.
        if (districts != null && districts.size() > 0 && position >= 0) {
            info = districts.get(position);
        }
        return info;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 and the list is no longer unset.
     */
    public void setDistricts(List<DistrictInfo> districtList) {
        if (districtList == null) {
            this.districts = new ArrayList<>();
        } else {
            this.districts = districtList;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, or 0 while no list has been set.
        return districts != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistrictViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new DistrictViewHolder();
            // Inflated with a null parent, so the row is not attached here and the parent's layout
            // params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.store_select_address_adapter, null);

            viewHolder.nameView = (TextView)convertView.findViewById(R.id.txt_name);

            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse the holder stored in the tag when the row was first created.
            viewHolder = (DistrictViewHolder)convertView.getTag();
        }

        DistrictInfo info = getDistrict(position);
        viewHolder.nameView.setText(info.getName());

        return convertView;
    }


    private class DistrictViewHolder {
        TextView nameView;
    }
}
