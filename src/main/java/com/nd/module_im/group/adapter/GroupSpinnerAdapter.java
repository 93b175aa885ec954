/*
 * Spinner adapter over a list of strings that also tracks one selected index. The closed spinner
 * shows each item as plain text. In the drop-down, the row at the selected index gets the pressed
 * ripple background and every other row gets the normal one. setItems and setSelectedIndex each
 * call notifyDataSetChanged so the spinner redraws. Both views cast the inflated layout root
 * straight to TextView, so each layout's root must be a TextView.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GroupSpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty. setItems may replace it with null, which getCount treats as zero items.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Not range-checked: an index outside the list simply matches no drop-down row.
     */
    private int selectedIndex = 0;

    public GroupSpinnerAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItems(List<String> items) {
        // The caller's list is stored as given, so the caller's later edits to it appear only
        // after the next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public String getItemAt(int position) {
        String item = null;

        // Out-of-range positions such as -1 or getCount() return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            item = items.get(position);
        }

        return item;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.im_chat_group_join_spinner_view, parent, false);
        }
        TextView tvContent = (TextView) view;
        // Unlike getItemAt, this indexes items directly with no bounds check.
        tvContent.setText(items.get(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.im_chat_group_join_spinner_drop_down_view, parent, false);
        }

        TextView title = (TextView) view;
        title.setText(items.get(position));

        if (position == selectedIndex) {
            // The drop-down row is recycled, so the background is set in both branches to avoid
            // keeping an old highlight.
            title.setBackgroundColor(context.getResources().getColor(R.color.general_bg_white_ripple_pressed));
        } else {
            title.setBackgroundColor(context.getResources().getColor(R.color.general_bg_white_ripple_normal));
        }

        return view;
    }
}
