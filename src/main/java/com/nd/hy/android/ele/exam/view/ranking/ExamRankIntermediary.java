/*
 * Supplies the rows of the exam ranking list to RecyclerViewHeaderFooterAdapter. The adapter hands
 * itself over through onAttachAdapter. From then on, setRankList and addRankList change the
 * private copy of the rows and ask that adapter to redraw everything. The adapter then asks for
 * the row count, builds each row's holder from one layout and fills it by row position, which
 * starts at zero after any headers.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the ranking list: rank, avatar, name, score and the time the attempt took. Setting or adding rows
 * refreshes the list.
 */
public class ExamRankIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ExamRankIntermediary.ViewHolder>,
        RecyclerViewHeaderFooterAdapter.AdapterAware {

    /**
     * Used both to inflate rows and as Glide's context for the avatars.
     */
    private final Context mContext;
    /**
     * The intermediary's own list: the elements of a caller's list are copied in, so changing that
     * list later does not change the rows.
     */
    private final List<UserExamRanking> mRankList = new ArrayList<>();
    /**
     * Null until the adapter attaches itself; changes made before then are kept but not announced.
     */
    private RecyclerView.Adapter mAdapter;

    public ExamRankIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public void onAttachAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Replaces all rows; null leaves the list empty, and the list redraws either way.
     */
    public void setRankList(List<UserExamRanking> rankList) {
        mRankList.clear();
        if (rankList != null) {
            mRankList.addAll(rankList);
        }
        notifyChanged();
    }

    /**
     * Appends after the current rows, as for a next page; null adds nothing but still redraws.
     */
    public void addRankList(List<UserExamRanking> rankList) {
        if (rankList != null) {
            mRankList.addAll(rankList);
        }
        notifyChanged();
    }

    private void notifyChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mRankList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRankList.get(position);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hyee_list_item_exam_rank, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        UserExamRanking ranking = mRankList.get(position);
        // A rank of 0 shows as "-", and a rank of 3 shows as "3".
        holder.mTvRank.setText(ranking.getRanking() == 0 ? "-" : String.valueOf(ranking.getRanking()));
        holder.mTvName.setText(ranking.getUserName());
        // A challenge ranking carries the attempt's score, the best-score ranking the best score.
        float score = ranking.getBestScore() != 0 ? ranking.getBestScore() : ranking.getScore();
        // For bestScore 0 and score 86 the row shows 86; for bestScore 90 it shows 90 whatever the
        // attempt scored.
        holder.mTvScore.setText(NumberUtil.decimalFormatScore(score, 1));
        holder.mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(ranking.getCostTimes()));
        // The empty-person image shows while the avatar loads.
        Glide.with(mContext).load(ranking.getPhotoUrl()).placeholder(R.drawable.hyee_person_image_empty)
                .centerCrop().into(holder.mIvHead);
    }

    /**
     * Looks up the five views once per inflated row, so populateViewHolder only sets their
     * content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvRank;
        final ImageView mIvHead;
        final TextView mTvName;
        final TextView mTvScore;
        final TextView mTvCostTime;

        ViewHolder(View itemView) {
            super(itemView);
            mTvRank = (TextView) itemView.findViewById(R.id.tv_rank_item_rank);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_rank_item_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_rank_item_name);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_rank_item_score);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_rank_item_cost_time);
        }
    }
}
