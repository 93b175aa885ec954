/*
 * Renders a timeline of logistics steps, each row showing a title, a time, an optional
 * description, a status icon and a vertical connector line. setItems keeps the caller's list
 * reference, and getView reads rows from it by position. Because rows are recycled, getView first
 * resets visibility and the icon to defaults and then applies per-row state. The last row gets its
 * own style: no connector line, the pressed icon and a different title color.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息显示adapter
 */
public class FlowAdapter extends BaseAdapter {

    private Context context;
    /**
     * Caller's list, held by reference; null until setItems is first called.
     */
    private List<FlowItem> items;


    public FlowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Null for a negative position or an unset or empty list; other positions go straight to get.
     */
    public FlowItem getItemAt(int position) {
        FlowItem item = null;
        if (items != null && items.size() > 0 && position >= 0) {
            item = items.get(position);
        }
        return item;
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0.
     */
    public void setItems(List<FlowItem> itemList) {
        if (itemList == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = itemList;
        }

        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return items != null ? position : 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FlowViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FlowViewHolder();
            // Inflated against the parent without attaching, so the parent's layout params apply
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.store_flow_item, parent, false);

            viewHolder.titleView = (TextView)convertView.findViewById(R.id.txt_title);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.txt_time);
            viewHolder.describeView = (TextView)convertView.findViewById(R.id.txt_describe);
            viewHolder.lineView = convertView.findViewById(R.id.vertical_line);
            viewHolder.statusView = (ImageView)convertView.findViewById(R.id.img_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FlowViewHolder)convertView.getTag();
        }

        // Reset to defaults first: a recycled row may have had its line hidden or its description
        // shown for another position.
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.describeView.setVisibility(View.GONE);

        FlowItem flowItem = (FlowItem)getItemAt(position);
        viewHolder.titleView.setText(flowItem.title);
        viewHolder.timeView.setText(flowItem.time);
        // Default icon for every row; the last row overrides it below.
        viewHolder.statusView.setImageResource(R.drawable.general_radiobutton_icon_unenable);
        // TextUtils.isEmpty treats both null and a zero-length builder as empty, so the
        // description stays hidden in either case.
        if (!TextUtils.isEmpty(flowItem.description)) {
            viewHolder.describeView.setVisibility(View.VISIBLE);
            viewHolder.describeView.setText(flowItem.description);
        }
        // 列表最后一条记录使用不同的样式
        if (position == getCount() - 1) {
            // For example, with 3 items only position 2 matches getCount() - 1 and loses its
            // connector line.
            viewHolder.lineView.setVisibility(View.GONE);
            viewHolder.statusView.setImageResource(R.drawable.general_radiobutton_icon_pressed);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.store_preview_flow_end_title));
        } else {
            // Needed in the else branch because a recycled view may still carry the end-of-list
            // title color.
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.store_textColorPrimary));
        }

        return convertView;
    }


    //region 数据定义

    private class FlowViewHolder {
        TextView titleView;
        TextView timeView;
        TextView describeView;
        View lineView;
        ImageView statusView;
    }

    /**
     * Plain data holder whose package-private fields getView reads directly; its only constructor
     * sets all three.
     */
    public static class FlowItem {

        public FlowItem(String title, String time, SpannableStringBuilder description) {
            this.time = time;
            this.title = title;
            this.description = description;
        }

        String title;
        String time;
        SpannableStringBuilder description;
    }

    //endregion
}
