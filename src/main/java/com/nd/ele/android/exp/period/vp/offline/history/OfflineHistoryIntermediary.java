/*
 * Supplies rows to a header/footer RecyclerView adapter that lists a user's past sessions of one
 * periodic exam. The adapter asks this class for counts, items and view holders. Each row shows
 * the session's start and end time, the creation time of the user's record, and the highest score,
 * colored by pass status. The list is held by reference and changed through setData, clearData and
 * addData, and a tap on a row hands that row's user record to the OnItemClick callback given at
 * construction.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.period.R;

import java.util.ArrayList;
import java.util.List;

class OfflineHistoryIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<OfflineHistoryIntermediary.SimpleViewHolder> {

    /**
     * Starts as an empty list so count and item lookups work before data arrives; setData stores
     * the caller's list itself, so clearData and addData then change that same list.
     */
    private List<PeriodicExamSessionInfo> mData=new ArrayList<>();
    private Context mContext;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnItemClick mOnItemClick;

    OfflineHistoryIntermediary(Context context, OnItemClick onItemClick) {
        mContext = context;
        mOnItemClick = onItemClick;
    }

    void setData(List<PeriodicExamSessionInfo> data) {
        mData = data;

    }


    List<PeriodicExamSessionInfo> getData() {
        return mData;

    }

    void clearData() {
        mData.clear();
    }

    void addData(List<PeriodicExamSessionInfo> data) {
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent for layout params but not attached (false), because
        // RecyclerView attaches item views itself.
        return new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ele_exp_ped_item_history, viewGroup, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        PeriodicExamSessionInfo periodicExamSessionInfo = getItem(position);
        // Null entries in the list are skipped and not bound.
        if (periodicExamSessionInfo != null) {
            populateView(viewHolder, periodicExamSessionInfo);
        }
    }

    private void populateView(SimpleViewHolder viewHolder, PeriodicExamSessionInfo periodicExamSessionInfo) {
        if (periodicExamSessionInfo != null) {
            PeriodicExamSession periodicExamSession = periodicExamSessionInfo.getPeriodicExamSession();
            if (periodicExamSession != null) {
                // The localized format string takes the start time first and the end time second,
                // each converted by TimeUtils.dateToYMDhhmmString.
                viewHolder.mTvExamTime.setText(String.format(mContext.getString(R.string.ele_exp_ped_history_exam_time), TimeUtils.dateToYMDhhmmString(periodicExamSession.getStartTime()),
                        TimeUtils.dateToYMDhhmmString(periodicExamSession.getEndTime())));
            }

            PeriodicExamSessionUser periodicExamSessionUser = periodicExamSessionInfo.getPeriodicExamSessionUser();
            if (periodicExamSessionUser != null) {
                // The highest score is shown, not the score of any single attempt.
                showScore(viewHolder, periodicExamSessionInfo.getPeriodicExamSessionUser());
                // The submit time shown is the creation time of the user record, converted by
                // TimeUtils.isoToDateString.
                viewHolder.mTvSubmitTime.setText(TimeUtils.isoToDateString(periodicExamSessionUser.getCreateTime()));
            }


            // The listener is set whether or not a user record exists, so tapping a row without
            // one passes null to the callback.
            viewHolder.mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClick(periodicExamSessionUser);
                    }
                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public PeriodicExamSessionInfo getItem(int position) {
        // There is no bounds check, so position must be below getItemCount.
        return getData() == null ? null : getData().get(position);
    }

    public interface OnItemClick {
        void onClick(PeriodicExamSessionUser periodicExamSessionUser);
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so that binding does not
     * search the layout again.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mMainContainer;
        private TextView mTvExamTime;
        private TextView mTvSubmitTime;
        private TextView mTvResult;
        private TextView mTvResultUnit;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            // The exam-time text goes into the view with id tv_cost_time.
            mTvExamTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView) itemView.findViewById(R.id.tv_result_unit);

        }
    }

    private void showScore(SimpleViewHolder viewHolder, PeriodicExamSessionUser periodicExamSessionUser) {
        if (periodicExamSessionUser == null) {
            return;
        }

        String result = NumberUtil.decimalFormatScore(periodicExamSessionUser.getHighestScore(), 2);
        String resultUnit = mContext.getString(R.string.ele_exp_ped_score_unit);
        viewHolder.mTvResult.setText(result);
        viewHolder.mTvResultUnit.setText(resultUnit);
        // Passed records use color20 and others use color16, so in the list only the score's color
        // signals pass or fail.
        viewHolder.mTvResult.setTextColor(mContext.getResources().getColor(periodicExamSessionUser.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color16));
    }
}
