/*
 * Binds exam records to competition list rows for one tab and acts as the intermediary inside
 * RecyclerViewHeaderFooterAdapter. The tab type is fixed at construction and drives both the
 * remaining-time text and the status label, which is the same on every row. The owner supplies
 * rows through setDataList, and getItemCount and getItem report from that list. populateViewHolder
 * fills each row and opens the competition prepare screen when the row is tapped.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛列表通用适配器
 */

public class CompetitionListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CompetitionListIntermediary.ViewHolder> {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 当前tab
     */
    private ExamTimeZoneType mExamTimeZoneType;


    /**
     * Rows to show. This is null until setDataList runs, and it is held by reference, so later
     * changes to the caller's list appear at the next bind.
     */
    private List<ExamList.Exam> mDataList;


    public CompetitionListIntermediary(Context context, ExamTimeZoneType examTimeZoneType) {
        mContext = context;
        mExamTimeZoneType = examTimeZoneType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hyeec_list_item_competition, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // Relies on setDataList having supplied a list; getItemCount reports 0 while it is null.
        final ExamList.Exam exam = mDataList.get(position);
        long answerSecond;
        long answerTimeEnd = DateUtil.formatLong(exam.getEndAnswerTime());
        long endTimeEnd = DateUtil.formatLong(exam.getEndTime());
        // The gap between the parsed end-answer time and the end time goes to the helper with the
        // begin and end times. For example, values 5000 apart give 5000. A result of -1 is shown
        // as the no-limit text.
        answerSecond = (answerTimeEnd - endTimeEnd);
        long surplusSecond = ExamTimeZoneTypeHelper.getSurplusTime(mExamTimeZoneType, exam.getBeginTime(), exam.getEndTime(), answerSecond);
        if (surplusSecond == -1) {
            holder.mTvSurplusTime.setText(R.string.hyeec_infinite_time);
        } else {
            String remainTime = TimeUtils.formatRemain(mContext, surplusSecond);
            holder.mTvSurplusTime.setText(remainTime);
        }

        holder.mTvCompetitionName.setText(exam.getTitle());

        String endTime;
        // Only the end time may be empty here. The begin time is always formatted as HH:mm, and
        // the two values fill the two slots of the time-range string.
        if (TextUtils.isEmpty(exam.getEndTime())) {
            // 结束时间为空，表示无限制
            endTime = mContext.getString(R.string.hyeec_infinite_time);
        } else {
            String endTimeO = TimeUtils.dateToString(DateUtil.format(exam.getEndTime()), "HH:mm");
            endTime = endTimeO;
        }
        String timeRange = mContext.getString(R.string.hyeec_time_range, TimeUtils.dateToString(DateUtil.format(exam.getBeginTime()), "HH:mm"), endTime);
        holder.mTvStartTime.setText(timeRange);

        holder.mTvJoinCount.setText(String.valueOf(exam.getExamineeCount()));
        // Every row gets the same label, chosen from the tab type rather than from the exam.
        holder.mTvStatus.setText(mContext.getString(getCompetitionStatus()));

        holder.mViewItemClick.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // exam is the final local captured for this bind, so the click opens the exam
                // shown at bind time and passes only its id.
                PrepareConfig prepareConfig = new PrepareConfig.Builder().setExamId(exam.getExamId()).build();
                MeasurePrepareActivity.launchCompetition(mContext, prepareConfig);

            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        // There is a single row layout, so every position reports type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an unset or empty list; otherwise position must lie within the list.
        return mDataList == null || mDataList.isEmpty() ? null : mDataList.get(position);
    }

    /**
     * Finds the row's views once when it is inflated, so rebinding only sets text and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvSurplusTime;
        private TextView mTvCompetitionName;
        private TextView mTvStartTime;
        private TextView mTvJoinCount;
        private TextView mTvStatus;
        private View mViewItemClick;

        ViewHolder(View itemView) {
            super(itemView);
            mTvSurplusTime = (TextView) itemView.findViewById(R.id.tv_surplus_time);
            mTvCompetitionName = (TextView) itemView.findViewById(R.id.tv_competition_name);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvJoinCount = (TextView) itemView.findViewById(R.id.tv_join_count);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mViewItemClick = itemView.findViewById(R.id.view_item_click);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * Maps the tab type given at construction to a string resource. Any type not listed falls to
     * the finished label.
     */
    private int getCompetitionStatus() {

        int statusResId;
        switch (mExamTimeZoneType) {

            case JOIN:
                // 进行中
                statusResId = R.string.hyeec_join;
                break;

            case APPOINT:
                // 可预约
                statusResId = R.string.hyeec_appoint;
                break;

            case CHALLENGE:
                // 可报名
                statusResId = R.string.hyeec_challenge;
                break;


            default:
                // 已结束
                statusResId = R.string.hyeec_finished;
                break;

        }

        return statusResId;
    }


    /**
     * A null list becomes an empty one so later reads need no null check. The adapter is not
     * notified here.
     */
    public void setDataList(List<ExamList.Exam> dataList) {
        mDataList = (dataList == null ? new ArrayList<ExamList.Exam>() : dataList);
    }
}
