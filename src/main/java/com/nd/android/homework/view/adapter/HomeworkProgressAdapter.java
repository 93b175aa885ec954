/*
 * Shows per-subject progress rows, each with a subject name, the total question count and the
 * finished question count. It uses the same report ranking row layout as the correct rate list.
 * Rows are read by position from the list the constructor received. setDataList empties and
 * refills that same list and then redraws all rows, so the caller's list object tracks the
 * adapter's data.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.HomeworkProgressItem;

import java.util.List;

public class HomeworkProgressAdapter extends RecyclerView.Adapter<HomeworkProgressAdapter.HomeworkCorrectRateViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller, not copied, and changed in place by setDataList.
     */
    private List<HomeworkProgressItem> mHomeworkProgressList;

    private LayoutInflater mInflater;

    public HomeworkProgressAdapter(Context mContext, List<HomeworkProgressItem> homeworkCorrectRateList) {
        this.mContext = mContext;
        this.mHomeworkProgressList = homeworkCorrectRateList;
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
        HomeworkProgressItem homeworkProgressItem = mHomeworkProgressList.get(position);
        holder.subjectName.setText(homeworkProgressItem.subjectName);
        // Concatenating with an empty string turns each count into text before it reaches setText.
        holder.totalQuestionNum.setText(homeworkProgressItem.totalQuestionNum + "");
        // The finished count fills the third column of the shared layout.
        holder.finishNum.setText(homeworkProgressItem.finishedQuestionNum + "");

    }

    @Override
    public int getItemCount() {
        return mHomeworkProgressList.size();
    }

    /**
     * 刷新数据
     *
     * @param homeworkProgressItemList
     */
    public void setDataList(List<HomeworkProgressItem> homeworkProgressItemList) {
        // Keeps the same list instance, and notifyDataSetChanged rebinds every visible row.
        this.mHomeworkProgressList.clear();
        this.mHomeworkProgressList.addAll(homeworkProgressItemList);
        notifyDataSetChanged();
    }

    //定义VIewHolder
    class HomeworkCorrectRateViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding a recycled row only sets text.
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
