/*
 * Lists goods tags for filtering, one padded TextView per row showing the tag name.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.storesdk.bean.goods.GoodsTagInfo;

import java.util.List;

/**
 * 搜索结果页的标签筛选列表：每行一个标签名。
 */
public class GoodsTagAdapter extends BaseAdapter {

    private final List<GoodsTagInfo> tags;
    private final Context context;

    public GoodsTagAdapter(List<GoodsTagInfo> tags, Context context) {
        // The list is kept by reference and may be null.
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null-safe count, so a null list shows no rows and getItem and getView are never reached.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public GoodsTagInfo getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView, the only kind of view this adapter
        // makes.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 12 dp to pixels for this screen on every call.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText(tags.get(position).getName());
        return view;
    }
}
