/*
 * Binds a list of UserExam records to the rows of an exam-result history list for a
 * RecyclerViewHeaderFooterAdapter, which calls getItemCount, getViewHolder and populateViewHolder.
 * setHistoryList replaces the backing list, addHistoryList extends it, and rows are read from it
 * by position. populateViewHolder picks a score area from the record's subType, paper question
 * type and status. It uses showFinalScore for the pass/fail coloured total and buildScoreText for
 * an enlarged objective score. Row clicks go to the listener given to setOnItemClickListener, so
 * that listener must be set before a bound row is clicked.
 */
package com.nd.hy.android.ele.exam.view.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.utils.TimeUtil;
import com.nd.hy.android.ele.exam.view.support.OnRecyclerViewItemClickListener;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryResultListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<HistoryResultListIntermediary.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<UserExam> mUserExamList = new ArrayList<>();
    private OnRecyclerViewItemClickListener<UserExam> mOnItemClickListener;
    /**
     * Supplies the passing score that showFinalScore compares each total against.
     */
    private ExamDetail mExamDetail;

    public HistoryResultListIntermediary(Context mContext, ExamDetail examDetail) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mExamDetail = examDetail;
    }

    /**
     * Keeps the caller's list reference itself, so later addHistoryList calls append to that same
     * list; nothing here refreshes the view.
     */
    public void setHistoryList(List<UserExam> list) {
        mUserExamList = list;
    }

    /**
     * Appends after the current rows, e.g. 10 rows plus a page of 5 makes getItemCount return 15.
     */
    public void addHistoryList(List<UserExam> list) {
        mUserExamList.addAll(list);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<UserExam> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, matching the constant view type 0 from getItemViewType.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.hyee_list_item_exam_result_history, null));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, final int position) {
        // Rows whose UserExamData is null clear the score areas, times and click listener, then
        // return early.
        final UserExam item = mUserExamList.get(position);
        UserExamData userExamData = item.getUserExamData();
        if (userExamData == null) {
            holder.mLlFinalScoreContainer.setVisibility(View.GONE);
            holder.mLlNoFinalScoreContainer.setVisibility(View.GONE);
            holder.mTvCostTime.setText("");
            holder.mTvDoneTime.setText("");
            holder.mMainContainer.setOnClickListener(null);
            return;
        }
        // Paper type 1 always shows the total. Type 3 shows only the objective score at status 16
        // or 80. Any other type shows no score at those two statuses.
        int paperType = userExamData.getPaperQuestionType();
        // SubType 1 takes priority over paper type and status: the result code text stands in
        // place of any score.
        if (userExamData.getSubType() == 1) {
            holder.mLlFinalScoreContainer.setVisibility(View.GONE);
            holder.mLlNoFinalScoreContainer.setVisibility(View.VISIBLE);
            // Every branch that shows the no-final-score area must set mTvObjScore's visibility,
            // because holders are reused across rows.
            holder.mTvObjScore.setVisibility(View.GONE);
            holder.mTvSubScore.setText(userExamData.getResultCode());
        } else {
            if (paperType == 1) {
                showFinalScore(holder, userExamData);
            } else if (paperType == 3) {
                // E.g. paper type 3 with status 80 shows the objective score and the
                // no-subjective-score text, while status 32 falls through to the total.
                if (item.getStatus() == 16 || item.getStatus() == 80) {
                    //显示客观题分值，不显示总分
                    holder.mLlFinalScoreContainer.setVisibility(View.GONE);
                    holder.mLlNoFinalScoreContainer.setVisibility(View.VISIBLE);
                    holder.mTvObjScore.setVisibility(View.VISIBLE);
                    holder.mTvObjScore.setText(buildScoreText(userExamData.getObjectScore(), R.string.hyee_history_obj_score));
                    holder.mTvSubScore.setText(R.string.hyee_history_no_sub_score);
                } else {
                    showFinalScore(holder, userExamData);
                }
            } else {
                if (item.getStatus() == 16 || item.getStatus() == 80) {
                    //隐藏分数区域，显示无得分
                    holder.mLlFinalScoreContainer.setVisibility(View.GONE);
                    holder.mLlNoFinalScoreContainer.setVisibility(View.VISIBLE);
                    holder.mTvObjScore.setVisibility(View.GONE);
                    holder.mTvSubScore.setText(R.string.hyee_history_no_sub_score);
                } else {
                    showFinalScore(holder, userExamData);
                }
            }
        }
        // Set after the branches so that every row with data gets its cost time and start time,
        // whichever score area is shown.
        holder.mTvCostTime.setText(String.format(mContext.getString(R.string.hyee_history_cost_time), ExamBusinessUtil.formatRemainTime(mContext, userExamData.getCostTimes())));
        holder.mTvDoneTime.setText(TimeUtil.isoToDateString(userExamData.getStartTime()));
        // A new listener on each bind captures this row's position and item, so a reused holder
        // reports the row it currently shows.
        holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position, item);
            }
        });
    }

    /**
     * Shows the total with one decimal and colours it by passing score; equal counts as a pass,
     * e.g. with passing score 60, 60.0 gets hyee_color_20 and 59.5 gets hyee_color_16.
     */
    private void showFinalScore(ViewHolder holder, UserExamData userExamData) {
        holder.mLlFinalScoreContainer.setVisibility(View.VISIBLE);
        holder.mLlNoFinalScoreContainer.setVisibility(View.GONE);
        float finalScore = userExamData.getScore();
        holder.mTvScore.setText(NumberUtil.decimalFormatScore(finalScore, 1));
        if (finalScore >= mExamDetail.getPassingScore()) {
            holder.mTvScore.setTextColor(mContext.getResources().getColor(R.color.hyee_color_20));
        } else {
            holder.mTvScore.setTextColor(mContext.getResources().getColor(R.color.hyee_color_16));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share a single view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mUserExamList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw UserExam for the given position.
        return mUserExamList.get(position);
    }

    /**
     * Builds the label text, then the score with one decimal at double size in hyee_color_1, then
     * the unit text. Only the number carries the spans.
     */
    private SpannableStringBuilder buildScoreText(float score, int textId) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mContext.getString(textId));
        SpannableString spannableString = new SpannableString(NumberUtil.decimalFormatScore(score, 1));
        spannableString.setSpan(new RelativeSizeSpan(2f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hyee_color_1)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString);
        stringBuilder.append(mContext.getString(R.string.hyee_score_unit));
        return stringBuilder;
    }

    /**
     * Looks up each child view once in the constructor so that repeated binds of a reused holder
     * skip findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvScore;
        private TextView mTvCostTime;
        private TextView mTvDoneTime;
        private TextView mTvObjScore;
        private TextView mTvSubScore;
        private LinearLayout mLlFinalScoreContainer;
        private LinearLayout mLlNoFinalScoreContainer;
        private RelativeLayout mMainContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvDoneTime = (TextView) itemView.findViewById(R.id.tv_done_time);
            mTvObjScore = (TextView) itemView.findViewById(R.id.tv_object_score);
            mTvSubScore = (TextView) itemView.findViewById(R.id.tv_subject_score);
            mLlFinalScoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_final_score_container);
            mLlNoFinalScoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_no_final_score_container);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
        }
    }
}
