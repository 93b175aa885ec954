/*
 * Adapter for the confirm dialog that shows the chosen option names, one plain TextView row each.
 * It keeps its own copy of the names and uses the position as the row id.
 */
package com.nd.android.voteui.module.detail.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认对话框里所选选项的名称，一行一个
 */
class VoteDialogItemAdapter extends BaseAdapter {

    private final List<String> mNames = new ArrayList<>();

    /**
     * Copies the names, so later changes to the caller's list do not affect the adapter; null
     * simply clears it.
     */
    void setDatas(List<String> names) {
        mNames.clear();
        if (names != null) {
            mNames.addAll(names);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public String getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView. Padding and gravity are set only on new
        // views, since recycled ones already have them.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : null;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            // 8 dp converted to pixels; for example 16 px at density 2.0.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
