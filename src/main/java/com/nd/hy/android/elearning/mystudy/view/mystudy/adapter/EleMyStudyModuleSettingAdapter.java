/*
 * Feeds a list of EleMyStudySetting into an AdapterView, one inflated row per setting showing its
 * icon resource and name. setmData replaces the list and refreshes the view at once, and getView
 * reuses a recycled row when one is offered.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of module entries (exam, notes, vouchers, wrong questions, Q&amp;A) on the "my study"
 * page: an icon with the module's name.
 */
public class EleMyStudyModuleSettingAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty, and setmData swaps null for an empty list, so getCount never sees null.
     */
    private List<EleMyStudySetting> mData = new ArrayList<>();

    public EleMyStudyModuleSettingAdapter(Context context) {
        mContext = context;
    }

    public void setmData(List<EleMyStudySetting> data) {
        mData = data == null ? new ArrayList<EleMyStudySetting>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public EleMyStudySetting getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // parent is passed with attachToRoot false, so the row's layout params come from the
            // parent while the AdapterView stays in charge of adding it.
            view = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_module_setting, parent, false);
        }
        EleMyStudySetting setting = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.ele_mystudy_iv_module_icon);
        TextView name = (TextView) view.findViewById(R.id.ele_mystudy_tv_module_name);
        // An icon id of 0 means no resource, so setImageResource is skipped for it.
        if (setting.getFunctionIcon() != 0) {
            icon.setImageResource(setting.getFunctionIcon());
        }
        name.setText(setting.getFunctionName());
        return view;
    }
}
