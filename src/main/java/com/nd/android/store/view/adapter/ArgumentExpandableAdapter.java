/*
 * Shows product spec choices as an expandable list: each spec name is a group, and its single
 * child row lays out every value of that spec as a tappable text in a FlowLayout. setData fills
 * the names and value lists, the disabled set marks values that cannot be picked, and the selected
 * map keeps at most one chosen value per name. A tap toggles the value in that map, tells the
 * listener and redraws the list, so each bind takes its colours from these three collections.
 */
package com.nd.android.store.view.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.android.store.view.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格的选择：每个规格名一组，组内是该规格的取值（一行排开的可点选项）。每个规格最多选一个值；
 * 不可选的取值（"规格名,取值"）显示为灰色且不能点。
 */
public class ArgumentExpandableAdapter extends BaseExpandableListAdapter {

    /** Told when a value is selected or unselected. */
    public interface OnAttrSelectListener {
        void onAttrSelected(boolean selected, String attrName, String attrValue);
    }

    /**
     * Group order: the name at index n is group n.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * Value list per spec name; a name with no entry here gets an empty row.
     */
    private final Map<String, List<String>> values = new HashMap<>();
    /**
     * Chosen value per spec name. Because it is keyed by name, a second choice in the same group
     * replaces the first. setData does not clear it, so a choice stays if the same name and value
     * come back.
     */
    private final Map<String, String> selected = new HashMap<>();
    /**
     * Entries are "name,value" and are matched by exact string, e.g. "Color,Red".
     */
    private final List<String> disabled = new ArrayList<>();
    private OnAttrSelectListener listener;

    /**
     * Copies both inputs, with null treated as empty, and ends with setDisabledGroupChild, which
     * does the redraw.
     */
    public void setData(List<String> argNames, Map<String, List<String>> argValues, List<String> disabledArgs) {
        names.clear();
        values.clear();
        if (argNames != null) {
            names.addAll(argNames);
        }
        if (argValues != null) {
            values.putAll(argValues);
        }
        setDisabledGroupChild(disabledArgs);
    }

    public void setOnAttrSelectListener(OnAttrSelectListener listener) {
        this.listener = listener;
    }

    /** The values that cannot be chosen now, as "name,value". */
    public void setSelectedArgs(List<String> disabledArgs) {
        // Despite its name, this replaces the disabled set, just like setDisabledGroupChild.
        setDisabledGroupChild(disabledArgs);
    }

    public void setDisabledGroupChild(List<String> disabledArgs) {
        disabled.clear();
        if (disabledArgs != null) {
            disabled.addAll(disabledArgs);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return names.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the row that holds all of the group's values.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return names.get(groupPosition);
    }

    @Override
    public List<String> getChild(int groupPosition, int childPosition) {
        // Returns the group's whole value list whatever childPosition is, or an empty list when
        // the name has none, so callers can iterate without a null check.
        List<String> list = values.get(names.get(groupPosition));
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int pad = dp(parent, 8);
        view.setPadding(pad, pad, pad, pad / 2);
        view.setText(names.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final String name = names.get(groupPosition);
        // A new FlowLayout is built on every bind and convertView is ignored, so the option views
        // and their listeners always reflect the current state.
        FlowLayout flow = new FlowLayout(parent.getContext());
        int pad = dp(parent, 8);
        flow.setPadding(pad, 0, pad, pad);
        for (final String value : getChild(groupPosition, childPosition)) {
            TextView option = new TextView(parent.getContext());
            option.setPadding(pad, pad / 2, pad, pad / 2);
            option.setText(value);
            // Lookup key: name "Size" and value "M" give "Size,M".
            final boolean isDisabled = disabled.contains(name + "," + value);
            final boolean isSelected = value.equals(selected.get(name));
            option.setEnabled(!isDisabled);
            // Disabled wins over selected, so a chosen value that later becomes disabled shows
            // light gray.
            option.setTextColor(isDisabled ? Color.LTGRAY : (isSelected ? Color.RED : Color.DKGRAY));
            option.setSelected(isSelected);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDisabled) {
                        return;
                    }
                    // Toggles the value. With {"Size":"M"}, tapping "L" stores "L" and reports
                    // (true, "Size", "L"); tapping "L" again removes the entry and reports (false,
                    // "Size", "L"). When "L" replaces "M", no separate report is sent for "M".
                    boolean nowSelected = !value.equals(selected.get(name));
                    if (nowSelected) {
                        selected.put(name, value);
                    } else {
                        selected.remove(name);
                    }
                    if (listener != null) {
                        listener.onAttrSelected(nowSelected, name, value);
                    }
                    // Redraws so every option's colour and selected state come from the updated
                    // map.
                    notifyDataSetChanged();
                }
            });
            flow.addView(option);
        }
        return flow;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by the option views inside the row, not by the list itself.
        return false;
    }

    /**
     * Converts dp to pixels for the screen density, truncating; 8 dp at density 2.0 gives 16 px.
     */
    private static int dp(View view, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics());
    }
}
