/*
 * Shows a list of per-subject rows in a RecyclerView, each with a subject name, a total count and
 * an error count. The constructor keeps the caller's list, and onBindViewHolder reads from it by
 * position. setDataList refreshes the rows by emptying and refilling that same list, then tells
 * the view to redraw every row. Each row reuses the report ranking item layout.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.HomeworkCorrectRate;

import java.util.List;

public class HomeworkCorrectRateAdapter extends RecyclerView.Adapter<HomeworkCorrectRateAdapter.HomeworkCorrectRateViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the caller passed in; setDataList edits it in place, so the
     * caller sees the new contents too.
     */
    private List<HomeworkCorrectRate> mHomeworkCorrectRateList;

    private LayoutInflater mInflater;

    public HomeworkCorrectRateAdapter(Context mContext, List<HomeworkCorrectRate> homeworkCorrectRateList) {
        this.mContext = mContext;
        this.mHomeworkCorrectRateList = homeworkCorrectRateList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HomeworkCorrectRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = mInflater.inflate(R.layout.hkc_item_report_ranking, parent, false);
        //实例化viewHolder
        HomeworkCorrectRateViewHolder vh = new HomeworkCorrectRateViewHolder(v);
        return vh;
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(HomeworkCorrectRateViewHolder holder, final int position) {
        //绑定数据
        HomeworkCorrectRate homeworkCorrectRate = mHomeworkCorrectRateList.get(position);
        holder.subjectName.setText(homeworkCorrectRate.subjectName);
        holder.totalQuestionNum.setText(homeworkCorrectRate.total + "");
        // The third column of the ranking layout holds the error count here; concatenating with an
        // empty string makes a String, so setText shows the value as text.
        holder.finishNum.setText(homeworkCorrectRate.errorNum + "");

    }

    @Override
    public int getItemCount() {
        return mHomeworkCorrectRateList.size();
    }

    /**
     * 刷新数据
     *
     * @param homeworkCorrectRates
     */
    public void setDataList(List<HomeworkCorrectRate> homeworkCorrectRates) {
        // Clear then addAll keeps the list reference shared with the constructor's caller, and
        // notifyDataSetChanged redraws every row because no finer change is known.
        this.mHomeworkCorrectRateList.clear();
        this.mHomeworkCorrectRateList.addAll(homeworkCorrectRates);
        notifyDataSetChanged();
    }

    //定义VIewHolder
    class HomeworkCorrectRateViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once per holder in the constructor, so binding a recycled row
         * only sets text.
         */
        TextView subjectName;
        TextView totalQuestionNum;
        TextView finishNum;

        public HomeworkCorrectRateViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.tv_report_ranking_item_subject);
            totalQuestionNum = (TextView) itemView.findViewById(R.id.tv_report_ranking_item_question_num);
            finishNum = (TextView) itemView.findViewById(R.id.tv_report_ranking_item_third_num);
        }
    }
}
