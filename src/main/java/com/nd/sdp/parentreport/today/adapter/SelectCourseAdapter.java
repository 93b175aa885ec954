/*
 * Lists subjects in a BaseAdapter. setDataList copies the given list into the adapter's own list
 * and refreshes. getView shows each subject's name and marks it selected from its selected flag,
 * and a tap passes that row's entity to the OnClickCell given at construction. The adapter keeps
 * no selection state of its own: the listener decides which entity to flag, and the rows only
 * redraw after setDataList or notifyDataSetChanged.
 */
package com.nd.sdp.parentreport.today.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects offered for a timetable cell; a tap tells the cell's listener.
 */
public class SelectCourseAdapter extends BaseAdapter {

    /**
     * Told which subject was tapped.
     */
    public interface OnClickCell {
        void on(StudentSubjectEntity studentSubjectEntity);
    }

    private final AppCompatActivity mActivity;
    private final OnClickCell mOnClickCell;
    private final List<StudentSubjectEntity> mDataList = new ArrayList<>();

    public SelectCourseAdapter(AppCompatActivity activity, OnClickCell onClickCell) {
        mActivity = activity;
        mOnClickCell = onClickCell;
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen until the next call;
     * null empties the adapter.
     */
    public void setDataList(List<StudentSubjectEntity> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public StudentSubjectEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so its text, selection and click listener are all set
        // again below.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.report_today_select_course_item, parent, false));
        final StudentSubjectEntity entity = mDataList.get(position);
        view.setText(entity.getSubjectName());
        view.setSelected(entity.isSelected());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCell != null) {
                    mOnClickCell.on(entity);
                }
            }
        });
        return view;
    }
}
