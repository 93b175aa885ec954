/*
 * Lists ClassInfo entries for choosing a class, one text row per entry showing the grade name
 * directly followed by the class name. The list passed to the constructor is used as is and has no
 * setter, so changes made to that same list appear after notifyDataSetChanged.
 */
package com.nd.sdp.appraise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.entity.ClassInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * class选择
 */
public class ChooseClassAdapter extends BaseAdapter {
    private ArrayList<ClassInfo> mClassInfoList;
    private LayoutInflater mInflater;
    private Context mContext;

    public ChooseClassAdapter(ArrayList<ClassInfo> classList, Context context) {
        mClassInfoList = classList;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mClassInfoList == null ? 0 : mClassInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for a null or empty list; otherwise position must be in range.
        return (mClassInfoList == null || mClassInfoList.size() <= 0) ? null : mClassInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.appraise_item_select_class, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tvClassName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only a convertView without this adapter's holder tag gets here; it is returned without
        // binding.
        if (holder == null) {
            return convertView;
        }

        ClassInfo classInfo = mClassInfoList.get(position);
        // A null entry skips binding, so a recycled row keeps its previous text.
        if (null != classInfo) {            
            // No separator is added: grade "Grade 3" and class "Class 2" show as "Grade 3Class 2".
            holder.textView.setText(classInfo.getmGradeName() + classInfo.getmClassName());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
