/*
 * Adapts a list of `ResultUserExamSession` records to rows of a `RecyclerViewHeaderFooterAdapter`.
 * `getViewHolder` inflates one history row, and `populateViewHolder` looks up the record at a
 * position and fills in the result, cost time, submit time and click handler. The list is shared
 * with the caller: `setData` stores the given reference, and `clearData` and `addData` then change
 * that same list in place. `mPassModel` is fixed at construction and decides in `showScore`
 * whether a row shows accuracy or score.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.period.R;

import java.util.ArrayList;
import java.util.List;

class PeriodHistoryIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PeriodHistoryIntermediary.SimpleViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty mutable list, so `clearData` and `addData` work before any `setData`
     * call.
     */
    private List<ResultUserExamSession> mData = new ArrayList<>();

    public interface OnItemClick {
        void onClick(ResultUserExamSession examSession);
    }

    private OnItemClick mOnItemClick;
    /**
     * Pass model 1 or 2 shows accuracy with a percent sign; any other value shows the score with
     * the score unit. Model 2 also skips the pass/fail text color.
     */
    private int mPassModel;

    PeriodHistoryIntermediary(Context context, int passModel, OnItemClick onItemClick) {
        mContext = context;
        mPassModel = passModel;
        mOnItemClick = onItemClick;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later `clearData` and `addData` calls
     * also change the caller's list.
     */
    void setData(List<ResultUserExamSession> data) {
        mData = data;
    }

    List<ResultUserExamSession> getData() {
        return mData;
    }

    /**
     * Empties the held list in place, so the caller's list is emptied too if it came in through
     * `setData`.
     */
    void clearData() {
        mData.clear();
    }

    void addData(List<ResultUserExamSession> data) {
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_history, parent, false);
        return new SimpleViewHolder(convertView);
    }

    @Override
    public void populateViewHolder(SimpleViewHolder recyclerViewHolder, int position) {
        // `getItem` uses `List.get`, so a position outside the held list throws rather than
        // returning null.
        ResultUserExamSession examSession = getItem(position);
        if (examSession != null) {
            populateView(recyclerViewHolder, examSession);
        }
    }

    private void populateView(SimpleViewHolder viewHolder, final ResultUserExamSession examSession) {
        if (examSession == null) {
            return;
        }
        showScore(viewHolder,examSession);
        // The cost time is first turned into text by `DateUtils.formatRemainTime`, then placed
        // into the format pattern of the cost-time string resource.
        viewHolder.mTvCostTime.setText(String.format(mContext.getString(R.string.ele_exp_ped_history_cost_time),DateUtils.formatRemainTime(mContext,examSession.getFixCostTime())));
        viewHolder.mTvSubmitTime.setText(TimeUtils.isoToDateString(examSession.getSubmitTime()));
        // A new listener is set on every bind and replaces the old one, so a recycled holder
        // always reports the session it currently shows.
        viewHolder.mMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(examSession);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and `getItem` then returns null, which
        // `populateViewHolder` skips.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public ResultUserExamSession getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    private void showScore(SimpleViewHolder viewHolder, ResultUserExamSession examSession) {
        // status 2: marked, status 1: submitted and waiting for marking
        if (examSession.getStatus() == 2) {
            String result;
            String resultUnit;
            // With pass model 1 and accuracy 85, the row shows "85" followed by "%". With pass
            // model 0, it shows the score from `NumberUtil.decimalFormatScore` followed by the
            // score-unit string.
            if (mPassModel == 1 || mPassModel == 2) {
                viewHolder.mTvAccuracyTitle.setVisibility(View.VISIBLE);
                result = String.valueOf(examSession.getAccuracy());
                resultUnit = "%";

            } else {
                viewHolder.mTvAccuracyTitle.setVisibility(View.GONE);
                result = NumberUtil.decimalFormatScore(examSession.getScore(), 2);
                resultUnit = mContext.getString(R.string.ele_exp_ped_score_unit);
            }
            viewHolder.mTvResult.setVisibility(View.VISIBLE);
            viewHolder.mTvResultUnit.setVisibility(View.VISIBLE);
            viewHolder.mTvResult.setText(result);
            viewHolder.mTvResultUnit.setText(resultUnit);
            // The pass flag picks one of two colors. For pass model 2 the current text color is
            // left as it is.
            if(mPassModel != 2){
                viewHolder.mTvResult.setTextColor(mContext.getResources().getColor(examSession.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color16));
            }
        } else if(examSession.getStatus() == 1){
            viewHolder.mTvResult.setVisibility(View.GONE);
            viewHolder.mTvResultUnit.setVisibility(View.VISIBLE);

            viewHolder.mTvResultUnit.setText(R.string.ele_exp_ped_status_wait_for_mark);
        } else {
            viewHolder.mTvResult.setVisibility(View.GONE);
            viewHolder.mTvResultUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvCostTime;
        private TextView mTvSubmitTime;
        private RelativeLayout mMainContainer;
        private TextView mTvAccuracyTitle;
        private TextView mTvResult;
        private TextView mTvResultUnit;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mTvCostTime = (TextView)itemView.findViewById(R.id.tv_cost_time);
            mTvSubmitTime = (TextView)itemView.findViewById(R.id.tv_submit_time);
            mTvAccuracyTitle = (TextView)itemView.findViewById(R.id.tv_accuracy_title);
            mTvResult = (TextView)itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView)itemView.findViewById(R.id.tv_result_unit);
        }
    }
}
