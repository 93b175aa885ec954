/*
 * Backs a list of activity types shown as filter choices, with at most one selected type drawn in
 * a highlight colour and background. Callers replace the list with setmData and set or clear the
 * selection with setItemSelectd or clearSelected. Each of these triggers a redraw, during which
 * getView compares every row's type id against the selection.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * activity filter adapter
 */

public class ActActivityFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActivityType> mData;
    /**
     * The selected type, where null means no row is highlighted. getView swaps it for the list's
     * own item with the same id, so getSelectedItem afterwards returns the list's instance rather
     * than the one passed in.
     */
    private ActivityType mSelectedType;

    public ActActivityFilterAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<ActivityType>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the caller's list itself as the backing data rather than copying it, then redraws.
     */
    public void setmData(List<ActivityType> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * True only when some item matches both the type id and the type name. An item with the same
     * id but a different name does not count.
     */
    public boolean isContainsItem(ActivityType type){

        for (ActivityType item : mData){
            if(item.getTypeId() == type.getTypeId() && item.getTypeName().equals(type.getTypeName()))
                return true;
        }

        return false;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {

        // Null is returned only for an empty list. Any other position is read straight from the
        // list.
        return mData.size() > 0 ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ActivityType item = mData.get(position);

        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_activity_filter_type_item, null);
            holder = new ViewHolder();

            holder.tvType = (TextView) convertView.findViewById(R.id.tvActivityType);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Reset to the unselected colour and background first, because a recycled row may still
        // carry the highlight from an earlier position.
        holder.tvType.setTextColor(mContext.getResources().getColor(R.color.color1));
        holder.tvType.setBackgroundResource(R.drawable.transparent);

        if(item != null){

            holder.tvType.setText(item.getTypeName());

            if(mSelectedType != null){

                // The selection is matched by id alone, unlike isContainsItem, which also compares
                // names.
                if(item.getTypeId() == mSelectedType.getTypeId()){

                    mSelectedType = item;
                    holder.tvType.setTextColor(mContext.getResources().getColor(R.color.color7));
                    holder.tvType.setBackgroundResource(R.drawable.act_activity_filter_selected);
                }
            }
        }


        return convertView;
    }

    public void setItemSelectd(ActivityType item){

        mSelectedType = item;
        notifyDataSetChanged();
    }

    public void clearSelected(){

        mSelectedType = null;
        notifyDataSetChanged();
    }

    public ActivityType getSelectedItem(){

        return mSelectedType;
    }

    public static class ViewHolder {
        TextView tvType;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
