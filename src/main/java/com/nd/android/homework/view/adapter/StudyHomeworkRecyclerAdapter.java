/*
 * Lists homework statistics in a RecyclerView, one row per StudyHomeworkStatisticsDetail. Each row
 * shows the subject's initial, a publish-day label with the homework name, the deadline and the
 * correction status, plus accuracy and beat rate depending on status. onCreateViewHolder gives
 * each holder one click listener. That listener reports the item and a publish date that
 * onBindViewHolder saved on the holder, so taps stay correct after recycling. refreshData and
 * appendData edit the caller's list in place and then redraw all rows.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;
import com.nd.android.homework.utils.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

public class StudyHomeworkRecyclerAdapter extends RecyclerView.Adapter<StudyHomeworkRecyclerAdapter.HomeworkViewHolder> {

    /**
     * Shared with the caller and not copied. getItemCount treats null as empty, while refreshData
     * and appendData need a non-null, mutable list.
     */
    private List<StudyHomeworkStatisticsDetail> mStudyHomeworks;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public StudyHomeworkRecyclerAdapter(Context context, List<StudyHomeworkStatisticsDetail> studyHomeworkStatisticsList) {
        mContext = context;
        mStudyHomeworks = studyHomeworkStatisticsList;
        mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final HomeworkViewHolder homeworkViewHolder = new HomeworkViewHolder(mInflater.inflate(R.layout.hkc_item_homework, parent, false));
        // Only the subject area view is clickable. The listener reads the holder's item and date
        // at tap time, not at creation.
        homeworkViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, homeworkViewHolder.studyHomeworkStatisticsDetail, homeworkViewHolder.date);
                }
            }
        });
        return homeworkViewHolder;
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        StudyHomeworkStatisticsDetail homework = mStudyHomeworks.get(position);
        // Set before the null check, so a null entry makes a tap report null instead of the
        // previous item.
        holder.studyHomeworkStatisticsDetail = homework;
        if (homework == null) {
            return;
        }
        holder.studyHomeworkStatisticsDetail = homework;
        // Shows the first character of subjectName, which must be non-null and non-empty.
        holder.subject.setText(homework.subjectName.substring(0, 1));
        // The date reported on tap comes from parsing publishTime with NOW_DATE and formatting it
        // back with NOW_DATE. The label below parses older dates with TIME_STAMP instead.
        holder.date = DateUtils.getDateString(DateUtils.stringToDate(homework.publishTime, DateUtils.NOW_DATE), DateUtils.NOW_DATE);

        String dateDescr;
        // Today and yesterday get localized labels. Any other publishTime is parsed with
        // TIME_STAMP and shown in the NOW_DATE pattern.
        boolean isToady = DateUtils.isToday(homework.publishTime, DateUtils.NOW_DATE);
        if (isToady) {
            dateDescr = mContext.getString(R.string.hkc_today);
        } else if (DateUtils.isYesterday(homework.publishTime, DateUtils.NOW_DATE)) {
            dateDescr = mContext.getString(R.string.hkc_yesterday);
        } else {
            Date dateTime = DateUtils.stringToDate(homework.publishTime, DateUtils.TIME_STAMP);
            dateDescr = DateUtils.getDateString(dateTime, DateUtils.NOW_DATE);
        }
        holder.dateDescr = dateDescr;
        // The title template combines the day label with the homework name.
        holder.title.setText(mContext.getString(R.string.hkc_study_homework_item_title, dateDescr, homework.homeworkName));
        // completionTime is parsed with TIME_STAMP and shown in the NOW_TIME pattern. The
        // surpassRate view shows this deadline unless a graded row replaces it below.
        Date deadlineDate = DateUtils.stringToDate(homework.completionTime, DateUtils.TIME_STAMP);
        String deadline = DateUtils.getDateString(deadlineDate, DateUtils.NOW_TIME);
        holder.surpassRate.setText(mContext.getString(R.string.hkc_study_homework_item_deadline, deadline));
        // Every bind first sets the no-correction text, so a recycled row never keeps an old
        // accuracy. Only status 2 overwrites it.
        holder.accuracy.setText(R.string.hkc_study_homework_item_nocorrect);
        // Statuses 0, 1 and 2 each set the text, background and color of the status view; any
        // other value sets none of the three.
        if (homework.status == 0) {
            holder.status.setText(R.string.hkc_homework_status_0);
            holder.status.setBackgroundResource(R.drawable.hkc_shape_subject_status_red);
            holder.status.setTextColor(mContext.getResources().getColor(R.color.hkc_color16));
        } else if (homework.status == 1) {
            holder.status.setText(R.string.hkc_homework_status_1);
            holder.status.setBackgroundResource(R.drawable.hkc_shape_subject_status_blue);
            holder.status.setTextColor(mContext.getResources().getColor(R.color.hkc_color14));
        } else if (homework.status == 2) {
            holder.status.setText(R.string.hkc_homework_status_2);
            holder.status.setBackgroundResource(R.drawable.hkc_shape_subject_status_green);
            holder.status.setTextColor(mContext.getResources().getColor(R.color.hkc_color20));
            // correctRate is multiplied by 100 and truncated to int; for example 0.876 becomes 87.
            holder.accuracy.setText(mContext.getString(R.string.hkc_accuracy_templete, (int) (homework.correctRate * 100))); //准确率

            // The beat rate replaces the deadline text only when isAllHomeworkCorrected is true;
            // for example a beatRate of 0.5 shows 50. Otherwise the deadline stays.
            if (homework.isAllHomeworkCorrected()) {
                holder.surpassRate.setText(mContext.getString(R.string.hkc_surpass_rate, (int) (homework.beatRate * 100))); //超越率
            }
        }
    }

    @Override
    public int getItemCount() {
        return mStudyHomeworks != null ? mStudyHomeworks.size() : 0;
    }

    /**
     * Finds the row's views once and keeps the bound item, the date reported on tap and the day
     * label. surpassRate shows either the deadline or the beat rate, depending on status.
     */
    class HomeworkViewHolder extends RecyclerView.ViewHolder {

        TextView subject;
        TextView title;
        TextView accuracy; //准确率
        TextView status; //作业的批改状态
        TextView surpassRate; //超越率
        View convertView;
        StudyHomeworkStatisticsDetail studyHomeworkStatisticsDetail;
        String date = "";
        String dateDescr = "";

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.tv_homework_item_subject);
            title = (TextView) itemView.findViewById(R.id.tv_homework_item_title);
            accuracy = (TextView) itemView.findViewById(R.id.tv_homework_item_accuracy);
            status = (TextView) itemView.findViewById(R.id.tv_homework_item_status);
            surpassRate = (TextView) itemView.findViewById(R.id.tv_homework_item_ranking);
            convertView = itemView.findViewById(R.id.ll_homework_item_subject);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Clears and refills the shared list, then redraws every row. Passing the adapter's own list
     * object empties it.
     */
    public void refreshData(List<StudyHomeworkStatisticsDetail> homeworkList) {
        mStudyHomeworks.clear();
        mStudyHomeworks.addAll(homeworkList);
        notifyDataSetChanged();
    }

    /**
     * Adds the entries after the existing rows and redraws all rows, not only the new range.
     */
    public void appendData(List<StudyHomeworkStatisticsDetail> homeworkList) {
        mStudyHomeworks.addAll(homeworkList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped view, the bound item (null for a null entry) and the publish date that
     * was parsed and reformatted with NOW_DATE.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, StudyHomeworkStatisticsDetail homework, String date);
    }


}
