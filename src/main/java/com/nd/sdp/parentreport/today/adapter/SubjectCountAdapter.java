/*
 * Feeds a RecyclerView with three-column rows. setData copies the given rows into the adapter's
 * own list, clearData empties it, and each bind writes a row's subject name and its two prepared
 * strings into the row's three text views. Values are shown as given, so callers format numbers
 * before building the rows.
 */
package com.nd.sdp.parentreport.today.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.entity.SubjectCountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a subject table (subject, middle value, right value).
 */
public class SubjectCountAdapter extends RecyclerView.Adapter<SubjectCountAdapter.ViewHolder> {

    private final List<SubjectCountEntity> mData = new ArrayList<>();

    /**
     * Copies the list; null is treated as empty, the same as clearData.
     */
    public void setData(List<SubjectCountEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_today_subject_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from getItemCount, which reads this same list.
        SubjectCountEntity entity = mData.get(position);
        holder.mLeft.setText(entity.getSubjectName());
        holder.mMiddle.setText(entity.getMiddleValue());
        holder.mRight.setText(entity.getRightValue());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three text views once per created row, so binds do not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mLeft;
        final TextView mMiddle;
        final TextView mRight;

        ViewHolder(View itemView) {
            super(itemView);
            mLeft = (TextView) itemView.findViewById(R.id.report_today_subject_left);
            mMiddle = (TextView) itemView.findViewById(R.id.report_today_subject_middle);
            mRight = (TextView) itemView.findViewById(R.id.report_today_subject_right);
        }
    }
}
