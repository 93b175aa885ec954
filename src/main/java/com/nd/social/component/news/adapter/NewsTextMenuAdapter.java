/*
 * Shows a set of string tabs as buttons and marks the one equal to selectedItem as selected.
 * Selection starts at the first item. setSelectedItem changes it, but the change shows only when
 * getView runs again. Clicks are reported by position to an OnTabSelectListener without changing
 * the selection here. So the listener's owner has to call setSelectedItem and refresh the adapter
 * to move the highlight.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;

/**
 * 新闻列表显示数据对应的tabname 的适配器
 *
 */
public class NewsTextMenuAdapter extends BaseAdapter implements View.OnClickListener{


    private String[] items;

    /**
     * Matched by string equality rather than position, so duplicate strings are all marked
     * selected together. It is null when the array is null or empty.
     */
    private String selectedItem;

    private OnTabSelectListener listener;

    private LayoutInflater inflater;

    public NewsTextMenuAdapter(Context context, String ...items) {
        this.items = items;
        // The initial selection is the first string; a null or empty array leaves it null.
        if (this.items != null && this.items.length > 0) {
            selectedItem = this.items[0];
        }

        initInflater(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void initInflater(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        // Out-of-range or negative positions return null instead of throwing.
        return items == null || position < 0 || position >= items.length ? null : items[position];
    }

    /**
     * 设置被选中的元素
     */
    public void setSelectedItem(String date) {
        // Does not redraw; visible buttons keep their old state until they are bound again.
        this.selectedItem = date;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            holder = new TextViewHolder();

            convertView = inflater.inflate(R.layout.news_tab_menu_text_adapter_item, null);
            holder.button = (Button)convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder)convertView.getTag();
        }

        // A null or empty string is never marked selected, even when selectedItem equals it.
        String item = items[position];
        // 设置选中
        if (TextUtils.isEmpty(item) || !item.equals(selectedItem)) {
            holder.button.setSelected(false);
        } else {
            holder.button.setSelected(true);
        }

        // The position is rewritten on every bind because a recycled holder may have shown another
        // item. The button carries the holder as its tag so onClick can read the position back.
        holder.position = position;
        holder.button.setText(item);
        holder.button.setTag(holder);
        holder.button.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Reads the holder stored on the button in getView. Without a listener the click is
        // ignored, and the selection is left unchanged either way.
        TextViewHolder holder = (TextViewHolder)v.getTag();
        if (listener != null && holder != null) {
            listener.onTabSelect(holder.position);
        }

    }

    /**
     * 设置选中的Tab监听器
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectListener {

        /**
         * Receives the clicked item's index within the items array.
         */
        void onTabSelect(int position);
    }

    /**
     * 内部使用的类
     * 每个item的操作封装
     *
     */

    private static class TextViewHolder {
        /**
         * Index of the item last bound through this holder, updated on each getView.
         */
        int position;
        Button button;

        private TextViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
