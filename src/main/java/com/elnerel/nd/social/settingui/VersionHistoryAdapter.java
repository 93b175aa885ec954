/*
 * Renders the version changelog. VersionBean pages accumulate in an internal list, and each one is
 * shown as a title line, made of the version name and its creation date, above a description.
 * addVersions appends and refreshes, so successive pages extend the list in order. getView reuses
 * rows through a holder kept as the view tag.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统设置->版本更新日志 adpter
 *
 */
public class VersionHistoryAdapter extends BaseAdapter {
    /**
     * Never null, so getCount needs no guard; it starts empty and only grows.
     */
    private ArrayList<VersionBean> versions = new ArrayList<VersionBean>();
    private Context context = null;
    public VersionHistoryAdapter(Context ctx){
        this.context = ctx;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addVersions(List<VersionBean> versions){
        // A null page is ignored without a refresh.
        if (null != versions) {
            this.versions.addAll(versions);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return versions.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getVersion(position);
    }

    public VersionBean getVersion(int position){
        // No bounds check: an index outside the list throws from ArrayList.get.
        return versions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
    * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VersionViewHolder versionItem;
        if (convertView == null) {
            versionItem = new VersionViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.setting_version_changelog_list_item, null);
            versionItem.versionCode = (TextView) convertView.findViewById(R.id.tvversion_code);
            versionItem.versionText = (TextView) convertView.findViewById(R.id.tvversion_text);
            convertView.setTag(versionItem);
        } else {
            versionItem = (VersionViewHolder) convertView.getTag();
        }
        //填充需要显示的数据
        StringBuffer titleBf = new StringBuffer();
        titleBf.append(this.versions.get(position).getVersionName());
        titleBf.append("   ");
        // The title is the name, three spaces, then the date; version 2.1 created at 0 ms shows as
        // "2.1   1970-01-01" when the default zone is UTC.
        titleBf.append(formatDate(this.versions.get(position).getCreateTime()));

        versionItem.versionCode.setText(titleBf.toString());
        versionItem.versionText.setText(this.versions.get(position).getDescribe());
        return convertView;
    }

    /**
     * Treats the value as milliseconds since the epoch and formats it in the device's default time
     * zone, building a new formatter on each call.
     */
    private String formatDate(long timestamp) {
        String pattern  = "yyyy-MM-dd";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(new Date(timestamp));
    }

    /**
     * 版本日志数据展示类
     *
     */
    public final class VersionViewHolder {
        /**
         * Found once when the row is inflated and reused for every later bind of that row.
         */
        public TextView versionCode;
        public TextView versionText;

        public VersionViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
