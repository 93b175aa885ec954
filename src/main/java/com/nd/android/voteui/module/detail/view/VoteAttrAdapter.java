/*
 * Lists the values of one attribute level as rows that each hold a name and a check box. The owner
 * passes in the values for the level, the list of values already picked (one per level) and the
 * level being shown. A row is checked only when its value sits in the picked list at that level's
 * index. Rows are recycled through a holder stored in each row view's tag.
 */
package com.nd.android.voteui.module.detail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.voteui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VoteAttrAdapter extends BaseAdapter implements View.OnClickListener{
    private ArrayList<String> mItems = new ArrayList<>();
    private ArrayList<String> mSelectedAttrs = new ArrayList<>();
    private int mCurrentGrade;

    public VoteAttrAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null selected list leaves the previous picks in place. A null attrList keeps the old rows
     * and skips notifyDataSetChanged, so a call that only changes picks or grade is not redrawn
     * until the next data change.
     */
    public void setDatas(List<String> attrList, List<String> selectedAttrList, int grade) {
        mCurrentGrade = grade;
        if (selectedAttrList != null) {
            mSelectedAttrs.clear();
            mSelectedAttrs.addAll(selectedAttrList);
        }
        if (attrList != null) {
            mItems.clear();
            mItems.addAll(attrList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.vote_list_item_attr, null);
            holder = new ViewHolder();
            holder.attrNameTv = (TextView) convertView.findViewById(R.id.tv_attr_name);
            holder.selectCb = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.attrNameTv.setText(getItem(position));
        // indexOf finds the first match. With picks ["A","B"] and grade 1, row "B" gives index 1
        // and is checked, while row "A" gives 0 and is not. A value missing from the list gives
        // -1, so it stays unchecked for any non-negative grade.
        holder.selectCb.setChecked(mSelectedAttrs.indexOf(getItem(position)) == mCurrentGrade);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Expects a row view whose tag is a ViewHolder. It only ever checks the box and never
        // clears it.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.selectCb.setChecked(true);
    }

    static class ViewHolder {
        TextView attrNameTv;
        CheckBox selectCb;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
